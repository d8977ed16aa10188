/*
 * Turns the reply to an OkHttp call into a URL or null and hands it to the target that the tag
 * picks. A failed call, a non-2xx status, an unreadable body or JSON without "url" all give null.
 */
package callbacks;

import com.domain.app.lotus365.MainActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.TaggedRunnable;

public final class TaggedCallback implements Callback {
    public final int tag;
    public final Object target;

    public TaggedCallback(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        deliver(null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String url = null;
        try (ResponseBody body = response.body()) {
            if (response.isSuccessful()) {
                url = new JSONObject(body.string()).optString("url", null);
            }
        } catch (IOException | JSONException ignored) {
        }
        deliver(url);
    }

    private void deliver(String url) {
        switch (this.tag) {
            case 25:
                // The config service's answer: the site to open, or null
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.pendingUrl = url;
                // pendingUrl is written on OkHttp's thread before the post, so runnable 26 on the
                // UI thread finds it already set.
                mainActivity.runOnUiThread(new TaggedRunnable(26, mainActivity));
                break;
        }
    }
}
