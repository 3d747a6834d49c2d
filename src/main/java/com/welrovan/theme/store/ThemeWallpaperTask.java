/*
 * Streams the file named by the first argument into WallpaperManager on a background thread,
 * skipped while the view's wallpaperLocked flag is set, then calls the view's dismissAndRefresh on
 * the main thread.
 */
package com.welrovan.theme.store;

import android.app.WallpaperManager;
import android.os.AsyncTask;

import java.io.FileInputStream;
import java.io.InputStream;

/** Sets the applied theme's wallpaper file, unless the wallpaper is locked, then closes the applying dialog. */
public class ThemeWallpaperTask extends AsyncTask<String, Void, Void> {
    final MineThemeTabView view;

    public ThemeWallpaperTask(MineThemeTabView view) {
        this.view = view;
    }

    @Override
    protected Void doInBackground(String... paths) {
        if (!view.wallpaperLocked) {
            // Only paths[0] is read. The try-with-resources closes the stream even when setStream
            // throws, and the failure is only printed, so onPostExecute still runs and the dialog
            // still closes.
            try (InputStream in = new FileInputStream(paths[0])) {
                WallpaperManager.getInstance(view.context).setStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        view.dismissAndRefresh();
    }
}
