package com.dorvivia.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * Small helpers shared by the launcher's views and model.
 */
public final class Utilities {
    public static final boolean ATLEAST_JB = Build.VERSION.SDK_INT >= 16;
    public static final boolean ATLEAST_JB_MR2 = Build.VERSION.SDK_INT >= 18;
    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= 21;

    private Utilities() {
    }

    static int getIconSize(Context context) {
        return context.getResources().getDimensionPixelSize(com.welrovan.atop.launcher.R.dimen.app_icon_size)
                * com.dorvivia.launcher.setting.data.SettingData.getDesktopIconScale(context) / 100;
    }

    /** Draws the drawable into a square bitmap of the launcher's icon size. */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        int size = getIconSize(context);
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        icon.setBounds(0, 0, size, size);
        icon.draw(c);
        c.setBitmap(null);
        return b;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    /** Maps a coordinate in root's space into descendant's space, in place. */
    public static void mapCoordInSelfToDescendent(View descendant, View root, int[] coord) {
        View v = descendant;
        while (v != root && v != null) {
            coord[0] -= v.getLeft() - v.getScrollX();
            coord[1] -= v.getTop() - v.getScrollY();
            v = (View) v.getParent();
        }
    }

    static byte[] flattenBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    // The flavour flag the themes tab reads (this app is not that flavour)
    public static final boolean IS_KK_LAUNCHER = false;

    // Notification badges
    public static <T> java.util.HashSet<T> singletonHashSet(T elem) {
        java.util.HashSet<T> hashSet = new java.util.HashSet<>(1);
        hashSet.add(elem);
        return hashSet;
    }

    /** Draws the badge's count in a red circle at the view's top right corner, if there is a count. */
    static void drawBadge(android.graphics.Canvas canvas, android.view.View view,
            com.dorvivia.launcher.notificationbadge.badge.BadgeInfo badge) {
        if (badge == null || badge.getNotificationCount() <= 0) {
            return;
        }
        float r = view.getResources().getDisplayMetrics().density * 9;
        float cx = view.getScrollX() + view.getWidth() - r;
        float cy = view.getScrollY() + r;
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFE53935);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(r * 1.1f);
        paint.setTextAlign(android.graphics.Paint.Align.CENTER);
        canvas.drawText(String.valueOf(badge.getNotificationCount()), cx, cy + r * 0.4f, paint);
    }

    // The product flavour flags the first-run wizard reads (none of these flavours is this app)
    public static final boolean IS_NN_LAUNCHER = false;
    public static final boolean IS_S8_LAUNCHER = false;
    public static final boolean IS_IOS_LAUNCHER = false;

    /** Whether the device shows an on-screen navigation bar. */
    public static boolean hasNavBar(Resources res) {
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    // Edit screen
    public static boolean startActivityForResultSafely(android.app.Activity activity, android.content.Intent intent,
            int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (android.content.ActivityNotFoundException | SecurityException e) {
            android.widget.Toast.makeText(activity, com.welrovan.atop.launcher.R.string.activity_not_found,
                    android.widget.Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /** The bitmap at the launcher's icon size. */
    public static Bitmap resampleIconBitmap(Bitmap bitmap, Context context) {
        int size = getIconSize(context);
        return bitmap.getWidth() == size && bitmap.getHeight() == size ? bitmap
                : Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /**
     * The share of the bitmap's width and height that its visible (non-transparent) content takes, about the
     * centre; 1 and 1 for an icon that fills its square.
     */
    public static float[] getIconScaleXY(Bitmap icon) {
        int w = icon.getWidth(), h = icon.getHeight();
        int minX = w, maxX = -1, minY = h, maxY = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if ((icon.getPixel(x, y) >>> 24) != 0) {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        if (maxX < 0) {
            return new float[]{1f, 1f};
        }
        float sx = 2f * Math.max(w / 2f - minX, maxX + 1 - w / 2f) / w;
        float sy = 2f * Math.max(h / 2f - minY, maxY + 1 - h / 2f) / h;
        return new float[]{Math.min(1f, sx), Math.min(1f, sy)};
    }
}
