package com.domain.app.lotus365;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;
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
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int scrimColor = DefaultScrims.LIGHT;
        Function1 resourceCheck = DarkMode.DETECT;
        SystemBarStyle scrimStyle = new SystemBarStyle(scrimColor, DefaultScrims.DARK, resourceCheck);
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        
        final int noScrim = 0;
        View decorView = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        Resources resources = decorView.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "view.resources");
        boolean firstFlag = (boolean) DarkMode.DETECT.invoke(resources);
        Resources resources2 = decorView.getResources();
        Intrinsics.checkNotNullExpressionValue(resources2, "view.resources");
        boolean secondFlag = (boolean) DarkMode.DETECT.invoke(resources2);
        EdgeToEdgeImpl sysImpl = Build.VERSION.SDK_INT >= 29 ? new EdgeToEdgeApi29() :
                Build.VERSION.SDK_INT >= 26 ? new EdgeToEdgeApi26() :
                new EdgeToEdgeApi21();
        
        SystemBarStyle transparentStyle = new SystemBarStyle(noScrim, noScrim, resourceCheck);
        sysImpl.setUp(transparentStyle, scrimStyle, window, decorView, firstFlag, secondFlag);
        setContentView(2131427357);
        new Handler().postDelayed(new TaggedRunnable(9, this), 3000);
    }
}
