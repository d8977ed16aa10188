// Stand-in for AndroidX activity's edge-to-edge for API 26 to 28: the navigation bar icons match its scrim too.
package androidx.activity;

import android.view.View;

public class EdgeToEdgeApi26 extends EdgeToEdgeApi21 {
    @Override
    int lightBarFlags(boolean statusBarIsDark, boolean navigationBarIsDark) {
        return super.lightBarFlags(statusBarIsDark, navigationBarIsDark) | (navigationBarIsDark ? 0 : View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }
}
