/*
 * Lets the window's layout extend into a display cutout along the screen's short edges.
 */
package compat;

import android.view.WindowManager;

public final class WindowParamsHelper {
    public static void applyCutoutMode(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
