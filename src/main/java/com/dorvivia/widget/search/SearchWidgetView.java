/*
 * Builds a horizontal row of logo, hint and mic icon. update() reads shape, colour and logo index
 * from SettingData and swaps the background drawable and icons to match. While attached, the view
 * listens on the default shared preferences and reruns update() for any key starting with
 * pref_search_bar_.
 */
package com.dorvivia.widget.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvivia.launcher.setting.SearchDrawable;
import com.dorvivia.launcher.setting.data.SettingData;
import com.welrovan.atop.launcher.R;

/**
 * The desktop's search bar (widget 8081) in the style SearchStyleActivity stores: shape and colour drawn by
 * SearchDrawable (the G shapes with their logo), else the logo at the left; the mic at the right. It redraws
 * whenever the stored style changes.
 */
public class SearchWidgetView extends LinearLayout implements SharedPreferences.OnSharedPreferenceChangeListener {
    final ImageView mLogo;
    final ImageView mVoice;
    private final TextView mHint;

    public SearchWidgetView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp in pixels; the icons are twice this size square, and the hint is padded by it on
        // both sides.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        mLogo = new ImageView(context);
        addView(mLogo, new LayoutParams(pad * 2, pad * 2));
        mHint = new TextView(context);
        mHint.setText(R.string.kk_widget_search);
        mHint.setTextColor(0xFF9E9E9E);
        mHint.setPadding(pad, 0, pad, 0);
        // Zero width with weight 1 gives the hint all the width between the two icons.
        addView(mHint, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mVoice = new ImageView(context);
        addView(mVoice, new LayoutParams(pad * 2, pad * 2));
        update();
    }

    /** Applies the stored shape, colour and logo as the editor's preview shows them. */
    void update() {
        Context c = getContext();
        int shape = SettingData.getSearchBarBg(c);
        int color = SettingData.getSearchBarColor(c);
        int logo = SettingData.getSearchBarLogo(c);
        // Both arrays are indexed by the same logo number so the mic matches the logo; they are
        // recycled once their ids are read.
        TypedArray logos = getResources().obtainTypedArray(R.array.pref_search_logo);
        TypedArray mics = getResources().obtainTypedArray(R.array.pref_mic_logo);
        // Clamps the stored index into the logo array, so with n entries a larger value becomes n
        // - 1 and a negative one becomes 0.
        logo = Math.max(0, Math.min(logo, logos.length() - 1));
        // Logo 6 uses a separate small drawable rather than its array entry.
        Drawable logoDrawable = ContextCompat.getDrawable(c, logo == 6 ? R.drawable.search_logo_small
                : logos.getResourceId(logo, 0));
        Drawable voice = ContextCompat.getDrawable(c, mics.getResourceId(logo, 0));
        logos.recycle();
        mics.recycle();
        // Logos 0, 2 and 4 keep their own colours, and with shape 5 they get the colour box; the
        // others are tinted with the stored colour.
        boolean colourLogo = logo == 0 || logo == 2 || logo == 4;
        // Shape 5 uses a fixed box drawable; every other shape is drawn by SearchDrawable.
        if (shape == 5) {
            setBackgroundDrawable(ContextCompat.getDrawable(c,
                    colourLogo ? R.drawable.search_no_bg_color_box : R.drawable.search_no_bg_box));
            if (!colourLogo) {
                // mutate() gives each drawable its own state, so the tint does not spread to other
                // users of the same resource.
                DrawableCompat.setTint(getBackground().mutate(), color);
                DrawableCompat.setTint(logoDrawable.mutate(), color);
                DrawableCompat.setTint(voice.mutate(), color);
            }
        } else {
            SearchDrawable background = new SearchDrawable(c, shape, color, logo);
            // Only shape 4 with logos 2 to 5 has SearchDrawable scale its logo.
            if (shape == 4 && logo >= 2 && logo <= 5) {
                background.setScaleLogo(logo);
            }
            setBackgroundDrawable(background);
        }
        // The G shapes draw their logo large at the left, where the hint would be.
        mLogo.setImageDrawable(shape == 3 || shape == 4 ? null : logoDrawable);
        // INVISIBLE rather than GONE keeps the hint's weighted width, so the mic stays at the
        // right edge.
        mHint.setVisibility(shape == 3 || shape == 4 ? INVISIBLE : VISIBLE);
        mVoice.setImageDrawable(voice);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Only the search bar's keys trigger a redraw; a null key is ignored.
        if (key != null && key.startsWith("pref_search_bar_")) {
            update();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PreferenceManager.getDefaultSharedPreferences(getContext()).registerOnSharedPreferenceChangeListener(this);
        // Catches style changes made while detached, when no listener was registered.
        update();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the registration on attach so a detached view is no longer called back.
        PreferenceManager.getDefaultSharedPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDetachedFromWindow();
    }
}
