package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this SDK 36 class in its signatures, which fails on
 * SDK 35 (robolectric/robolectric#11520); this empty class lets the shadow load there.
 */
public final class WallpaperDescription {
}
