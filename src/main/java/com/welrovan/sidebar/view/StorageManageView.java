/*
 * Builds the sidebar's storage card from an inflated layout and fills it from the file system that
 * holds the data directory. init finds the child views, works out whether the screen is small, and
 * applies colours, backgrounds and margins for the configured sidebar style. computeAvailableBytes
 * queries StatFs and, as a side effect, stores total and used block counts. refresh and
 * showStorageInfo write the formatted free space into the summary text and then turn those counts
 * into the ring's sweep. refresh skips both updates while the formatted size equals the text last
 * shown; showStorageInfo always updates.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.sidebar.BaseContainer;
import com.welrovan.sidebar.SiderBarConfigActivity;
import com.welrovan.sidebar.ColorRes;
import com.welrovan.sidebar.DrawableRes;
import com.welrovan.sidebar.IdRes;
import com.welrovan.sidebar.LayoutRes;
import com.welrovan.sidebar.StringRes;
import com.welrovan.sidebar.utils.FileSizeUtils;
import com.welrovan.sidebar.utils.ThemeUtils;

/**
 * The sidebar's storage card: the free space as text and the used share as a ring.
 */
public class StorageManageView extends BaseContainer {
    private Context context;

    /**
     * The ring chart
     */
    private StorageCustomImageView usageRing;

    /**
     * The storage text
     */
    private TextView summaryText;

    public TextView usageText;

    private FrameLayout container;

    private LinearLayout ringLayout;

    private LinearLayout textLayout;

    /**
     * Both hold block counts, not bytes, written by computeAvailableBytes; only their ratio is
     * used, for the ring's sweep.
     */
    private long usedBytes;
    private long totalBytes;

    /**
     * The size text last shown
     */
    private String lastSize;

    /**
     * Whether the screen's diagonal is 4 inches or less
     */
    public boolean compact;

    /**
     * Sidebar style read once in init; the same value picks the summary format in refresh and
     * showStorageInfo.
     */
    public int theme;

    public StorageManageView(Context context) {
        super(context);
        init(context);
    }

    public StorageManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Computes the free space
     */
    private long computeAvailableBytes(String path) {
        final StatFs stat = new StatFs(path);
        final long availableBlocks = stat.getAvailableBlocks();
        long blockCount;
        // getBlockCountLong exists only from API 18, so older devices fall back to the
        // int-returning getBlockCount.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockCount = stat.getBlockCountLong();
        } else {
            blockCount = stat.getBlockCount();
        }
        // These writes are what the progress calculation in refresh and showStorageInfo relies on,
        // so this method must run before the sweep is computed.
        totalBytes = blockCount;
        usedBytes = blockCount - availableBlocks;
        final long blockSize = stat.getBlockSize();
        // The long block count makes this product long: 1,000,000 available blocks of 4096 bytes
        // give 4,096,000,000 bytes, which would not fit in an int.
        return blockSize * availableBlocks;
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating into this view must come before the findViewById calls, which look up children
        // of the inflated layout.
        inflater.inflate(LayoutRes.storage_manage_view, this);
        usageRing = (StorageCustomImageView) findViewById(IdRes.storage_ring);
        summaryText = (TextView) findViewById(IdRes.storage_summary);
        usageText = (TextView) findViewById(IdRes.storage_usage);
        container = (FrameLayout) findViewById(IdRes.storage_container);
        ringLayout = (LinearLayout) findViewById(IdRes.storage_ring_layout);
        textLayout = (LinearLayout) findViewById(IdRes.storage_text_layout);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float screenSize;
        // pixel density
        int densityDpi = dm.densityDpi;
        int widthSquared = (dm.widthPixels * dm.widthPixels);
        int heightSquared = (dm.heightPixels * dm.heightPixels);
        // Diagonal in inches: a 480 by 800 screen at 240 dpi gives sqrt(230400 + 640000) ≈ 933 px,
        // and 933 / 240 ≈ 3.89, so it counts as compact.
        screenSize = (float) Math.sqrt(widthSquared + heightSquared) / densityDpi;
        if (screenSize <= 4) {
            compact = true;
        } else {
            compact = false;
        }
        theme = SiderBarConfigActivity.getSidebarStyle(context);
        if (theme == 1) {
            summaryText.setTextColor(Color.WHITE);
            usageText.setTextColor(Color.WHITE);
            usageRing.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.storage_ring_bg_style1));
            // Padding and margins in this branch are raw pixels, not dp, so their visual size
            // changes with screen density.
            container.setPadding(0, 20, 20, 20);
            ViewGroup.MarginLayoutParams textLayoutParams = (ViewGroup.MarginLayoutParams) textLayout.getLayoutParams();
            if (compact) {
                textLayoutParams.setMargins(5, 0, 0, 0);
            } else {
                textLayoutParams.setMargins(12, 0, 0, 0);
            }
        } else if (theme == 3) {
            summaryText.setTextColor(context.getResources().getColor(ColorRes.storage_text_style3));
            usageText.setTextColor(context.getResources().getColor(ColorRes.storage_text_style3));
            usageRing.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.storage_ring_bg));
            ViewGroup.MarginLayoutParams ringLayoutParams = (ViewGroup.MarginLayoutParams) ringLayout.getLayoutParams();
            ringLayoutParams.setMargins(0, 20, 0, 0);
        } else if (theme == 4) {
            int customTextColor = ThemeUtils.getCustomTextColor(context);
            // -1 is taken to mean no custom colour has been set, and the text falls back to white.
            if(customTextColor != -1){
                summaryText.setTextColor(customTextColor);
            }else{
                summaryText.setTextColor(Color.WHITE);
            }
            summaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            usageText.setVisibility(View.VISIBLE);
            usageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            if(customTextColor != -1){
                // The secondary line blends the custom colour with the style-4 subtext colour so
                // it stays related to the user's choice.
                int subtextColor = ThemeUtils.mixColors(customTextColor, context.getResources().getColor(ColorRes.storage_subtext_style4));
                usageText.setTextColor(subtextColor);
            }else{
                usageText.setTextColor(context.getResources().getColor(ColorRes.storage_subtext_style4));
            }
            usageRing.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.storage_ring_bg_style4));
            // Unlike the other styles, style 4 gives its margins in dp and converts them to pixels
            // for the current density.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // left margin
            ViewGroup.MarginLayoutParams textLayoutParams = (ViewGroup.MarginLayoutParams) textLayout.getLayoutParams();
            textLayoutParams.leftMargin = ThemeUtils.dpToPx(14, metrics);
            // left margin
            ViewGroup.MarginLayoutParams ringLayoutParams = (ViewGroup.MarginLayoutParams) usageRing.getLayoutParams();
            ringLayoutParams.leftMargin = ThemeUtils.dpToPx(5, metrics);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ringLayout.getLayoutParams();
            params.setMargins(0, ThemeUtils.dpToPx(21, metrics), ThemeUtils.dpToPx(51, metrics), ThemeUtils.dpToPx(24, metrics));
        } else {
            summaryText.setTextColor(context.getResources().getColor(ColorRes.storage_text_default));
            usageText.setTextColor(context.getResources().getColor(ColorRes.storage_text_default));
            usageRing.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.storage_ring_bg));
            ViewGroup.MarginLayoutParams ringLayoutParams = (ViewGroup.MarginLayoutParams) ringLayout.getLayoutParams();
            ringLayoutParams.setMargins(0, 20, 0, 0);
        }
    }

    @Override
    public final void refresh() {
        super.refresh();
        // Besides returning bytes, this call refreshes usedBytes and totalBytes, which the sweep
        // below reads.
        String availableSize = FileSizeUtils.formatFileSize(computeAvailableBytes(Environment.getDataDirectory().getAbsolutePath()));
        // The ring is updated only inside this branch, so it follows the text: a change too small
        // to alter the formatted size leaves both as they are.
        if (!TextUtils.equals(availableSize, lastSize)) {
            if (theme == 4) {
                // The style-4 format has no suffix, while the other styles append storage_suffix;
                // Html.fromHtml lets these strings carry markup.
                summaryText.setText(Html.fromHtml(String.format(context.getResources().getString(StringRes.storage_available_style4), availableSize)));
            } else if (theme == 1) {
                summaryText.setText(Html.fromHtml(String.format(context.getResources().getString(StringRes.storage_available_style1), availableSize) +
                        getResources().getString(StringRes.storage_suffix)));
            } else {
                summaryText.setText(Html.fromHtml(String.format(context.getResources().getString(StringRes.storage_available), availableSize) +
                        getResources().getString(StringRes.storage_suffix)));
            }
            lastSize = availableSize;
            // The float cast avoids integer division: 600 used of 1000 blocks gives 0.6 × 360 =
            // 216, the warning colour. If both counts are 0, the division gives NaN, which the int
            // cast turns into 0.
            int progress = (int) (((float) usedBytes / totalBytes) * 360);
            usageRing.setProgress(progress);
        }
    }

    @Override
    public final void onShow() {
        super.onShow();
    }

    /**
     * Shows the storage information
     */
    public final void showStorageInfo() {
        // Always redraws, and storing lastSize here makes a following refresh skip its update
        // until the size text changes.
        String availableSize = FileSizeUtils.formatFileSize(computeAvailableBytes(Environment.getDataDirectory().getAbsolutePath()));
        lastSize = availableSize;
        if (theme == 4) {
            summaryText.setText(Html.fromHtml(String.format(context.getResources().getString(StringRes.storage_available_style4), availableSize)));
        } else if (theme == 1) {
            summaryText.setText(Html.fromHtml(String.format(context.getResources().getString(StringRes.storage_available_style1), availableSize) +
                    getResources().getString(StringRes.storage_suffix)));
        } else {
            summaryText.setText(Html.fromHtml(String.format(context.getResources().getString(StringRes.storage_available), availableSize) +
                    getResources().getString(StringRes.storage_suffix)));
        }
        // Uses the counts just written by computeAvailableBytes; same formula as in refresh.
        int progress = (int) (((float) usedBytes / totalBytes) * 360);
        usageRing.setProgress(progress);
    }
}
