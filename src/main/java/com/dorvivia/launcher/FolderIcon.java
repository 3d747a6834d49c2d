/*
 * fromXml inflates the layout, finds the preview and name views, and sets the folder info as tag
 * and the launcher as click listener. It then calls update, which sets the name and draws the
 * preview: the folder background scaled to icon size, with up to the first four items' icons in a
 * 2x2 grid. addItem appends a shortcut, stores its place and redraws. getItemViews keeps one view
 * per shortcut for the opened folder, and dispatchDraw paints the badge over the children.
 */
package com.dorvivia.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.atop.launcher.R;

/**
 * A folder on the desktop or in the dock: a round background with its first four apps drawn small on it, and
 * the folder's name under it.
 */
public class FolderIcon extends LinearLayout {
    public FolderInfo mInfo;
    private IconCache mIconCache;
    private ImageView mPreviewBackground;
    private BubbleTextView mFolderName;
    private Bitmap mPreview;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static FolderIcon fromXml(int resId, Launcher launcher, ViewGroup group, FolderInfo folderInfo,
            IconCache iconCache) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId, group, false);
        icon.mPreviewBackground = (ImageView) icon.findViewById(R.id.preview_background);
        icon.mFolderName = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        icon.mInfo = folderInfo;
        icon.mIconCache = iconCache;
        icon.setTag(folderInfo);
        icon.setOnClickListener(launcher);
        // Runs last, because update needs the preview and name views found above.
        icon.update();
        return icon;
    }

    public FolderInfo getFolderInfo() {
        return mInfo;
    }

    /** Puts the shortcut into this folder, in the database too. */
    public void addItem(ShortcutInfo item) {
        mInfo.add(item);
        // Stored in this folder's container at cellX equal to the new item's index and cellY 0; a
        // third item gets cellX 2.
        LauncherModel.addOrMoveItemInDatabase(getContext(), item, mInfo.id, 0, mInfo.contents.size() - 1, 0);
        update();
    }

    void update() {
        mFolderName.setText(mInfo.title);
        // The name shows text only; the preview image is in its own view.
        mFolderName.setCompoundDrawables(null, null, null, null);
        int size = Utilities.getIconSize(getContext());
        Bitmap bg = ((BitmapDrawable) getResources().getDrawable(R.drawable.folder_bg, null)).getBitmap();
        mPreview = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(mPreview);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        c.drawBitmap(bg, null, new Rect(0, 0, size, size), paint);
        // Example with size 96: cell 48 and pad 9, so item i = 3 lands at x = 48, y = 48 in the
        // rect (57, 57, 92, 92), because pad / 2 is 4.
        int cell = size / 2;
        int pad = size / 10;
        for (int i = 0; i < Math.min(4, mInfo.contents.size()); i++) {
            Bitmap b = mInfo.contents.get(i).getIcon(mIconCache);
            // An icon that is missing leaves its slot empty while later items keep their
            // positions.
            if (b != null) {
                int x = (i % 2) * cell;
                int y = (i / 2) * cell;
                c.drawBitmap(b, null, new Rect(x + pad, y + pad, x + cell - pad / 2, y + cell - pad / 2), paint);
            }
        }
        // Detaches the canvas once drawing is done.
        c.setBitmap(null);
        mPreviewBackground.setImageDrawable(new BitmapDrawable(getResources(), mPreview));
    }

    public Drawable getFolderPreviewBackgroundDrawable(Launcher launcher) {
        // Returns a new drawable on each call, all wrapping the current preview bitmap.
        return new FastBitmapDrawable(mPreview);
    }

    // Notification badges
    com.dorvivia.launcher.notificationbadge.badge.FolderBadgeInfo mBadgeInfo;
    /**
     * Keyed by shortcut, so the same item gets the same view each time the folder opens.
     */
    private final java.util.HashMap<ShortcutInfo, BubbleTextView> mItemViews = new java.util.HashMap<>();

    public void setBadgeInfo(com.dorvivia.launcher.notificationbadge.badge.FolderBadgeInfo badgeInfo) {
        mBadgeInfo = badgeInfo;
        // Redraws so dispatchDraw paints the new badge.
        invalidate();
    }

    /** The icons of the folder's apps, as the opened folder shows them. */
    java.util.ArrayList<BubbleTextView> getItemViews() {
        java.util.ArrayList<BubbleTextView> views = new java.util.ArrayList<>();
        for (ShortcutInfo item : mInfo.contents) {
            BubbleTextView view = mItemViews.get(item);
            if (view == null) {
                // The view is inflated without being attached; this icon is used only for layout
                // parameters.
                view = (BubbleTextView) LayoutInflater.from(getContext()).inflate(R.layout.application, this, false);
                view.applyFromShortcutInfo(item, mIconCache);
                mItemViews.put(item, view);
            }
            views.add(view);
        }
        return views;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the badge sits on top.
        Utilities.drawBadge(canvas, this, mBadgeInfo);
    }
}
