/*
 * Shows a splash screen drawn edge to edge behind transparent system bars, then posts a tagged
 * task to run three seconds later.
 */
package com.domain.app.lotus365;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.activity.DarkMode;
import androidx.activity.DefaultScrims;
import androidx.activity.EdgeToEdgeApi21;
import androidx.activity.EdgeToEdgeApi26;
import androidx.activity.EdgeToEdgeApi29;
import androidx.activity.EdgeToEdgeImpl;
import androidx.activity.SystemBarStyle;

import base.BaseActivity;

import kotlin.jvm.functions.Function1;

import tasks.TaggedRunnable;

public class SplashActivity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Function1 detectDarkMode = DarkMode.DETECT;
        SystemBarStyle scrimStyle = new SystemBarStyle(DefaultScrims.LIGHT, DefaultScrims.DARK, detectDarkMode);
        Window window = getWindow();
        
        View decorView = getWindow().getDecorView();
        // Both bar flags come from the same DarkMode check on the current resources, so they
        // always agree.
        boolean statusBarIsDark = DarkMode.DETECT.invoke(decorView.getResources());
        boolean navigationBarIsDark = DarkMode.DETECT.invoke(decorView.getResources());
        // Picks the edge-to-edge implementation for the device's API level: 29 and up, 26 to 28,
        // or otherwise the API 21 version.
        EdgeToEdgeImpl edgeToEdge = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new EdgeToEdgeApi29() :
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new EdgeToEdgeApi26() :
                new EdgeToEdgeApi21();
        
        // The transparent style goes to the status bar, while scrimStyle serves the navigation bar
        // in setUp.
        SystemBarStyle transparentStyle = new SystemBarStyle(Color.TRANSPARENT, Color.TRANSPARENT, detectDarkMode);
        edgeToEdge.setUp(transparentStyle, scrimStyle, window, decorView, statusBarIsDark, navigationBarIsDark);
        setContentView(2131427357);
        // Handler() binds to the main thread's looper here, so the task runs on the UI thread
        // after 3000 ms.
        new Handler().postDelayed(new TaggedRunnable(9, this), 3000);
    }
}
