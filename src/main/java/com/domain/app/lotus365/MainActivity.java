/*
 * Hosts the app's web content in a WebView and decides where each link goes. On creation it gets
 * or creates a persistent device id, stores it with a session token in SessionStore, and sends an
 * asynchronous config request with OkHttp. openUrl normalises a link and then sends it to one of
 * three places: an intent handler, a native app chosen by URL pattern through launchIntent (with
 * getFallbackUrl supplying a web address), or the WebView. Web links first pass through
 * setCookies, which writes the SessionStore values as cookies only when the link's host matches
 * pendingUrl's host. Back presses walk WebView history and then require a second press within two
 * seconds to exit.
 */
package com.domain.app.lotus365;

import callbacks.TaggedCallback;

import compat.WindowParamsHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import base.BaseActivity;

import java.util.Locale;
import java.util.Timer;
import java.util.UUID;

import session.SessionStore;

public class MainActivity extends BaseActivity {
    /**
     * One client serves every request from this activity, so its connection pool and threads are
     * built once instead of per request.
     */
    public final OkHttpClient client = new OkHttpClient();
    public WebView webView;
    public ProgressBar progressBar;
    public Timer timer;
    /**
     * Only its host is used here: setCookies compares against it to decide which site may receive
     * the tokens.
     */
    public String pendingUrl;
    /**
     * Time in epoch milliseconds of the last back press that reached the exit check. Its starting
     * value of 0 means the first press can never count as the second.
     */
    public long lastBackPressTime = 0;

    /**
     * Routing order matters. Intent URLs are tried first, then the first matching app pattern,
     * then threads links, then bare app schemes, then web links. Anything else goes to whatever
     * app handles its scheme.
     */
    public static void openUrl(MainActivity mainActivity, WebView webView, String url) {
        String lowerUrl;
        Locale locale = Locale.ROOT;
        if (url.toLowerCase(locale).startsWith("//")) {
            String currentUrl = webView.getUrl();
            String scheme = ((currentUrl == null || currentUrl.startsWith("https")) ? "https:" : "http:");
            url = scheme + url;
            lowerUrl = url.toLowerCase(locale);
        } else {
            lowerUrl = url.toLowerCase(locale);
            if (!lowerUrl.startsWith("http") && (lowerUrl.startsWith("www.") || lowerUrl.startsWith("instagram.com/"))) {
                url = "https://" + url;
                lowerUrl = url.toLowerCase(locale);
            }
        }

        Uri uri = Uri.parse(url);

        if (lowerUrl.startsWith("intent://")) {
            // Any exception from parsing or launching, including a malformed URI, is swallowed so
            // the link still goes through the rules below.
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // Adding BROWSABLE and clearing the component and selector makes the system
                // resolve the intent only among browsable activities, not a component named in the
                // URL.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    mainActivity.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                    if (!TextUtils.isEmpty(fallbackUrl)) {
                        mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
                        return;
                    } else if (url.contains("tg://")) {
                        mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/")));
                        return;
                    }
                }
            } catch (Exception e) {
            }
        }

        // Native app package for known social links
        String targetPackage = null;
        // Checks run in order and the first match wins. "wa.me" has no slash, so any URL
        // containing that text matches. The chosen package restricts the first launch attempt, and
        // getFallbackUrl gives launchIntent its last-resort web address.
        if (lowerUrl.startsWith("whatsapp://") || lowerUrl.contains("wa.me") || lowerUrl.contains("api.whatsapp.com")) {
            targetPackage = "com.whatsapp";
        } else if (lowerUrl.startsWith("tg:") || lowerUrl.contains("t.me/") || lowerUrl.contains("telegram.me/")) {
            targetPackage = "org.telegram.messenger";
        } else if (lowerUrl.startsWith("fb://") || lowerUrl.contains("facebook.com/")) {
            targetPackage = "com.facebook.katana";
        } else if (lowerUrl.startsWith("fb-messenger://") || lowerUrl.contains("m.me/") || lowerUrl.contains("messenger.com/")) {
            targetPackage = "com.facebook.orca";
        } else if (lowerUrl.startsWith("instagram://") || lowerUrl.contains("instagram.com/")) {
            targetPackage = "com.instagram.android";
        } else if (lowerUrl.startsWith("twitter://") || lowerUrl.startsWith("x://") || lowerUrl.contains("twitter.com/")) {
            targetPackage = "com.twitter.android";
        } else if (lowerUrl.startsWith("vnd.youtube:") || lowerUrl.contains("youtube.com/") || lowerUrl.contains("youtu.be/")) {
            targetPackage = "com.google.android.youtube";
        } else if (lowerUrl.startsWith("snssdk") || lowerUrl.startsWith("musically://") || lowerUrl.contains("tiktok.com/")) {
            targetPackage = "com.zhiliaoapp.musically";
        } else if (lowerUrl.startsWith("snapchat://") || lowerUrl.contains("snapchat.com/")) {
            targetPackage = "com.snapchat.android";
        } else if (lowerUrl.startsWith("linkedin://") || lowerUrl.contains("linkedin.com/")) {
            targetPackage = "com.linkedin.android";
        } else if (lowerUrl.startsWith("pinterest://") || lowerUrl.contains("pinterest.com/")) {
            targetPackage = "com.pinterest";
        } else if (lowerUrl.startsWith("reddit://") || lowerUrl.contains("reddit.com/")) {
            targetPackage = "com.reddit.frontpage";
        }

        if (targetPackage != null) {
            mainActivity.launchIntent(uri, targetPackage, getFallbackUrl(url));
        } else if (lowerUrl.contains("threads.net") || lowerUrl.startsWith("threads:")) {
                    try {
                        Intent threadsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        threadsIntent.setPackage("com.instagram.threadsapp");
                        mainActivity.startActivity(threadsIntent);
                    } catch (ActivityNotFoundException e) {
                        String fallback = getFallbackUrl(url);
                        if (!TextUtils.isEmpty(fallback)) {
                            webView.loadUrl(fallback);
                        } else {
                            Toast.makeText(mainActivity, "App not installed", Toast.LENGTH_SHORT).show();
                        }
                    }
        } else if (lowerUrl.startsWith("tg:") || lowerUrl.startsWith("whatsapp:") || lowerUrl.startsWith("fb:") || lowerUrl.startsWith("twitter:") || lowerUrl.startsWith("instagram:")) {
            // Bare app schemes get an unrestricted VIEW intent, so any installed handler may take
            // them.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mainActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                String fallback = getFallbackUrl(url);
                if (!TextUtils.isEmpty(fallback)) {
                    webView.loadUrl(fallback);
                } else {
                    Toast.makeText(mainActivity, "App not installed", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (lowerUrl.startsWith("http") || lowerUrl.startsWith("https")) {
            // Cookies are written before loadUrl, so the first request for the page already
            // carries them.
            mainActivity.setCookies(url);
            webView.loadUrl(url);
        } else {
            // Other schemes, such as mailto: or tel:, go to whichever app the system resolves,
            // with no fallback page.
            mainActivity.launchIntent(uri, null, null);
        }
    }

    // Web URL to open when the native app for a social link is not available
    public static String getFallbackUrl(String url) {
        String lower = url.toLowerCase(Locale.ROOT);
        if (lower.startsWith("whatsapp://") || lower.contains("wa.me") || lower.contains("api.whatsapp.com")) {
            if (lower.contains("api.whatsapp.com")) {
                // The replacement runs on the original-case url, so only an exactly lower-case
                // host is rewritten.
                return url.replace("api.whatsapp.com", "wa.me");
            }
            if (lower.startsWith("whatsapp://send")) {
                return "https://wa.me/";
            }
            return url;
        } else if (lower.startsWith("tg:") || lower.contains("t.me/") || lower.contains("telegram.me/")) {
            return lower.contains("t.me/") ? url : "https://t.me/";
        } else if (lower.startsWith("fb://") || lower.contains("facebook.com/")) {
            return lower.contains("facebook.com/") ? url : "https://facebook.com/";
        } else if (lower.startsWith("fb-messenger://") || lower.contains("m.me/") || lower.contains("messenger.com/")) {
            return (lower.contains("m.me/") || lower.contains("messenger.com/")) ? url : "https://m.me/";
        } else if (url.contains("threads") || url.contains("threads.net") || url.startsWith("threads:")) {
            return "https://www.threads.net/";
        } else if (lower.startsWith("instagram://") || lower.contains("instagram.com/")) {
            return lower.contains("instagram.com/") ? url : "https://instagram.com/";
        } else if (lower.startsWith("twitter://") || lower.startsWith("x://") || lower.contains("twitter.com/")) {
            return lower.contains("twitter.com/") ? url : "https://twitter.com/";
        } else if (lower.startsWith("vnd.youtube:") || lower.contains("youtube.com/") || lower.contains("youtu.be/")) {
            return lower.contains("youtube.com/") || lower.contains("youtu.be/") ? url : "https://youtube.com/";
        } else if (lower.startsWith("snssdk") || lower.startsWith("musically://") || lower.contains("tiktok.com/")) {
            return lower.contains("tiktok.com/") ? url : "https://www.tiktok.com/";
        } else if (lower.startsWith("snapchat://") || lower.contains("snapchat.com/")) {
            return lower.contains("snapchat.com/") ? url : "https://snapchat.com/";
        } else if (lower.startsWith("linkedin://") || lower.contains("linkedin.com/")) {
            return lower.contains("linkedin.com/") ? url : "https://www.linkedin.com/";
        } else if (lower.startsWith("pinterest://") || lower.contains("pinterest.com/")) {
            return lower.contains("pinterest.com/") ? url : "https://www.pinterest.com/";
        } else if (lower.startsWith("reddit://") || lower.contains("reddit.com/")) {
            return lower.contains("reddit.com/") ? url : "https://www.reddit.com/";
        }
        return null;
    }

    @Override
    public final void onBackPressed() {
        // Example with no history: a press at t=0 shows the toast and records 0. A press at t=1500
        // sees 0+2000 > 1500 and exits, while one at t=2500 shows the toast again.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (this.lastBackPressTime + 2000 > System.currentTimeMillis()) {
                super.onBackPressed();
            } else {
                Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
            }
            // Updated on every press, so each toast restarts the two-second window.
            this.lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cutout settings exist only from API 28. The params are read, changed by the helper and
        // written back so the window applies them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            WindowParamsHelper.applyCutoutMode(attributes);
            getWindow().setAttributes(attributes);
        }
        this.timer = new Timer();
        setContentView(2131427356);
        this.webView = findViewById(2131231207);
        this.progressBar = findViewById(2131231072);

        // The id is generated once and stored privately, so every later launch reuses the same
        // value until app data is cleared.
        SharedPreferences prefs = getSharedPreferences("domain_app_prefs", Context.MODE_PRIVATE);
        String deviceId = prefs.getString("app_device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("app_device_id", deviceId).apply();
        }
        // Kept in static SessionStore fields so setCookies can read both values whenever a web
        // link is opened.
        SessionStore.deviceId = deviceId;
        SessionStore.sessionToken = SessionStore.buildToken(this);

        Request request = new Request.Builder().url("https://config.service.example?domain=site.example").build();
        // enqueue runs the request on OkHttp's background threads and returns at once; the
        // callback is given this activity.
        this.client.newCall(request).enqueue(new TaggedCallback(25, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer created in onCreate discards its scheduled tasks and ends its
        // thread, so it does not outlive the activity.
        this.timer.cancel();
    }

    /**
     * Tries three targets in turn: the URI restricted to targetPackage, the same URI with any
     * handler, then fallbackUrl. A toast appears only when all three fail. A null or empty package
     * skips the restriction, so the second attempt then repeats the first.
     */
    public final void launchIntent(Uri uri, String targetPackage, String fallbackUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(targetPackage)) {
                intent.setPackage(targetPackage);
            }
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(fallbackIntent);
            } catch (ActivityNotFoundException e2) {
                if (!TextUtils.isEmpty(fallbackUrl)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
                        return;
                    } catch (Exception ignored) {}
                }
                Toast.makeText(this, "No app available to open this link.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void setCookies(String url) {
        String trimmed;
        if (url != null && !url.trim().isEmpty()) {
            trimmed = url.trim();
            if (!trimmed.startsWith("https://")) {
                if (trimmed.startsWith("http://")) {
                    trimmed = trimmed.replaceFirst("http://", "https://");
                } else {
                    trimmed = "https://" + trimmed;
                }
            }
        } else {
            trimmed = "";
        }
        String host = Uri.parse(trimmed).getHost();
        // The tokens go only to the site that the config service named
        if (host == null || !host.equalsIgnoreCase(Uri.parse(pendingUrl).getHost())) {
            return;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are enabled for this WebView so the tokens can be sent in cross-site
        // requests, which their SameSite=None attribute allows.
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        // Each cookie lasts 86400 seconds (one day) on path / of the https origin. Secure limits
        // it to https requests, which is why the URL was forced to https above.
        cookieManager.setCookie("https://" + host, "app-device-token=" + SessionStore.deviceId + "; Path=/; Max-Age=86400; Secure; SameSite=None");
        cookieManager.setCookie("https://" + host, "session-token=" + SessionStore.sessionToken + "; Path=/; Max-Age=86400; Secure; SameSite=None");
        // flush writes the cookie store to persistent storage now instead of waiting for the next
        // periodic write.
        cookieManager.flush();
    }
}
