/*
 * Drives a live wallpaper that shows the service's camera preview on each engine's surface. Every
 * engine reaches the camera through getCamera, which opens it lazily. Each engine records itself
 * in previewEngine whenever it binds the preview to its own surface holder. Teardown paths
 * (destroy, surface destroyed, hidden) stop and release the camera only when this engine is the
 * recorded preview owner, so another engine going away does not cut off the current preview.
 * Becoming visible again reopens the camera through getCamera, because release sets the service's
 * field to null.
 */
package com.dorvivia.wallpaper;

import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Shows the camera preview as the wallpaper surface. The camera belongs to the service; every
 * engine opens it through getCamera, and the engine that shows its preview frees it through
 * releaseCamera.
 */
final class WallpaperEngine extends WallpaperService.Engine {

    /**
     * Owns the camera and the previewEngine marker, which are shared by every engine this service
     * creates.
     */
    final TransparentWpaperService service;

    WallpaperEngine(TransparentWpaperService service) {
        // Engine is a non-static inner class of WallpaperService, so this qualified super call
        // binds it to the outer service instance.
        service.super();
        this.service = service;
    }

    @Override
    public final void onCreate(SurfaceHolder surfaceholder) {
        super.onCreate(surfaceholder);
    }

    @Override
    public final void onDestroy() {
        // The shared camera is stopped only by the engine that shows its preview, and only when
        // it is still held.
        try {
            Camera camera = this.service.camera;
            if (camera != null && this.service.previewEngine == this) {
                camera.stopPreview();
                this.service.releaseCamera();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public final void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
            float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset,
                yPixelOffset);
        try {
            // Each getCamera call reopens the camera if it was released. An offset change after a
            // hide therefore restarts the preview on this engine's holder, rotated 90 degrees.
            if (this.service.getCamera() != null) {
                this.service.getCamera().setDisplayOrientation(90);
                this.service.getCamera().setPreviewDisplay(getSurfaceHolder());
                this.service.previewEngine = this;
            }
            if (this.service.getCamera() != null) {
                this.service.getCamera().startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSurfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
        try {
            if (this.service.getCamera() != null) {
                this.service.getCamera().startPreview();
            }
        } catch (Exception e) {
        }
        super.onSurfaceChanged(surfaceholder, format, width, height);
    }

    @Override
    public final void onSurfaceCreated(SurfaceHolder surfaceholder) {
        try {
            // There is no null check here. If opening or binding throws, the exception is
            // swallowed and the surface is created without a preview.
            this.service.getCamera().setDisplayOrientation(90);
            this.service.getCamera().setPreviewDisplay(surfaceholder);
            this.service.previewEngine = this;
        } catch (Exception e) {
        }
        super.onSurfaceCreated(surfaceholder);
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder surfaceholder) {
        try {
            Camera camera = this.service.camera;
            if (camera != null && this.service.previewEngine == this) {
                camera.stopPreview();
                this.service.releaseCamera();
            }
        } catch (Exception e) {
            super.onSurfaceDestroyed(surfaceholder);
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (visible) {
            try {
                this.service.getCamera().setDisplayOrientation(90);
                this.service.getCamera().setPreviewDisplay(getSurfaceHolder());
                this.service.previewEngine = this;
                if (this.service.getCamera() != null) {
                    this.service.getCamera().startPreview();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Reads the field directly rather than calling getCamera, so hiding never opens a
                // camera just to close it.
                Camera camera = this.service.camera;
                if (camera != null && this.service.previewEngine == this) {
                    camera.stopPreview();
                    this.service.releaseCamera();
                }
            } catch (Exception e) {
            }
        }
    }
}
