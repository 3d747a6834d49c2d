package com.dorvivia.wallpaper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/** The transparent live wallpaper shows the back camera's preview while visible (Robolectric's camera). */
@RunWith(RobolectricTestRunner.class)
public class TransparentWallpaperTest {
    @Test
    public void previewRunsWhileVisible() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        TransparentWpaperService service = Robolectric.setupService(TransparentWpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onVisibilityChanged(true);
        Camera camera = service.getCamera();
        assertTrue(shadowOf(camera).isPreviewing());
        engine.onVisibilityChanged(false);
        assertFalse(shadowOf(camera).isPreviewing());
    }

    @Test
    public void closingThePickerPreviewKeepsTheHomePreviewRunning() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        TransparentWpaperService service = Robolectric.setupService(TransparentWpaperService.class);
        WallpaperService.Engine home = service.onCreateEngine();
        home.onVisibilityChanged(true);
        Camera camera = service.getCamera();
        WallpaperService.Engine preview = service.onCreateEngine();
        preview.onVisibilityChanged(false);
        preview.onDestroy();
        assertTrue(shadowOf(camera).isPreviewing());
        assertTrue(camera == service.getCamera());
    }
}
