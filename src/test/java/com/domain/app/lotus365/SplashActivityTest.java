/*
 * Checks the splash window's bar colours in day and night mode, and checks that it opens the main
 * screen at exactly three seconds and not earlier.
 */
package com.domain.app.lotus365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Window;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void drawsBehindTheBarsAndOpensTheMainScreenAfterThreeSeconds() {
        // Only create runs, so the timer and the bar colours are both set up there.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        Window window = splash.getWindow();
        // 0 is a fully transparent status bar; the navigation bar gets the light scrim's value.
        assertEquals(0, window.getStatusBarColor());
        assertEquals(0xE6FFFFFF, window.getNavigationBarColor());

        // At 2999 ms nothing has started; one more millisecond reaches 3000, MainActivity starts
        // and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void givesTheNavigationBarTheDarkScrimAtNight() {
        // The night qualifier makes the splash pick the dark scrim for the navigation bar.
        RuntimeEnvironment.setQualifiers("night");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertEquals(0x801B1B1B, splash.getWindow().getNavigationBarColor());
    }
}
