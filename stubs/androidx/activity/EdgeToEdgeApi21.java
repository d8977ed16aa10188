// Stand-in for AndroidX activity's edge-to-edge before API 26: the content goes behind
// the system bars, each bar gets its style's scrim, and from API 23 the status bar icons match it.
package androidx.activity;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class EdgeToEdgeApi21 implements EdgeToEdgeImpl {
    @Override
    public void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        window.setStatusBarColor(statusBarIsDark ? statusBarStyle.darkScrim : statusBarStyle.lightScrim);
        window.setNavigationBarColor(navigationBarIsDark ? navigationBarStyle.darkScrim : navigationBarStyle.lightScrim);
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | lightBarFlags(statusBarIsDark, navigationBarIsDark));
    }

    int lightBarFlags(boolean statusBarIsDark, boolean navigationBarIsDark) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !statusBarIsDark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
    }
}
