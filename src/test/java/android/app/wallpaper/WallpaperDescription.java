// Host workaround for the tests, not app code: Robolectric 4.18's wallpaper shadow names this SDK 36 class in its
// method signatures, so on the SDK 35 runtime WallpaperManager fails to load without it. Never instantiated.
package android.app.wallpaper;

public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
