/*
 * Lets the user choose a search bar shape, logo style and color, and shows a live preview over a
 * strip of the current wallpaper. It saves the three choices whenever the screen pauses. onCreate
 * loads the saved shape, color and logo from SettingData, binds the views, checks the matching
 * radio buttons and draws the first preview. Radio group changes and the color picker dialog write
 * the shared mShape, mLogo and mColor fields, then call setPreviewLogo and setPreSearchBg. Those
 * two methods draw one of three preview layouts: the plain bar, the date card for shapes 3 and 4,
 * or the no-background bar for shape 5.
 */
package com.dorvivia.launcher;

import android.app.ActionBar;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;
import com.android.colorpicker.ui.ColorSwatchDrawable;
import com.dorvivia.launcher.setting.SearchDrawable;
import com.dorvivia.launcher.setting.data.SettingData;
import com.welrovan.atop.launcher.R;

import java.util.Calendar;

public class SearchStyleActivity extends Activity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private RelativeLayout mPreSearchLayout;
    private ImageView mPreViewLogo;
    private ImageView mPreViewVoice;
    private ImageView mPreviewBg;
    private RadioGroup mBgGroup;
    private FrameLayout mBgColorLayout;
    /**
     * Swatch of the current mColor; refreshed at start and whenever the picker reports a new
     * color.
     */
    ImageView mBgColorIcon;
    private RadioGroup mLogoGroup;
    /**
     * Drawable ids indexed by logo code; mVoiceIds holds the matching mic drawables in the same
     * order, so both arrays need an entry for every logo code in use.
     */
    private int[] mLogoIds;
    private int[] mVoiceIds;
    private FrameLayout mPreGLayout;
    private ImageView mPreGLogo;
    private FrameLayout mPreGColor;
    private TextView mPreDay;
    private TextView mPreYear;
    private RelativeLayout mPreNoBgLayout;
    private ImageView mPreNoBgLogo;
    private ImageView mPreNoBgVoice;
    private ImageView mPreNoBgBox;
    /**
     * Bar color shared by every preview path and saved in onPause; starts from the stored setting.
     */
    int mColor;
    // 0 rectangle, 1 round, 2 rectangular box, 3 rectangle with G, 4 round with G, 5 no background
    private int mShape;
    // 0 color G, 1 G, 2 color Google, 3 Google, 4 color italic Google, 5 italic Google, 6 search logo
    private int mLogo;
    /**
     * Backs the plain bar preview for shapes 0 to 2, while mGDrawable backs the date card for
     * shapes 3 and 4; both are repainted in place through update.
     */
    private SearchDrawable mSearchDrawable;
    private SearchDrawable mGDrawable;
    /**
     * The card's own layout params object, resized in setPreviewLogo and reapplied so the card
     * width follows the logo code.
     */
    private FrameLayout.LayoutParams mRectGParams;
    private Context mContext;

    /**
     * Crops the top-left corner of the wallpaper to at most the screen width and 120dp high, each
     * clamped to the bitmap's own size. For example, a 1080px wide screen with a 720px wide
     * wallpaper gives a 720px wide crop. Returns null when there is no wallpaper bitmap, when it
     * is recycled, or when either side is zero.
     */
    private Bitmap getBitmap() {
        Bitmap preBitmap = null;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        if (wallpaperManager != null) {
            BitmapDrawable wallPaper = (BitmapDrawable) wallpaperManager.getDrawable();
            if (wallPaper != null && wallPaper.getBitmap() != null) {
                Bitmap bitmap = wallPaper.getBitmap();
                int width = dm.widthPixels > bitmap.getWidth() ? bitmap.getWidth() : dm.widthPixels;
                int height = Utilities.pxFromDp(120.0F, dm) > bitmap.getHeight() ?
                        bitmap.getHeight() : Utilities.pxFromDp(120.0F, dm);
                preBitmap = !bitmap.isRecycled() && width > 0 && height > 0 ? Bitmap.createBitmap(bitmap, 0, 0, width, height) : null;
                try {
                    // Asks the manager to drop its cached wallpaper once the crop is taken; any
                    // exception is swallowed so the preview still gets its crop.
                    wallpaperManager.forgetLoadedWallpaper();
                } catch (Exception e) {
                }
            }
        }
        return preBitmap;
    }

    /**
     * Copies a typed-array resource into plain drawable ids; an entry that is not a resource
     * becomes 0. The pooled TypedArray is recycled before returning.
     */
    private int[] getIds(int arrayId) {
        TypedArray array = getResources().obtainTypedArray(arrayId);
        int length = array.length();
        int[] ids = new int[length];
        for (int i = 0; i < length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }

    /**
     * Acts only on the single-color logo codes 1, 3, 5 and 6; codes 0, 2 and 4 keep their own
     * colors. Code 6 loads the full logo from the array on card shapes 3 and 4 and the small
     * search logo on other shapes. The logo and its mic drawable are then tinted with a fixed
     * color constant.
     */
    private void resetDrawable() {
        if (mLogo != 0 && mLogo != 2 && mLogo != 4) {
            Drawable logo;
            if (mLogo == 6) {
                if (mShape == 3 || mShape == 4) {
                    logo = ContextCompat.getDrawable(mContext, mLogoIds[mLogo]);
                } else {
                    logo = ContextCompat.getDrawable(mContext, R.drawable.search_logo_small);
                }
            } else {
                logo = ContextCompat.getDrawable(mContext, mLogoIds[mLogo]);
            }
            Drawable voice = ContextCompat.getDrawable(mContext, mVoiceIds[mLogo]);
            tintDrawable(logo, -4342339);
            tintDrawable(voice, -4342339);
        }
    }

    /**
     * Fills the card's two date lines from the current calendar and paints both in mColor. Shape 3
     * uses full weekday and month names; any other shape uses the short arrays, with the year
     * before the month. For example, March 5 gives MONTH 2, so month is 3 and months[2] is
     * formatted with 5.
     */
    private void setDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from 1 to 7, so week - 1 indexes the weekday arrays from 0; these need
        // seven entries, and the month arrays need twelve.
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        String preDay;
        String preYear;
        if (mShape == 3) {
            String[] weeks = getResources().getStringArray(R.array.weeks);
            String[] months = getResources().getStringArray(R.array.months);
            String format = getResources().getString(R.string.month_and_day);
            preDay = String.format(format, months[month - 1], day);
            format = getResources().getString(R.string.week_and_year);
            preYear = String.format(format, weeks[week - 1], year);
        } else {
            String[] firstWeeks = getResources().getStringArray(R.array.first_weeks);
            String[] months = getResources().getStringArray(R.array.short_months);
            String format = getResources().getString(R.string.week_and_day);
            preDay = String.format(format, firstWeeks[week - 1], day);
            format = getResources().getString(R.string.year_and_month);
            preYear = String.format(format, year, months[month - 1]);
        }
        mPreDay.setText(preDay);
        mPreYear.setText(preYear);
        mPreDay.setTextColor(mColor);
        mPreYear.setTextColor(mColor);
    }

    /**
     * Draws the no-background preview for a logo code. Colored codes 0, 2 and 4 keep their own
     * colors and get the colored box. Any other code has its logo, mic and plain box tinted with
     * mColor.
     */
    private void setPreNobg(int logo) {
        Drawable logoDrawable = ContextCompat.getDrawable(mContext, mLogoIds[logo]);
        Drawable voiceDrawable = ContextCompat.getDrawable(mContext, mVoiceIds[logo]);
        Drawable boxDrawable;
        if (logo == 0 || logo == 2 || logo == 4) {
            boxDrawable = ContextCompat.getDrawable(mContext, R.drawable.search_no_bg_color_box);
            mPreNoBgLogo.setBackgroundDrawable(logoDrawable);
            mPreNoBgVoice.setBackgroundDrawable(voiceDrawable);
            mPreNoBgBox.setBackgroundDrawable(boxDrawable);
        } else {
            mPreNoBgLogo.setBackgroundDrawable(tintDrawable(logoDrawable, mColor));
            boxDrawable = ContextCompat.getDrawable(mContext, R.drawable.search_no_bg_box);
            mPreNoBgLogo.setBackgroundDrawable(tintDrawable(logoDrawable, mColor));
            mPreNoBgVoice.setBackgroundDrawable(tintDrawable(voiceDrawable, mColor));
            mPreNoBgBox.setBackgroundDrawable(tintDrawable(boxDrawable, mColor));
        }
    }

    /**
     * Repaints whichever preview matches mShape. Shapes 3 and 4 update the card drawable and date
     * text, and shape 5 redraws the no-background views. Any other value, including an unknown
     * code, updates the plain bar drawable.
     */
    final void setPreSearchBg() {
        if (mShape == 3 || mShape == 4) {
            mGDrawable.update(mShape, mColor);
            mPreGColor.setBackgroundDrawable(mGDrawable);
            setDate();
        } else if (mShape == 5) {
            setPreNobg(mLogo);
        } else {
            mSearchDrawable.update(mShape, mColor);
            mPreSearchLayout.setBackgroundDrawable(mSearchDrawable);
        }
    }

    /**
     * Stores the logo code and redraws the logo in the active preview; a code at or past the end
     * of mLogoIds is ignored and leaves mLogo unchanged. On shape 3 the card is 100dp wide for
     * codes 2 to 5 and 80dp otherwise, always 50dp tall. Shape 4 keeps 80 by 50dp and asks the
     * drawable for a scaled logo on codes 2 to 5.
     */
    private void setPreviewLogo(int index) {
        if (index < mLogoIds.length) {
            mLogo = index;
            if (mShape == 3) {
                if (mLogo >= 2 && mLogo <= 5) {
                    mRectGParams.width = Utilities.pxFromDp(100.0F, getResources().getDisplayMetrics());
                } else {
                    mRectGParams.width = Utilities.pxFromDp(80.0F, getResources().getDisplayMetrics());
                }
                mRectGParams.height = Utilities.pxFromDp(50.0F, getResources().getDisplayMetrics());
                mPreGColor.setLayoutParams(mRectGParams);
                resetDrawable();
                mGDrawable.setLogo(mLogo);
            } else if (mShape == 4) {
                mRectGParams.height = Utilities.pxFromDp(50.0F, getResources().getDisplayMetrics());
                mRectGParams.width = Utilities.pxFromDp(80.0F, getResources().getDisplayMetrics());
                mPreGColor.setLayoutParams(mRectGParams);
                resetDrawable();
                if (mLogo >= 2 && mLogo <= 5) {
                    mGDrawable.setScaleLogo(mLogo);
                } else {
                    mGDrawable.setLogo(mLogo);
                }
            } else if (mShape == 5) {
                setPreNobg(mLogo);
            } else {
                resetDrawable();
                // In the plain bar, code 6 shows the small search logo instead of its array entry,
                // while the mic still comes from mVoiceIds[6].
                if (mLogo == 6) {
                    mPreViewLogo.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.search_logo_small));
                } else {
                    mPreViewLogo.setBackgroundDrawable(ContextCompat.getDrawable(mContext, mLogoIds[mLogo]));
                }
                mPreViewVoice.setBackgroundDrawable(ContextCompat.getDrawable(mContext, mVoiceIds[mLogo]));
            }
        }
    }

    /**
     * Wraps the drawable with DrawableCompat and tints the wrapper; callers set the returned
     * drawable on views, since the tint is applied to it.
     */
    private static Drawable tintDrawable(Drawable mBindDrawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(mBindDrawable);
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * Maps the checked radio id in either group to a shape or logo code; an id not listed leaves
     * the code unchanged. A shape change switches which of the three preview layouts is visible,
     * then redraws both logo and background. A logo change only redraws the logo.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int id = group.getId();
        if (id == R.id.search_bg_group) {
            switch (checkedId) {
                case R.id.search_round_bg:
                    mShape = 1;
                    break;
                case R.id.search_rectangular_box_bg:
                    mShape = 2;
                    break;
                case R.id.search_round_g_bg:
                    mShape = 4;
                    break;
                case R.id.search_rectangle_bg:
                    mShape = 0;
                    break;
                case R.id.search_rectangle_g_bg:
                    mShape = 3;
                    break;
                case R.id.search_no_bg:
                    mShape = 5;
                    break;
                default:break;
            }
            // Exactly one of the three preview layouts stays visible; shapes 0 to 2 and any
            // unknown code fall to the plain bar.
            if (mShape == 3 || mShape == 4) {
                mPreNoBgLayout.setVisibility(View.GONE);
                mPreSearchLayout.setVisibility(View.GONE);
                mPreGLayout.setVisibility(View.VISIBLE);
            } else if (mShape == 5) {
                mPreSearchLayout.setVisibility(View.GONE);
                mPreGLayout.setVisibility(View.GONE);
                mPreNoBgLayout.setVisibility(View.VISIBLE);
            } else {
                mPreSearchLayout.setVisibility(View.VISIBLE);
                mPreGLayout.setVisibility(View.GONE);
                mPreNoBgLayout.setVisibility(View.GONE);
            }
            // Runs before setPreSearchBg so the card size and the drawable's logo already match
            // the new shape when the background is repainted.
            setPreviewLogo(mLogo);
            setPreSearchBg();
        } else if (id == R.id.search_logo_group) {
            switch (checkedId) {
                case R.id.search_logo:
                    mLogo = 6;
                    break;
                case R.id.search_color_g_logo:
                    mLogo = 0;
                    break;
                case R.id.search_g_logo:
                    mLogo = 1;
                    break;
                case R.id.search_color_google_logo:
                    mLogo = 2;
                    break;
                case R.id.search_google_logo:
                    mLogo = 3;
                    break;
                case R.id.search_italic_google_logo:
                    mLogo = 5;
                    break;
                case R.id.search_color_italic_google_logo:
                    mLogo = 4;
                    break;
                default:break;
            }
            setPreviewLogo(mLogo);
        }
    }

    /**
     * Only the color swatch container is handled. A picker preference is built in code, seeded
     * with the saved color from SettingData, and shown as a dialog, with the alpha slider off and
     * hex entry on.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.search_bg_color_content:
                ColorPickerPreference colorPicker = new ColorPickerPreference(this);
                colorPicker.setKey("pref_search_bar_color");
                colorPicker.setAlphaSliderEnabled(false);
                colorPicker.setHexValueEnabled(true);
                colorPicker.setColor(SettingData.getSearchBarColor(this));
                colorPicker.showDialog();
                colorPicker.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference,
                                                      Object newValue) {
                        // The picked value arrives as an Integer color; it replaces the shared
                        // color, refreshes the swatch and repaints the preview. Returning true
                        // accepts the change.
                        mColor = (Integer) newValue;
                        mBgColorIcon.setImageDrawable(new ColorSwatchDrawable(getResources(), mColor));
                        setPreSearchBg();
                        return true;
                    }
                });
                break;
            default:break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The night theme is applied before setContentView so the inflated views use it.
        if (SettingData.getNightModeEnable(this)) {
            this.setTheme(R.style.SettingNightTheme);
        }
        setContentView(R.layout.search_bar_style);
        mContext = this;
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.setTitle(getResources().getString(R.string.pref_searchbar_style));
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(false);
        }
        mPreSearchLayout = (RelativeLayout) findViewById(R.id.preview_search);
        mPreviewBg = (ImageView) findViewById(R.id.preview_bg);
        // Without a usable wallpaper crop, the backdrop falls back to a solid setting color.
        Bitmap preViewBitmap = getBitmap();
        if (preViewBitmap != null) {
            mPreviewBg.setImageBitmap(preViewBitmap);
        } else {
            mPreviewBg.setImageDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.setting_primary_color)));
        }
        mPreViewLogo = (ImageView) findViewById(R.id.search_icon);
        mPreViewVoice = (ImageView) findViewById(R.id.search_voice);
        mPreGLayout = (FrameLayout) findViewById(R.id.preview_search_g);
        mPreGLogo = (ImageView) findViewById(R.id.preview_g_logo);
        mPreGColor = (FrameLayout) findViewById(R.id.preview_g_color);
        mPreDay = (TextView) findViewById(R.id.preview_day);
        mPreYear = (TextView) findViewById(R.id.preview_year);
        mPreNoBgLayout = (RelativeLayout) findViewById(R.id.preview_no_bg);
        mPreNoBgLogo = (ImageView) findViewById(R.id.preview_no_bg_logo);
        mPreNoBgVoice = (ImageView) findViewById(R.id.preview_no_bg_voice);
        mPreNoBgBox = (ImageView) findViewById(R.id.preview_no_bg_box);
        mBgGroup = (RadioGroup) findViewById(R.id.search_bg_group);
        mBgGroup.setOnCheckedChangeListener(this);
        mBgColorLayout = (FrameLayout) findViewById(R.id.search_bg_color_content);
        mBgColorLayout.setOnClickListener(this);
        mBgColorIcon = (ImageView) findViewById(R.id.search_bg_color);
        mLogoGroup = (RadioGroup) findViewById(R.id.search_logo_group);
        mLogoGroup.setOnCheckedChangeListener(this);
        // Keeps the card's own params object; setPreviewLogo changes it and sets it back on the
        // card.
        mRectGParams = (FrameLayout.LayoutParams) mPreGColor.getLayoutParams();
        mLogoIds = getIds(R.array.pref_search_logo);
        mVoiceIds = getIds(R.array.pref_mic_logo);

        // Initial state comes from SettingData, and both drawables start with the same shape,
        // color and logo.
        mShape = SettingData.getSearchBarBg(this);
        mColor = SettingData.getSearchBarColor(this);
        mLogo = SettingData.getSearchBarLogo(this);
        mSearchDrawable = new SearchDrawable(this, mShape, mColor, mLogo);
        mGDrawable = new SearchDrawable(this, mShape, mColor, mLogo);
        // Maps the stored logo code to its radio id; an unknown code leaves select at 0, which
        // matches no listed id.
        int select = 0;
        switch (mLogo) {
            case 6:
                select = R.id.search_logo;
                break;
            case 1:
                select = R.id.search_g_logo;
                break;
            case 0:
                select = R.id.search_color_g_logo;
                break;
            case 3:
                select = R.id.search_google_logo;
                break;
            case 2:
                select = R.id.search_color_google_logo;
                break;
            case 5:
                select = R.id.search_italic_google_logo;
                break;
            case 4:
                select = R.id.search_color_italic_google_logo;
                break;
            default:break;
        }
        // The listeners were attached above, so check can already run onCheckedChanged and draw a
        // preview; the explicit calls below draw it in any case.
        mLogoGroup.check(select);
        // Maps the stored shape code to its radio id the same way, resetting select to 0 for an
        // unknown code.
        switch (mShape) {
            case 1:
                select = R.id.search_round_bg;
                break;
            case 2:
                select = R.id.search_rectangular_box_bg;
                break;
            case 4:
                select = R.id.search_round_g_bg;
                break;
            case 0:
                select = R.id.search_rectangle_bg;
                break;
            case 3:
                select = R.id.search_rectangle_g_bg;
                break;
            case 5:
                select = R.id.search_no_bg;
                break;
            default:
                select = 0;
                break;
        }
        mBgGroup.check(select);
        mBgColorIcon.setImageDrawable(new ColorSwatchDrawable(getResources(), mColor));
        // Redraws once more after both groups are set. setDate is repeated so the card text is
        // filled even when the starting shape is not 3 or 4.
        setPreviewLogo(mLogo);
        setPreSearchBg();
        setDate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Up in the action bar closes the screen; the choices are still saved because onPause runs
        // as the activity finishes.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Writes all three current choices to SettingData every time the screen pauses, so leaving by
     * back, Up or switching apps keeps them; there is no separate save or cancel.
     */
    @Override
    protected void onPause() {
        SettingData.setSearchBarBg(this, mShape);
        SettingData.setSearchBarColor(this, mColor);
        SettingData.setSearchBarLogo(this, mLogo);
        super.onPause();
    }
}
