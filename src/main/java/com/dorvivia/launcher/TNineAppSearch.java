/*
 * A numeric keypad panel that searches installed apps as the user taps digits. Each digit or
 * delete button sends a key-down event into the input EditText, and its TextWatcher stores the new
 * text in mQuery and restarts loader 0. onCreateLoader copies mQuery into a T9SearchLoader, whose
 * background task asks AppSearchHelper for package names and turns them into AppInfo entries from
 * the launcher model's all-apps list. onLoadFinished hands that list to AllappsAdapter for the
 * GridView. onFinishInflate wires everything up, sets a blurred crop of the current wallpaper as
 * the background, and expects the view's context to be a Launcher.
 */
package com.dorvivia.launcher;

import android.app.LoaderManager;
import android.app.WallpaperManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dorvivia.blurfilter.BlurFilter;
import com.dorvivia.db.AppSearchHelper;
import com.welrovan.atop.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TNineAppSearch extends RelativeLayout implements
        LoaderManager.LoaderCallbacks, View.OnClickListener {

    /**
     * Grid adapter over the loader's result list, keeping one inflated BubbleTextView per position
     * in viewMap instead of reusing convertView.
     */
    static final class AllappsAdapter extends BaseAdapter {
        final TNineAppSearch search;
        /**
         * Replaced by whatever list setData receives; starts empty, so the grid shows nothing
         * until the first load finishes.
         */
        private ArrayList selectedApp;
        private Context mContext;
        /**
         * Maps an Integer position to the ViewHolder whose cell was inflated for that position.
         */
        private HashMap viewMap;
        private LayoutInflater mInflater;

        public AllappsAdapter(TNineAppSearch tSearch, Context context) {
            super();
            selectedApp = new ArrayList();
            search = tSearch;
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            this.viewMap = new HashMap();
        }

        public final int getCount() {
            return selectedApp.size();
        }

        public final Object getItem(int position) {
            return selectedApp.get(position);
        }

        public final long getItemId(int position) {
            return 0;
        }

        /**
         * The first request for a position inflates and caches a cell. Every request, cached or
         * not, binds that cell again from the current selectedApp item.
         */
        public final View getView(int position, View convertView,
                ViewGroup parent) {
            // Views are cached per position instead of being recycled
            if (this.viewMap.containsKey(Integer.valueOf(position))
                    && this.viewMap.get(Integer.valueOf(position)) != null) {
                ViewHolder holder = (ViewHolder) this.viewMap.get(Integer
                        .valueOf(position));
                convertView = holder.mAppIconTitleIntent;
            } else {
                convertView = (BubbleTextView) this.mInflater.inflate(
                        R.layout.application, null);
                ViewHolder newHolder = new ViewHolder(search);
                newHolder.mAppIconTitleIntent = (BubbleTextView) convertView;
                newHolder.mAppIconTitleIntent
                        .applyFromAppInfo((AppInfo) selectedApp.get(position));
                newHolder.mIntent = ((AppInfo) selectedApp.get(position)).intent;
                this.viewMap.put(Integer.valueOf(position), newHolder);
            }
            ViewHolder holder = (ViewHolder) this.viewMap.get(Integer
                    .valueOf(position));
            // Because of this rebinding, a cached cell follows the data. After setData, the cell
            // at position 3 shows whatever app is now third.
            holder.mAppIconTitleIntent.applyFromAppInfo((AppInfo) selectedApp
                    .get(position));
            holder.mAppIconTitleIntent.setFocusable(false);
            return convertView;
        }

        /**
         * Does not notify the grid itself; onLoadFinished calls notifyDataSetChanged right after
         * this.
         */
        public final void setData(ArrayList apps) {
            selectedApp = apps;
        }
    }

    /**
     * Loader whose mQuery is set by onCreateLoader before any load runs, and whose result is an
     * ArrayList of AppInfo.
     */
    static final class T9SearchLoader extends AsyncTaskLoader {
        Context mContext;
        String mQuery;

        public T9SearchLoader(Context context) {
            super(context);
            mContext = context;
            // Marks content as changed, so the first onStartLoading sees takeContentChanged() as
            // true and forces a load.
            onContentChanged();
        }

        /**
         * Result order follows the cursor rows, and within each row the order of the all-apps
         * list. Every AppInfo whose package matches is added. For example, rows "a","b" against
         * data [a/Main, b/Main, a/Settings] give [a/Main, a/Settings, b/Main].
         */
        public final Object loadInBackground() {
            ArrayList appList = new ArrayList();
            appList.clear();
            // A null or empty query returns an empty list without touching the database, so
            // clearing the input empties the grid.
            if (mQuery == null || "".equals(mQuery)) {
                return appList;
            }
            Cursor cursor = AppSearchHelper.getInstance(mContext).search(
                    mQuery);
            // A null cursor or one with no rows skips the loop and yields an empty list.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Each pass handles one row. When moveToNext fails, the cursor is closed and
                // nulled, which ends the loop and stops the later close from running a second
                // time.
                while (cursor != null) {
                    String s = cursor.getString(cursor
                            .getColumnIndex("packagename"));
                    int i = 0;
                    // Linear scan of the whole all-apps list for each row, so the work grows as
                    // rows times apps.
                    do {
                        if (i >= LauncherAppState.getInstance().getModel()
                                .mBgAllAppsList.data.size()) {
                            break;
                        }
                        if (s.equals(((AppInfo) LauncherAppState.getInstance()
                                .getModel().mBgAllAppsList.data.get(i)).componentName
                                .getPackageName())) {
                            appList.add(LauncherAppState.getInstance()
                                    .getModel().mBgAllAppsList.data.get(i));
                        }
                        i++;
                    } while (true);
                    if (!cursor.moveToNext()) {
                        cursor.close();
                        cursor = null;
                    }
                }

            }
            // Reached with a non-null cursor only when it had zero rows and the loop never closed
            // it.
            if (cursor != null) {
                cursor.close();
            }
            return appList;
        }

        protected final boolean onCancelLoad() {
            return super.onCancelLoad();
        }

        protected final void onReset() {
            super.onReset();
        }

        /**
         * Loads only when content was flagged as changed, which is at construction or after a
         * content change; otherwise a start just resumes delivery.
         */
        protected final void onStartLoading() {
            if (takeContentChanged()) {
                forceLoad();
            }
            super.onStartLoading();
        }

        /**
         * Stopping also cancels any load still running in the background.
         */
        protected final void onStopLoading() {
            super.onStopLoading();
            cancelLoad();
        }
    }

    /**
     * Pairs a grid cell with the launch intent of the app it was first bound to.
     */
    static final class ViewHolder {
        BubbleTextView mAppIconTitleIntent;
        Intent mIntent;
        final TNineAppSearch search;

        public ViewHolder(TNineAppSearch tSearch) {
            super();
            search = tSearch;
        }
    }

    private AllappsAdapter mAllappsAdapter;

    private ImageButton mBack;
    private ImageButton mDelete;
    private ImageButton mEight;
    private ImageButton mFive;
    private ImageButton mFour;
    private GridView mGridView;
    Launcher mLauncher;
    LoaderManager mLoaderManager;
    private ImageButton mNine;
    private ImageButton mOne;
    /**
     * Latest input text, read by onCreateLoader each time loader 0 is created or restarted.
     */
    String mQuery;
    private EditText mSearchText;
    private ImageButton mSeven;
    private ImageButton mSix;

    private ImageButton mThree;
    private ImageButton mTwo;
    private ImageButton mZero;

    public TNineAppSearch(Context context) {
        super(context);
        mQuery = "";
    }

    public TNineAppSearch(Context context, AttributeSet attrset) {
        super(context, attrset);
        mQuery = "";
    }

    public TNineAppSearch(Context context, AttributeSet attrset,
                          int i) {
        super(context, attrset, i);
        mQuery = "";
    }

    public TNineAppSearch(Context context, AttributeSet attrset,
                          int i, int j) {
        super(context, attrset, i, j);
        mQuery = "";
    }

    /**
     * Builds a key-down event (action 0) and passes it straight to the EditText, so the digit is
     * inserted or the character before the cursor is deleted as if typed. That edit then fires the
     * TextWatcher.
     */
    private void keyDown(int keyCode) {
        KeyEvent event = new KeyEvent(0, keyCode);
        mSearchText.onKeyDown(keyCode, event);
    }

    @Override
	public void onClick(View view) {
        // Digit buttons map to the matching KEYCODE_0 to KEYCODE_9 and the delete button maps to
        // KEYCODE_DEL. Any other id is ignored.
        switch (view.getId()) {
            case R.id.tnine_one: {
                keyDown(KeyEvent.KEYCODE_1);
                return;
            }

            case R.id.tnine_two: {
                keyDown(KeyEvent.KEYCODE_2);
                return;
            }

            case R.id.tnine_three: {
                keyDown(KeyEvent.KEYCODE_3);
                return;
            }

            case R.id.tnine_four: {
                keyDown(KeyEvent.KEYCODE_4);
                return;
            }

            case R.id.tnine_five: {
                keyDown(KeyEvent.KEYCODE_5);
                return;
            }

            case R.id.tnine_six: {
                keyDown(KeyEvent.KEYCODE_6);
                return;
            }

            case R.id.tnine_seven: {
                keyDown(KeyEvent.KEYCODE_7);
                return;
            }

            case R.id.tnine_eight: {
                keyDown(KeyEvent.KEYCODE_8);
                return;
            }

            case R.id.tnine_nine: {
                keyDown(KeyEvent.KEYCODE_9);
                return;
            }

            case R.id.tnine_zero: {
                keyDown(KeyEvent.KEYCODE_0);
                return;
            }

            case R.id.tnine_back:{
                // Clearing the text fires onTextChanged with an empty query, so the reloaded
                // result is an empty list before the panel is hidden.
                mSearchText.setText("");
                mLauncher.hideT9Search();
                return;
            }

            case R.id.tnine_delete: {
                keyDown(KeyEvent.KEYCODE_DEL);
                return;
            }
            default:
                return;
        }
    }


    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        T9SearchLoader loader = new T9SearchLoader(mLauncher);
        loader.mQuery = mQuery;
        return loader;
    }

    protected void onFinishInflate() {
        // 初始化控件
        super.onFinishInflate();
        // The panel must be inflated inside a Launcher activity; any other context makes this cast
        // throw.
        mLauncher = (Launcher) getContext();

        // Use a blurred, downscaled crop of the visible wallpaper as background
        WallpaperManager wpm = WallpaperManager.getInstance(mLauncher);
        Display display;
        DisplayMetrics outMetrics = new DisplayMetrics();
        display = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(outMetrics);
        // A wallpaper that is not a bitmap (or none) gives a plain background.
        android.graphics.drawable.Drawable wallpaperDrawable = wpm.getDrawable();
        Bitmap bitmap = wallpaperDrawable instanceof BitmapDrawable ? ((BitmapDrawable) wallpaperDrawable).getBitmap()
                : Bitmap.createBitmap(outMetrics.widthPixels, outMetrics.heightPixels, Bitmap.Config.ARGB_8888);
        int wallpaperWidth = bitmap.getWidth();
        // Spreads the wallpaper's extra width evenly over the workspace pages, with at least one
        // divisor. For example, a 2160-wide wallpaper on a 1080 screen with 5 pages gives 1080/5 =
        // 216, and page 2 gives xPixels 432.
        float xOffset = Math.max(0, wallpaperWidth - outMetrics.widthPixels)
                / (mLauncher.mWorkspace != null
                && mLauncher.mWorkspace.getChildCount() != 0 ? mLauncher.mWorkspace
                .getChildCount() : 1);
        int xPixels = (int) ((mLauncher.mWorkspace != null && mLauncher.mWorkspace
                .getCurrentPage() != 0) ? (xOffset * mLauncher.mWorkspace
                .getCurrentPage()) : 0);
        // Clamps the crop to the bitmap's bounds. In the example, 1080 + 432 = 1512 fits inside
        // 2160, so the full 1080 width is kept.
        int wallpaperVisibleWidth = (outMetrics.widthPixels + xPixels > bitmap
                .getWidth() ? bitmap.getWidth() - xPixels
                : outMetrics.widthPixels);
        int wallpaperVisibleHeight = outMetrics.heightPixels > bitmap
                .getHeight() ? bitmap.getHeight() : outMetrics.heightPixels;
        if (!bitmap.isRecycled()) {
            Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, xPixels,
                    0, wallpaperVisibleWidth, wallpaperVisibleHeight);
            // Target bitmap is one sixteenth of the crop in each dimension, truncated. A 1080×1920
            // crop gives 67×120.
            Bitmap cBitmap = Bitmap.createBitmap(
                    (int) (croppedBitmap.getWidth() / 16.0F),
                    (int) (croppedBitmap.getHeight() / 16.0F),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cBitmap);
            // Shifts by the view's own left/top at the reduced scale, then draws the crop at 1/16
            // size. The filter flag smooths the downscaling.
            canvas.translate(-getLeft() / 16.0F, -getTop() / 16.0F);
            canvas.scale(0.0625F, 0.0625F);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(croppedBitmap, 0.0F, 0.0F, paint);
            // The small blurred bitmap is set as a BitmapDrawable background, which is stretched
            // to fill the view.
            Bitmap blurBitmap = BlurFilter.blur(cBitmap, (int) 2);
            Resources res = getResources();
            BitmapDrawable newBackground = new BitmapDrawable(
                    res, blurBitmap);
            this.setBackgroundDrawable(newBackground);
        }

        mLoaderManager = mLauncher.getLoaderManager();
        // Creates loader 0 if it does not exist yet and forces a load at once with the current
        // query, which is empty here.
        mLoaderManager.initLoader(0, null, this).forceLoad();

        mOne = ((ImageButton) findViewById(R.id.tnine_one));
        mTwo = ((ImageButton) findViewById(R.id.tnine_two));
        mThree = ((ImageButton) findViewById(R.id.tnine_three));
        mFour = ((ImageButton) findViewById(R.id.tnine_four));
        mFive = ((ImageButton) findViewById(R.id.tnine_five));
        mSix = ((ImageButton) findViewById(R.id.tnine_six));
        mSeven = ((ImageButton) findViewById(R.id.tnine_seven));
        mEight = ((ImageButton) findViewById(R.id.tnine_eight));
        mNine = ((ImageButton) findViewById(R.id.tnine_nine));
        mZero = ((ImageButton) findViewById(R.id.tnine_zero));
        mBack = ((ImageButton) findViewById(R.id.tnine_back));
        mDelete = ((ImageButton) findViewById(R.id.tnine_delete));

        mBack = ((ImageButton) findViewById(R.id.tnine_back));
        mDelete = ((ImageButton) findViewById(R.id.tnine_delete));
        mSearchText = ((EditText) findViewById(R.id.tnine_input_text));
        mGridView = (GridView) findViewById(R.id.tnine_gridview);

        mOne.setOnClickListener(this);
        mTwo.setOnClickListener(this);
        mThree.setOnClickListener(this);
        mFour.setOnClickListener(this);
        mFive.setOnClickListener(this);
        mSix.setOnClickListener(this);
        mSeven.setOnClickListener(this);
        mEight.setOnClickListener(this);
        mNine.setOnClickListener(this);
        mZero.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mBack.setOnClickListener(this);

        mSearchText.addTextChangedListener(new TextWatcher() {

            @Override
			public final void afterTextChanged(Editable e) {
            }

            @Override
			public final void beforeTextChanged(CharSequence s, int start,
                                                int count, int after) {
            }

            // Every edit, including those sent by keyDown and the clear in the back button,
            // restarts loader 0 with the new text.
            @Override
			public final void onTextChanged(CharSequence s, int start, int before,
                                            int count) {
                mQuery = s.toString();
                mLoaderManager.restartLoader(0, null, TNineAppSearch.this);
            }
        });
        ArrayList mApps = mLauncher.mDrawerShowApps;
        Context context = getContext();
        mAllappsAdapter = new AllappsAdapter(this, context);
        mGridView.setAdapter(mAllappsAdapter);
        // A tap launches the intent of the tapped view's AppInfo tag, and does nothing when that
        // intent is null.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
			public final void onItemClick(AdapterView adapterview, View view,
                                          int i, long l) {
                if (((AppInfo) view.getTag()).intent != null)
                    mLauncher.startActivity(((AppInfo) view.getTag()).intent);
            }
        });
    }

    @Override
	public void onLoadFinished(Loader loader, Object data) {
        ArrayList apps = ((ArrayList) data);
        if (mAllappsAdapter != null) {
            mAllappsAdapter.setData(apps);
            mAllappsAdapter.notifyDataSetChanged();
        }
    }

    @Override
	public void onLoaderReset(Loader loader) {
        loader.startLoading();
    }
}
