// Stand-in for AndroidX activity's default scrim colours (shrunk name).
package androidx.activity;

public final class l_2 {
    /** The light scrim: a mostly opaque white. */
    public static final int a = 0xE6FFFFFF;
    /** The dark scrim: a half-opaque near-black. */
    public static final int b = 0x801B1B1B;
}
