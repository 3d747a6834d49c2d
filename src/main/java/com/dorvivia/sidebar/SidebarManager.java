/*
 * Manages two overlay windows through the WindowManager: a handle at the screen edge, and a panel
 * 220 dp wide and full height that holds a storage card. Tapping the handle shows the panel on the
 * same edge. A touch outside the panel or a tap on the card removes the panel, and the card also
 * opens the system storage settings. SidebarConfig is reloaded from preferences on every show and
 * update. mShowing and Handle.mAdded track whether each window is attached, so repeated show and
 * hide calls never add or remove a window twice.
 */
package com.dorvivia.sidebar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.welrovan.sidebar.SiderBarConfigActivity;
import com.welrovan.sidebar.utils.ThemeUtils;
import com.welrovan.sidebar.view.StorageManageView;

/**
 * The sidebar overlay: a handle at the screen's edge and, when opened, a panel of cards (the storage
 * card) in a window beside that edge. A tap outside the panel closes it.
 */
public class SidebarManager {
    private final Context mContext;
    private final WindowManager mWindowManager;
    private final LinearLayout mPanel;
    private final StorageManageView mStorageView;
    private final Handle mHandle;
    private boolean mShowing;

    public SidebarManager(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mPanel = new LinearLayout(context);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        // The light style (3) draws its card's text dark, so its panel is light.
        mPanel.setBackgroundColor(SiderBarConfigActivity.getSidebarStyle(context) == 3 ? Color.argb(230, 236, 239, 241)
                : Color.argb(230, 38, 50, 56));
        mStorageView = new StorageManageView(context);
        mStorageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                // NEW_TASK is needed because the start may come from a context that is not an
                // activity.
                mContext.startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        mPanel.addView(mStorageView);
        mPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE arrives only because the panel window sets
                // FLAG_WATCH_OUTSIDE_TOUCH in show.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    hide();
                    return true;
                }
                return false;
            }
        });
        mHandle = new Handle();
    }

    static int overlayType() {
        // Android 8.0 and later accept only TYPE_APPLICATION_OVERLAY for app overlays, and earlier
        // releases use TYPE_PHONE.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /**
     * The preferences are read afresh on each call, so changed settings apply on the next show or
     * update.
     */
    private SidebarConfig config() {
        return SidebarConfig.load(mContext);
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        if (mShowing) {
            return;
        }
        // FLAG_NOT_FOCUSABLE lets key input keep going to the app below, and
        // FLAG_WATCH_OUTSIDE_TOUCH gives the panel its outside-touch events.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                ThemeUtils.dpToPx(220, mContext.getResources().getDisplayMetrics()),
                WindowManager.LayoutParams.MATCH_PARENT, overlayType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        // The panel opens on the same edge as the handle, anchored at the top.
        lp.gravity = (config().handleOnLeft ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP;
        // State is set and the card filled only when the window was added. A refused window leaves
        // mShowing false, so a later show tries again.
        if (add(mPanel, lp)) {
            mShowing = true;
            mStorageView.showStorageInfo();
            mStorageView.onShow();
            // Users who are not prime also get the ad screen, started with the sidebar_open
            // source.
            if (!com.dorvivia.launcher.util.AppUtil.isPrimeUser(mContext)) {
                com.dorvivia.widget.ClearAdDialogActivity.startAdOnly(mContext, "sidebar_open");
            }
        }
    }

    /** False when the window is refused (no leave to draw over other apps). */
    private boolean add(View view, WindowManager.LayoutParams lp) {
        try {
            mWindowManager.addView(view, lp);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void hide() {
        if (mShowing) {
            // Guarded by mShowing because removing a view that is not attached throws.
            mWindowManager.removeView(mPanel);
            mShowing = false;
        }
    }

    /** Places the handle again (orientation or settings changed) and updates an open panel. */
    public void refresh() {
        // The handle is removed and added again from the current settings, which also picks up the
        // height and position keys of the new orientation.
        mHandle.update();
        if (mShowing) {
            mStorageView.refresh();
        }
    }

    public void onPrefsChanged(String key) {
        // The key is not examined; any change rebuilds the handle.
        mHandle.update();
    }

    public void destroy() {
        // Removes both windows, so neither stays attached.
        hide();
        mHandle.hide();
    }

    public Handle getHandle() {
        return mHandle;
    }

    /** The strip at the screen's edge that opens the panel. */
    public final class Handle {
        final View mView;
        boolean mAdded;

        Handle() {
            mView = new View(mContext);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A handle tap opens the panel through the outer show, which does nothing if
                    // the panel is already open.
                    SidebarManager.this.show();
                }
            });
        }

        public void show() {
            if (mAdded) {
                return;
            }
            // Colour, opacity, size and placement are read once per add, so a later settings
            // change applies only through update.
            SidebarConfig c = config();
            mView.setBackgroundColor(c.handleColor);
            // Converts opacity in percent to alpha, so 80 becomes 0.8.
            mView.setAlpha(c.handleOpacity / 100f);
            android.util.DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            // 12 dp wide and handleHeight dp tall.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ThemeUtils.dpToPx(12, dm),
                    ThemeUtils.dpToPx(c.handleHeight, dm), overlayType(),
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            lp.gravity = (c.handleOnLeft ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP;
            // The top offset is a percent of screen height: 30 on a 2000-pixel display gives y =
            // 600. Multiplying before dividing keeps integer division from dropping it to 0.
            lp.y = dm.heightPixels * c.handlePosition / 100;
            // Set from the result of add, so after a refused window a later show can try again.
            mAdded = add(mView, lp);
        }

        public void hide() {
            if (mAdded) {
                mWindowManager.removeView(mView);
                mAdded = false;
            }
        }

        /**
         * Always removes first so new settings take effect, then adds again only when the handle
         * is enabled.
         */
        void update() {
            hide();
            if (config().showHandle) {
                show();
            }
        }
    }
}
