package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this API 36 class in its methods, so on SDK 35 the shadow
 * can't load without it; the tests provide the empty type.
 */
public final class WallpaperDescription {
}
