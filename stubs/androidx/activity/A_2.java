// Stand-in for AndroidX activity's system bar style (shrunk name): the scrims that a bar gets
// when it is light and when it is dark.
package androidx.activity;

import kotlin.jvm.functions.Function1;

public final class A_2 {
    final int lightScrim;
    final int darkScrim;

    public A_2(int lightScrim, int darkScrim, Function1 isDark) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
    }
}
