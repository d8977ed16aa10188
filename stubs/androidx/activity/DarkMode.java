// Stand-in for AndroidX activity's night-mode test.
package androidx.activity;

import android.content.res.Configuration;
import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

public final class DarkMode {
    /** Whether these Resources' configuration is in night mode. */
    public static final Function1<Resources, Boolean> DETECT = resources ->
            (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
}
