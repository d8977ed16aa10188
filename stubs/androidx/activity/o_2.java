// Stand-in for AndroidX activity's edge-to-edge from API 29 (shrunk name): the system's own contrast scrim is turned off.
package androidx.activity;

import android.view.View;
import android.view.Window;

public class o_2 extends n_2 {
    @Override
    public void a(A_2 statusBarStyle, A_2 navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        super.a(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
