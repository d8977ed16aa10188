package com.domain.app.lotus365;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.activity.A_2;
import androidx.activity.l_2;
import androidx.activity.m_2;
import androidx.activity.n_2;
import androidx.activity.o_2;
import androidx.activity.p_2;
import androidx.activity.z_2;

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
        int scrimColor = l_2.a;
        Function1 resourceCheck = z_2.a;
        A_2 scrimStyle = new A_2(scrimColor, l_2.b, resourceCheck);
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        
        final int noScrim = 0;
        View decorView = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        Resources resources = decorView.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "view.resources");
        boolean firstFlag = (boolean) z_2.a.invoke(resources);
        Resources resources2 = decorView.getResources();
        Intrinsics.checkNotNullExpressionValue(resources2, "view.resources");
        boolean secondFlag = (boolean) z_2.a.invoke(resources2);
        p_2 sysImpl = Build.VERSION.SDK_INT >= 29 ? new o_2() :
                Build.VERSION.SDK_INT >= 26 ? new n_2() :
                new m_2();
        
        A_2 transparentStyle = new A_2(noScrim, noScrim, resourceCheck);
        sysImpl.a(transparentStyle, scrimStyle, window, decorView, firstFlag, secondFlag);
        setContentView(2131427357);
        new Handler().postDelayed(new TaggedRunnable(9, this), 3000);
    }
}
