package com.dorvivia.launcher;

import android.content.Context;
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
        return context.getResources().getDimensionPixelSize(com.welrovan.atop.launcher.R.dimen.app_icon_size);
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

    // services-themes: the flavour flag the themes tab reads (this app is not that flavour)
    public static final boolean IS_KK_LAUNCHER = false;
}
