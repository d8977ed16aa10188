// Stand-in for AndroidX activity's system bar style: the scrims that a bar gets
// when it is light and when it is dark.
package androidx.activity;

import kotlin.jvm.functions.Function1;

public final class SystemBarStyle {
    final int lightScrim;
    final int darkScrim;

    /**
     * isDark is ignored in this stub; AndroidX's SystemBarStyle stores it to tell whether the bar
     * is dark.
     */
    public SystemBarStyle(int lightScrim, int darkScrim, Function1 isDark) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
    }
}
