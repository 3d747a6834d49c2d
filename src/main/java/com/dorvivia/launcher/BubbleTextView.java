package com.dorvivia.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An app or shortcut icon with its label under it, on the desktop, in the dock, in folders and in the drawer.
 */
public class BubbleTextView extends TextView {
    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setIcon(Bitmap bitmap) {
        Drawable icon = new FastBitmapDrawable(bitmap);
        int size = Utilities.getIconSize(getContext());
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
    }

    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        setIcon(info.getIcon(iconCache));
        setText(info.title);
        setTag(info);
    }

    public void applyFromAppInfo(AppInfo info) {
        setIcon(info.iconBitmap);
        setText(info.title);
        setTag(info);
    }

    // Notification badges
    com.dorvivia.launcher.notificationbadge.badge.BadgeInfo mBadgeInfo;

    /** Takes the item's badge from the launcher's badge data and redraws. */
    public void applyBadgeState(ItemInfo info, boolean animate) {
        if (getContext() instanceof Launcher) {
            mBadgeInfo = ((Launcher) getContext()).getBadgeDataProvider().getBadgeInfoForItem(info);
            invalidate();
        }
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        Utilities.drawBadge(canvas, this, mBadgeInfo);
    }
}
