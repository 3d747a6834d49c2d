package com.dorvivia.wallpaper;

import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;

public class TransparentWpaperService extends WallpaperService {

    /**
     * Releases the shared camera and clears the field, so the next getCamera call opens a new one.
     * Does nothing when no camera is held.
     */
    final void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Opens the camera lazily and returns the same instance to every caller until releaseCamera
     * runs.
     */
    final Camera getCamera() {
        if (camera == null) {
            camera = Camera.open();
        }

        return camera;
    }

    Camera camera;

    /** The engine whose surface the camera's preview was last bound to. */
    WallpaperEngine previewEngine;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Only a camera still held is stopped and released. Exceptions are swallowed so
        // super.onDestroy always runs.
        try {
            Camera camera = this.camera;
            if (camera != null) {
                camera.stopPreview();
                releaseCamera();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine(this);
    }
}
