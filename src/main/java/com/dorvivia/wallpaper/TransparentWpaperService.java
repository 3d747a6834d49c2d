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

    private Camera camera;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // getCamera opens a camera when none is held. Exceptions are swallowed so super.onDestroy
        // always runs.
        try {
            Camera camera = getCamera();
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
