// Stand-in for AndroidX activity's default scrim colours.
package androidx.activity;

public final class DefaultScrims {
    /** The light scrim: a mostly opaque white. */
    public static final int LIGHT = 0xE6FFFFFF;
    /** The dark scrim: a half-opaque near-black. */
    public static final int DARK = 0x801B1B1B;
}
