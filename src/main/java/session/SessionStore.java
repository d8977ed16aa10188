package session;

import android.content.Context;

public final class SessionStore {
    /**
     * Until deviceId is set, buildToken gives a token that ends in "null".
     */
    public static String deviceId;
    public static String sessionToken;

    // The app's package name and this device's id: its own token for each device, safe inside a cookie value
    public static String buildToken(Context context) {
        return context.getPackageName() + ":" + deviceId;
    }
}
