// Stand-in for AndroidX activity's edge-to-edge implementation; the EdgeToEdgeApi classes are its forms.
package androidx.activity;

import android.view.View;
import android.view.Window;

public interface EdgeToEdgeImpl {
    void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark);
}
