/*
 * Runs UI-thread steps on the target activity, chosen by tag. Tag 9 moves from the splash screen
 * to MainActivity and finishes the splash. Tag 26 opens MainActivity.pendingUrl, which
 * TaggedCallback sets just before posting it. Any other tag does nothing.
 */
package tasks;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.domain.app.lotus365.MainActivity;
import com.domain.app.lotus365.SplashActivity;

public final class TaggedRunnable implements Runnable {
    public final int tag;
    public final Object target;

    public TaggedRunnable(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.tag) {
            case 9:
                SplashActivity splashActivity = (SplashActivity) this.target;
                splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
                splashActivity.finish();
                break;
            case 26:
                // Opens the site that the config service named in pendingUrl
                MainActivity mainActivity = (MainActivity) this.target;
                // TextUtils.isEmpty is true both for null (no site named, or the call failed) and
                // for an empty string; the progress bar is hidden here because no page will finish
                // loading.
                if (TextUtils.isEmpty(mainActivity.pendingUrl)) {
                    mainActivity.progressBar.setVisibility(View.GONE);
                    Toast.makeText(mainActivity, "Unable to load the site.", Toast.LENGTH_SHORT).show();
                    break;
                }
                WebSettings settings = mainActivity.webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
                // Settings and client are set before the first load, so that first page already
                // gets them.
                mainActivity.webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        MainActivity.openUrl(mainActivity, view, url);
                        // Returning true stops the WebView from loading the link itself; openUrl
                        // decides where every link goes, including the first page below.
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        mainActivity.progressBar.setVisibility(View.GONE);
                    }
                });
                MainActivity.openUrl(mainActivity, mainActivity.webView, mainActivity.pendingUrl);
                break;
        }
    }
}
