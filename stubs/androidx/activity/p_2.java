// Stand-in for AndroidX activity's edge-to-edge implementation (shrunk name); m_2, n_2 and o_2 are its forms.
package androidx.activity;

import android.view.View;
import android.view.Window;

public interface p_2 {
    void a(A_2 statusBarStyle, A_2 navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark);
}
