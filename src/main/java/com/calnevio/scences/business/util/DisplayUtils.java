/*
 * Caches screen metrics in static fields that init fills from the context's display metrics and
 * default display: densities, usable and real size, touch slop, navigation bar size taken as real
 * minus usable size, and status bar height. Until init runs with a usable context the fields hold
 * their defaults, so dpToPx results depend on whether init has run.
 */
package com.calnevio.scences.business.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class DisplayUtils {
    public static float density = 1.0f;

    public static float scaledDensity;

    public static int densityDpi;

    public static int screenWidth;

    public static int screenHeight;

    private static int realWidth;

    private static int realHeight;

    private static int navBarWidth;

    private static int navBarHeight;

    /**
     * Negative means unresolved; init works it out only while it is negative, so the first
     * resolved value is kept on later calls.
     */
    public static int statusBarHeight = -1;

    public static int touchSlop = 15;

    private static Point sizePoint;

    private static int orientation;

    static {
        sizePoint = new Point();
    }

    public static int dpToPx(float dp) {
        // Rounds to nearest for positive input: 10dp at density 2.75 is 27.5, plus 0.5 gives 28.0,
        // truncated to 28.
        return (int)(dp * density + 0.5f);
    }

    @SuppressLint("NewApi")
    public static void init(Context context) {
        if (context == null || context.getResources() == null) {
            return;
        }

        // Resolution 计算
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        density = displayMetrics.density;
        scaledDensity = displayMetrics.scaledDensity;
        densityDpi = displayMetrics.densityDpi;

        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (DeviceUtils.supportsApi14) {
            display.getSize(sizePoint);
            screenWidth = sizePoint.x;
            screenHeight = sizePoint.y;
        } else {
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }

        // real resolution, looked up by reflection
        try {
            // getRealSize is looked up by reflection so a missing method is caught; on any failure
            // the real size equals the usable size, which makes both navigation bar values zero.
            Class<?> displayClass = Class.forName("android.view.Display");
            Point sizePoint = new Point();
            Method method = displayClass.getMethod("getRealSize", Point.class);
            method.invoke(display, sizePoint);
            realWidth = sizePoint.x;
            realHeight = sizePoint.y;
        } catch (Throwable e) {
            realWidth = screenWidth;
            realHeight = screenHeight;
        }

        try {
            final ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
            if (viewConfiguration != null) {
                touchSlop = viewConfiguration.getScaledTouchSlop(); // 获取最小滑动距离
            }
        } catch (Throwable e) {
            if (DebugLog.enabled) {
                e.printStackTrace();
            }
        }

        // 导航栏
        navBarWidth = realWidth - screenWidth;
        navBarHeight = realHeight - screenHeight;
        // FIXME: 目前只考虑 sw >= sh 的情况，也就是横屏导航栏在下边而竖屏导航栏在右边
        orientation = realWidth > screenWidth ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;

        // 系统状态栏
        if (statusBarHeight < 0) {
            // from Resources
            Class<?> dimenClass = null;
            Object dimenObj = null;
            Field field = null;
            try {
                dimenClass = Class.forName("com.android.internal.R$dimen");
                dimenObj = dimenClass.newInstance();
                // Boards in meizuBoards try the large status bar dimension first; other boards, or
                // a missing field, use status_bar_height.
                if (DeviceUtils.isMeizuBoard()) {
                    try {
                        field = dimenClass.getField("status_bar_height_large");
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                if (field == null) {
                    try {
                        field = dimenClass.getField("status_bar_height");
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                if (field != null && dimenObj != null) {
                    // The field holds a resource id, read as an object and parsed back to int
                    // before being resolved to pixels.
                    int id = Integer.parseInt(field.get(dimenObj).toString());
                    statusBarHeight = context.getResources().getDimensionPixelSize(id);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // On a large screen anything above 25dp becomes 0; otherwise values at or below 0,
            // including the -1 left by a failed lookup, or above 50dp become 25dp. At density 2
            // the limits are 50px and 100px, so a normal screen keeps 40px and turns 120px into
            // 50px.
            if (DeviceUtils.isLargeScreen(context) && statusBarHeight > dpToPx(25)) {
                statusBarHeight = 0;
            } else {
                if (statusBarHeight <= 0 || statusBarHeight > dpToPx(50)) {
                    statusBarHeight = dpToPx(25);
                }
            }
        }
    }
}
