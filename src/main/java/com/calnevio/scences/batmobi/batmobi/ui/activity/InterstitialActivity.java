/*
 * Hosts a full-screen native ad chosen by intent extras. onCreate applies an optional theme, may
 * label the recents entry, sets the layout from getLayoutResId, then calls bindViews and
 * applyIntent in that order. onNewIntent reruns applyIntent, so one instance can show a new ad.
 * applyIntent inflates the ad view into adContainer, binds it and reads its touch type, which
 * decides whether taps on contentContainer click the ad (2), close the activity (3) or do nothing.
 * Both finish and onDestroy release the ad view, and subclasses change the layout and views
 * through the protected hooks.
 */
package com.calnevio.scences.batmobi.batmobi.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.calnevio.scences.batmobi.batmobi.ui.BaseNativeAdView;
import com.calnevio.scences.Drawables;
import com.calnevio.scences.ViewIds;
import com.calnevio.scences.Layouts;

import java.util.Random;

public class InterstitialActivity extends Activity implements View.OnClickListener {
    private final String TAG = InterstitialActivity.class
            .getName();
    protected ViewGroup contentContainer;
    protected ViewGroup adContainer;
    protected View cancelButton;
    /**
     * The current ad view. Each applyIntent replaces it, and clearAdView sets it to null.
     */
    protected BaseNativeAdView adView;
    /**
     * The touch mode read from the ad view after binding. 2 makes a tap on the content area
     * trigger the call to action, 3 makes it close the activity, and other values leave the area
     * without a listener.
     */
    protected int touchType;

    /**
     * Releases the previous ad view before replacing it, so repeated intents do not keep an old ad
     * alive. The view fills the container both ways.
     */
    private void inflateAdLayout(int layoutId) {
        if (null != adView) {
            adView.release();
        }
        adView = ((BaseNativeAdView) getLayoutInflater().inflate(layoutId,
                null));
        adContainer.removeAllViews();
        adContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * adView is set to null after release, so a second call only empties the container again.
     */
    private void clearAdView() {
        adContainer.removeAllViews();
        if (adView != null) {
            adView.release();
            adView = null;
        }
    }

    @LayoutRes
    protected int getLayoutResId() {
        return Layouts.activityInterstitial;
    }

    /**
     * A non-zero layout_id extra wins. Otherwise the style extra picks the layout: 0 chooses at
     * random, 1 gives style one, and any other value, such as 5, gives style two. Both paths end
     * in inflateAdLayout, which releases any previous ad first.
     */
    protected void applyIntent(Intent intent) {
        int layoutId = intent.getIntExtra("layout_id", 0);
        if (layoutId != 0) {
            inflateAdLayout(layoutId);
        } else {
            int style = intent.getIntExtra("style", 0);
            adContainer.removeAllViews();
            int layout = Layouts.adViewStyleOne;
            // style 0 picks one of the two layouts at random
            if (style == 0) {
                // nextInt(2) returns 0 or 1, so each style is picked about half the time.
                if (new Random().nextInt(2) == 1) {
                    layout = Layouts.adViewStyleTwo;
                }
            } else {
                if (style == 1) {
                    layout = Layouts.adViewStyleOne;
                } else {
                    layout = Layouts.adViewStyleTwo;
                }
            }
            inflateAdLayout(layout);
        }

        // If the ad view cannot bind the intent's ad, the activity closes and no touch mode is
        // set.
        if (!adView.bindAd(intent)) {
            finish();
            return;
        }

        touchType = adView.getTouchType();
        switch (touchType) {
            case 2:
                // Modes 2 and 3 both listen on the content container, and onClick tells them apart
                // by touchType.
                contentContainer.setOnClickListener(this);
                return;
            case 3:
                contentContainer.setOnClickListener(this);
                return;
            default:
        }
    }

    /**
     * Must run after setContentView. The layout must contain all three views, and a missing one
     * aborts creation with an exception.
     */
    protected void bindViews() {
        contentContainer = findViewById(ViewIds.contentContainer);
        adContainer = findViewById(ViewIds.adContainer);
        cancelButton = findViewById(ViewIds.cancelButton);

        if (cancelButton == null || contentContainer == null || adContainer == null) {
            throw new RuntimeException("not add cancel button...");
        }
        cancelButton.setOnClickListener(this);
    }

    /**
     * Always reports RESULT_OK and drops the ad view before closing.
     */
    public void finish() {
        clearAdView();
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * The cancel button always closes. Content-area taps act according to touchType. Exceptions,
     * for example from the ad's call to action, are printed and swallowed.
     */
    public void onClick(View view) {
        try {
            int id = view.getId();
            if (id == ViewIds.cancelButton) {
                finish();
                return;
            }

            if (touchType == 3 && id == ViewIds.contentContainer) {
                finish();
                return;
            }

            if (touchType == 2 && id == ViewIds.contentContainer && adView != null) {
                adView.clickCallToAction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The theme has to be set before super.onCreate and setContentView for it to apply.
        int theme = intent.getIntExtra("theme", -1);
        if (theme != -1) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        // Unless the extra is false, on Lollipop and later the recents entry gets the fixed label
        // and the task icon. Any failure, such as a drawable that is not a BitmapDrawable, is
        // ignored.
        if (intent.getBooleanExtra("fale_ad_owner", true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    Bitmap bmp = ((BitmapDrawable) getResources().getDrawable(Drawables.taskIcon)).getBitmap();
                    ActivityManager.TaskDescription description = new ActivityManager.TaskDescription("Advertisement", bmp);
                    setTaskDescription(description);
                } catch (Exception e) {
                }
            }
        }
        setContentView(getLayoutResId());
        bindViews();
        applyIntent(intent);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Also releases the ad when the activity is destroyed without going through finish.
        clearAdView();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyIntent(intent);
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStop() {
        super.onStop();
    }
}
