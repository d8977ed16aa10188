/*
 * Drives a full cold start under Robolectric and prints the resulting state instead of asserting
 * it. The path runs from the launcher intent to the splash, through the splash's timed start of
 * MainActivity, to the config call on OkHttp's threads, and then to the UI-thread step that
 * follows.
 */
package com.domain.app.lotus365;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The host's part of the README's start: launches the app as a launcher would and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Advances the paused main looper past the splash's three-second timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Robolectric only records the started intent; launch builds it as a real activity.
        MainActivity main = (MainActivity) launch(shadowOf(splash).getNextStartedActivity());
        // The call runs on OkHttp's threads; this polls every 100 ms, for about 10 seconds at
        // most, until none is running.
        for (int i = 0; i < 100 && main.client.dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(100);
        }
        // Runs the step the callback posted, which loads the page or shows the toast.
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(main.webView).getLastLoadedUrl();
        System.out.println("In front: " + main.getLocalClassName() + "; splash finishing: " + splash.isFinishing()
                + "\nWebView: " + url + "\nCookies: " + (url == null ? null : CookieManager.getInstance().getCookie(url))
                + "\nProgress bar shown: " + main.progressBar.isShown() + "\nToast: " + ShadowToast.getTextOfLatestToast());
    }

    private static Activity launch(Intent intent) throws Exception {
        System.out.println("Starting " + intent.getComponent().getShortClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
