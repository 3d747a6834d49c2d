/*
 * Turns widget preview drawables into bitmaps sized for the picker's cells. The constructor reads
 * the cell width and height once from the current device profile, clamped to at least 1 px, and
 * the max-size methods multiply them. generateWidgetPreview draws a provider's preview, or its
 * icon, through renderDrawableToBitmap and shrinks it to fit maxWidth. generateKKWidgetPreview
 * instead decodes a resource of this app and scales it only when it is wider than maxWidth.
 */
package com.dorvivia.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** Makes the widget previews the edit-mode picker shows, scaled to fit the picker's cells. */
public class WidgetPreviewLoader {
    private final Context mContext;
    private final int mCellWidth;
    private final int mCellHeight;

    public WidgetPreviewLoader(Context context, IconCache iconCache) {
        mContext = context;
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        mCellWidth = Math.max(1, grid.cellWidthPx);
        mCellHeight = Math.max(1, grid.cellHeightPx);
    }

    public int maxWidthForWidgetPreview(int spanX) {
        return spanX * mCellWidth;
    }

    public int maxHeightForWidgetPreview() {
        // The height limit is always two cells, whatever the span.
        return 2 * mCellHeight;
    }

    /** The provider's preview image (else its icon) at most maxWidth wide; sizeBeforeScale gets its width. */
    public Bitmap generateWidgetPreview(AppWidgetProviderInfo info, int maxWidth, Bitmap reuse, int[] sizeBeforeScale) {
        Drawable d = info.loadPreviewImage(mContext, 0);
        if (d == null) {
            d = info.loadIcon(mContext, 0);
        }
        // Clamped to 1 because a drawable with no intrinsic size reports -1, which would give an
        // invalid bitmap size.
        int w = Math.max(1, d.getIntrinsicWidth()), h = Math.max(1, d.getIntrinsicHeight());
        if (sizeBeforeScale != null) {
            sizeBeforeScale[0] = w;
        }
        // Only shrinks, never enlarges: a 400 px wide preview with maxWidth 200 gets scale 0.5, so
        // both sides are halved.
        float scale = w > maxWidth ? maxWidth / (float) w : 1f;
        Bitmap b = Bitmap.createBitmap(Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)),
                Bitmap.Config.ARGB_8888);
        renderDrawableToBitmap(d, b, 0, 0, b.getWidth(), b.getHeight());
        return b;
    }

    public static void renderDrawableToBitmap(Drawable d, Bitmap bitmap, int x, int y, int w, int h) {
        Canvas c = new Canvas(bitmap);
        d.setBounds(x, y, x + w, y + h);
        d.draw(c);
        c.setBitmap(null);
    }

    /** A launcher widget's preview image from this app's resources, scaled down to maxWidth. */
    public static Bitmap generateKKWidgetPreview(PackageManager pm, String packageName, int previewImage,
            int maxWidth, Bitmap reuse, int[] span) {
        Bitmap src = BitmapFactory.decodeResource(LauncherAppState.getInstance().getContext().getResources(),
                previewImage);
        if (src.getWidth() <= maxWidth) {
            return src;
        }
        // Integer math keeps the aspect ratio: a 600 by 300 source at maxWidth 200 becomes 200 by
        // 100.
        return Bitmap.createScaledBitmap(src, maxWidth, Math.max(1, src.getHeight() * maxWidth / src.getWidth()), true);
    }
}
