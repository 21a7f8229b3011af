// Host fault, tests only: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class,
// which SDK 35 lacks; this empty class lets WallpaperManager.getInstance load.
package android.app.wallpaper;

public class WallpaperDescription {
}
