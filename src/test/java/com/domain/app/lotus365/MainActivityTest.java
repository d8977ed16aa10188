package com.domain.app.lotus365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;

import configservice.ConfigService;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String SITE = "{\"url\": \"https://site.example/home\"}";
    /**
     * JUnit 4 makes a new instance per test method, so each test gets a fresh server.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void serveConfig() throws Exception {
        // Uses the same key material as ConfigService.sslContext; false means the server is not a
        // tunnelling proxy.
        server.useHttps(ConfigService.sslContext().getSocketFactory(), false);
        // The app's request arrives at this fixed loopback address and port, as the first test's
        // takeRequest shows.
        server.start(InetAddress.getByName("127.0.0.1"), 443);
    }

    @After
    public void stopConfig() throws Exception {
        server.shutdown();
    }

    /**
     * Queues exactly one reply, with the given status and body, for the activity's request.
     * Without the final idle, the callback's posted step would not have run and the WebView would
     * be empty.
     */
    private MainActivity start(String body, int status) throws Exception {
        server.enqueue(new MockResponse().setResponseCode(status).setBody(body));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 100 && activity.client.dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private MainActivity startWithSite() throws Exception {
        return start(SITE, 200);
    }

    private static String cookies(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    private static String startedView(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void opensTheSiteThatTheConfigServiceNamesWithTheDeviceCookies() throws Exception {
        MainActivity activity = startWithSite();
        assertEquals("/?domain=site.example", server.takeRequest().getPath());
        assertEquals("https://site.example/home", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled() && activity.webView.getSettings().getDomStorageEnabled());
        String deviceId = activity.getSharedPreferences("domain_app_prefs", 0).getString("app_device_id", null);
        assertTrue(SessionStore.sessionToken.contains(deviceId));
        // A semicolon, comma or space would split the token out of its cookie value.
        assertFalse(SessionStore.sessionToken.matches(".*[;, ].*"));
        // Both cookies are set for the site's host, with the device token first.
        assertEquals("app-device-token=" + deviceId + "; session-token=" + SessionStore.sessionToken, cookies("https://site.example/"));

        // A second start must reuse the saved id rather than make a new one.
        startWithSite();
        assertEquals(deviceId, SessionStore.deviceId);
    }

    @Test
    public void loadsNothingAndSaysSoWhenTheServiceNamesNoSite() throws Exception {
        // There are two ways to get no URL: a 200 reply with no "url" key, and a 404 whose body
        // names a site but is ignored because the status is not successful.
        for (int status : new int[] {200, 404}) {
            MainActivity activity = start(status == 200 ? "{}" : SITE, status);
            assertNull(shadowOf(activity.webView).getLastLoadedUrl());
            assertEquals(View.GONE, activity.progressBar.getVisibility());
            // Toasts add up within one test, so the second round sees 2.
            assertEquals(status == 200 ? 1 : 2, ShadowToast.shownToastCount());
            assertEquals("Unable to load the site.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void loadsAPageLinkInTheWebViewWithTheCookiesOnlyForTheSite() throws Exception {
        MainActivity activity = startWithSite();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://other.example/page"));
        assertEquals("https://other.example/page", shadowOf(activity.webView).getLastLoadedUrl());
        // The device cookies stay on the site that the config named; another host gets none.
        assertNull(cookies("https://other.example/"));
        client.onPageFinished(activity.webView, "https://other.example/page");
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void routesLinksToTheRightPlace() throws Exception {
        MainActivity activity = startWithSite();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.shouldOverrideUrlLoading(activity.webView, "//cdn.example/a");
        assertEquals("https://cdn.example/a", shadowOf(activity.webView).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(activity.webView, "www.example.com/b");
        assertEquals("https://www.example.com/b", shadowOf(activity.webView).getLastLoadedUrl());
        // This host goes out as a VIEW intent aimed at the messenger's package instead of loading;
        // peek leaves the intent for startedView to consume.
        client.shouldOverrideUrlLoading(activity.webView, "https://t.me/channel");
        assertEquals("org.telegram.messenger", shadowOf(activity).peekNextStartedActivity().getPackage());
        assertEquals("https://t.me/channel", startedView(activity));
        client.shouldOverrideUrlLoading(activity.webView, "mailto:a@example.com");
        assertEquals("mailto:a@example.com", startedView(activity));

        // From here only a browser takes links
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, a start that no app can handle fails. This adds a browser for
        // https VIEW intents with the default category, which implicit starts need.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        client.shouldOverrideUrlLoading(activity.webView,
                "intent://scan/#Intent;scheme=zxing;package=org.example.scanner;S.browser_fallback_url=https%3A%2F%2Fexample.org%2F;end");
        assertEquals("https://example.org/", startedView(activity));
        // Nothing handles tel: now, so the app shows a toast instead.
        client.shouldOverrideUrlLoading(activity.webView, "tel:123");
        assertEquals("No app available to open this link.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewritesSocialLinksToTheirWebFallback() {
        // The messaging API link keeps its path and query under the short-link host, tg: links
        // become the bare t.me address, and unknown hosts give null.
        assertEquals("https://wa.me/send?phone=1", MainActivity.getFallbackUrl("https://api.whatsapp.com/send?phone=1"));
        assertEquals("https://t.me/", MainActivity.getFallbackUrl("tg://resolve?domain=x"));
        assertNull(MainActivity.getFallbackUrl("https://unknown.example/"));
    }

    @Test
    public void backGoesBackInThePageThenAsksTwiceBeforeLeaving() throws Exception {
        MainActivity activity = startWithSite();
        // With page history, back calls goBack once and the activity stays.
        shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        shadowOf(activity.webView).setCanGoBack(false);
        // Without history, the first press only warns and the second finishes the activity.
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
