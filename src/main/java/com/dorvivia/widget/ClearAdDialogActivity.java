/*
 * Shows one of three popups, chosen in onCreate from intent extras: an ad only, a charging ad with
 * a cleaning circle, or the memory-boost result with a ring and a deep-clean prompt. onCreate
 * inflates the matching layout and finds the shared views. onAttachedToWindow then loads a native
 * ad from the manager that adParam selects, inserts it, logs show events, starts the clean
 * animation and moves the close button. If no ad is added to an ad-only or charging popup, the
 * activity finishes at once. onDestroy logs the stay time, destroys the ad through the same
 * manager that adParam selected, and unregisters the close receiver.
 */
package com.dorvivia.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotia.ads.NativeAd;
import com.dorvivia.ad.ThirdPartyNativeAdManager;
import com.dorvivia.ad.ThirdPartyNativeAdManagerB;
import com.dorvivia.ad.ThirdPartyNativeAdManagerC;
import com.dorvivia.analytics.Analytics;
import com.dorvivia.launcher.Utilities;
import com.dorvivia.launcher.util.AppUtil;
import com.charging.model.ChargingAdManager;
import com.charging.model.MobiOfferService;
import com.charging.views.FacebookAdRecommendView;
import com.welrovan.atop.launcher.R;
import com.lib.ch.ChargingVersionService;
import com.stats.session.ActivityTracker;

public class ClearAdDialogActivity extends Activity {
    private static final String TAG = ClearAdDialogActivity.class.getName();

    /**
     * Loaded in onAttachedToWindow. When it is non-null, onDestroy destroys the ad through the
     * matching manager.
     */
    private NativeAd nativeAd;
    private View moreBoostView;
    private TextView messageView;
    private ViewGroup rootLayout;
    private View closeButton;
    ClearViewIconCircle circleIcon;
    ViewGroup container;
    private boolean onlyAd;
    private boolean chargingAd;
    private String adParam;
    /**
     * Set in onCreate; onDestroy reports the whole seconds elapsed since then.
     */
    long startTime;

    /**
     * Reuses the caller's intent, so its extras and flags, such as sweepAngle and message, reach
     * onCreate unchanged.
     */
    public static void start(Context context, Intent intent) {
        intent.setClass(context, ClearAdDialogActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts the ad-only variant. FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity
     * launch it.
     */
    public static void startAdOnly(Context context, String adParam) {
        Intent intent = new Intent();
        intent.setClass(context, ClearAdDialogActivity.class);
        intent.putExtra("extra_only_ad", true);
        intent.putExtra("extra_popup_ad_param", adParam);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onAttachedToWindow() {
        boolean adAdded = false;

        final int currentOrientation = this.getResources().getConfiguration().orientation;
        boolean isPortrait = (currentOrientation == Configuration.ORIENTATION_PORTRAIT);
        boolean isPrimeUser = AppUtil.isPrimeUser(getApplicationContext());
        // Ads load only for non-prime users in portrait. Otherwise adAdded stays false.
        if (!isPrimeUser && isPortrait) {
            // adParam picks the ad manager. Three named placements each have their own manager,
            // and every other value, including null, falls back to the charging ad manager.
            // onDestroy must mirror this choice when it destroys the ad.
            if (TextUtils.equals("setting", adParam)) {
                nativeAd = ThirdPartyNativeAdManagerB.getInstance().loadAd(this);
            } else if (TextUtils.equals("sidebar_open", adParam)) {
                nativeAd = ThirdPartyNativeAdManagerC.getInstance().loadAd(this);
            } else if (TextUtils.equals("edit_mode", adParam)) {
                nativeAd = ThirdPartyNativeAdManager.getInstance().loadAd(this);
            } else {
                nativeAd = ChargingAdManager.getInstance().loadAd(this);
            }
            if (nativeAd != null) {
                Object adObject = nativeAd.getAdObject();

                // A View ad is first detached from any earlier parent, because a view can have
                // only one parent. It is then handed to AdPostTask, which is posted on the
                // container 100 ms later. The container gets 5dp top and bottom margins, and the
                // root is fixed at 300dp wide.
                if (adObject != null && adObject instanceof View) {
                    View adView = (View) adObject;
                    ViewGroup parent = (ViewGroup) adView.getParent();
                    if (parent != null) {
                        parent.removeView(adView);
                    }

                    adAdded = true;
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    int padding = Utilities.pxFromDp(5f, metrics);
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container
                            .getLayoutParams();
                    lp.topMargin = lp.topMargin + padding;
                    lp.bottomMargin = padding;

                    if (rootLayout.getLayoutParams() != null) {
                        ViewGroup.LayoutParams lp2 = rootLayout.getLayoutParams();
                        lp2.width = Utilities.pxFromDp(300f, metrics);
                        rootLayout.setLayoutParams(lp2);
                    }
                    container.postDelayed(new AdPostTask(this, adObject), 100);
                } else {
                    // Other ads are bound into an inflated recommend view with 5dp content padding
                    // and a 40dp icon, and added to the container immediately.
                    FacebookAdRecommendView recommendView = (FacebookAdRecommendView) LayoutInflater.from(
                            this).inflate(R.layout.charging_facebook_ad_recommend, container,
                            false);

                    recommendView.bindAd(nativeAd, this);
                    recommendView.setDisplayMode(1);

                    int padding = Utilities.pxFromDp(5f, getResources().getDisplayMetrics());
                    recommendView.setContentPadding(padding, padding);

                    int iconWidth = Utilities.pxFromDp(40f, getResources().getDisplayMetrics());
                    recommendView.setIconWidth(iconWidth);
                    container.addView(recommendView);
                    adAdded = true;
                }

                // moreBoostView is found only in the boost layout, so this guard also keeps it
                // from being dereferenced as null in the ad-only and charging variants.
                if (!onlyAd && !chargingAd) {
                    moreBoostView.setVisibility(View.GONE);
                }


                if (!onlyAd && !chargingAd) {
                    Analytics.logEvent(getApplicationContext(), "ad_boost_show_para", "bat");

                }
                // Logs one show event per variant: the placement is adParam for ad-only, and fixed
                // labels are used for charging and boost.
                if (onlyAd) {
                    Analytics.logEvent(getApplicationContext(),
                            "new_pop_fb_show_place_para", adParam);
                    MobiOfferService.reportShow(getApplicationContext(), "", "pro_popup", "",
                            "bat");
                } else if (chargingAd) {
                    Analytics.logEvent(getApplicationContext(),
                            "new_pop_fb_show_place_para", "enter_launcher");
                    MobiOfferService.reportShow(getApplicationContext(), "", "charging_popup", "",
                            "bat");
                } else {
                    Analytics.logEvent(getApplicationContext(),
                            "new_pop_fb_show_place_para", "boost");
                    MobiOfferService.reportShow(getApplicationContext(), "", "boost", "",
                            "bat");
                }
            }
        }
        // adAdded is true only when an ad view was added. Show times are saved only then, so they
        // reflect ads actually displayed.
        if (adAdded) {
            if (onlyAd) {
                ChargingVersionService.savePopupAdShow(getApplicationContext());
            }
            if (chargingAd) {
                ChargingVersionService.saveLastShowChargingTime(getApplicationContext());
            }
        } else {
            // An ad-only or charging popup has nothing to show without an ad, so it is hidden and
            // finished before the clean animation starts. The boost popup stays open but hides its
            // close button.
            if (onlyAd || chargingAd) {
                if (rootLayout != null) {
                    rootLayout.setVisibility(View.INVISIBLE);
                }
                this.finish();
                return;
            } else if (closeButton != null) {
                closeButton.setVisibility(View.GONE);
            }
        }
        // circleIcon exists only in the charging and boost layouts. Passing null for boost means
        // the release result is written to no view, which leaves the message set from the intent
        // in onCreate.
        if (circleIcon != null) {
            circleIcon.stopLoading();
            circleIcon.startClean(chargingAd ? messageView : null, new DialogDismissListener(this));

            if (adAdded) {
                container.setVisibility(View.VISIBLE);
            }
        }

        if (closeButton != null) {
            // For a View ad, the close button moves to the top-right of the root RelativeLayout at
            // child index 0, and the guide or head text is placed below it. The cast requires the
            // button's original layout params to be FrameLayout params.
            if (nativeAd != null && nativeAd.getAdObject() instanceof View) {
                ViewGroup vg = (ViewGroup) closeButton.getParent();

                if (vg != null) {
                    vg.removeView(closeButton);
                }

                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
                RelativeLayout.LayoutParams lpr = new RelativeLayout.LayoutParams(flp.width,
                        flp.height);
                lpr.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lpr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                rootLayout.addView(closeButton, 0, lpr);

                View guideTextView = findViewById(R.id.ad_guide);
                if (guideTextView == null) {
                    guideTextView = findViewById(R.id.clear_head);
                }

                if (guideTextView != null) {
                    RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) guideTextView.getLayoutParams();
                    relativeLayoutParams.addRule(RelativeLayout.BELOW, R.id.close);
                }
            } else if (container != null) {
                // Otherwise the button is moved from its current parent into the ad container.
                ViewGroup vg = (ViewGroup) closeButton.getParent();

                vg.removeView(closeButton);

                container.addView(closeButton);
            }

            // bringToFront raises the button above its siblings. The listener set here replaces
            // the CloseClickListener attached in onCreate.
            closeButton.bringToFront();
            closeButton.setOnClickListener(new AdClickListener(this));
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The alternate theme must be set before setContentView for it to apply to the inflated
        // views.
        boolean clickBlankNotClose = ChargingVersionService
                .isPopupClickBlankNotClose(getApplicationContext());
        if (clickBlankNotClose) {
            setTheme(R.style.ClearAdDialog);
        }

        Intent intent = getIntent();
        // These extras choose the layout; onlyAd takes precedence over chargingAd if both are set.
        onlyAd = intent.getBooleanExtra("extra_only_ad", false);
        chargingAd = intent.getBooleanExtra("extra_charging_ad", false);
        adParam = intent.getStringExtra("extra_popup_ad_param");
        if (onlyAd) {
            setContentView(R.layout.pro_popup_ad);
        } else if (chargingAd) {
            setContentView(R.layout.charging_popup_ad);
            circleIcon = (ClearViewIconCircle) findViewById(R.id.clear_circle_icon);
            circleIcon.enableMessage();
            circleIcon.applyDialogStyle();

            messageView = (TextView) findViewById(R.id.clean_circle_message);

        } else {

            setContentView(R.layout.clear_loading);
            circleIcon = (ClearViewIconCircle) findViewById(R.id.clear_circle_icon);
            circleIcon.enableMessage();
            circleIcon.applyDialogStyle();

            moreBoostView = findViewById(R.id.more_boost);
            ((ClearAdCircle) findViewById(R.id.clear_ad_circle)).setSweepAngle(intent.getFloatExtra("sweepAngle", 0));

            TextView deepMemoryTextView = (TextView) findViewById(R.id.tv_try_deep_clean);
            String releaseMore = this.getResources().getString(R.string.deep_clean_release_more);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(releaseMore);

            String language = this.getResources().getConfiguration().locale.getLanguage();
            if ("zh".equals(language)) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                        Color.parseColor("#76ff03"));
                // Highlights a fixed character range of the release-more string, with one range
                // for Chinese and another for other locales. The string resource must be at least
                // as long as the range end, or setSpan throws.
                stringBuilder.setSpan(foregroundColorSpan, 2, 6,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                        Color.parseColor("#76ff03"));
                stringBuilder.setSpan(foregroundColorSpan, 4, 15,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            deepMemoryTextView.setText(stringBuilder);

            messageView = (TextView) findViewById(R.id.clean_circle_message);
            TextView gotoButton = (TextView) findViewById(R.id.goto_clear);

            gotoButton.setOnClickListener(new GotoClearClickListener(this));
            String message = intent.getStringExtra("message");
            if (!TextUtils.isEmpty(message)) {

                SpannableStringBuilder style = new SpannableStringBuilder(message);
                // The blue span runs to the end of the message from a fixed start per recognized
                // phrase: 15, 3, or 0 for the whole message. Unrecognized messages are shown
                // without color.
                if (message.contains("Release memory")) {
                    style.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#229aff")),
                            15, message.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else if (message.contains("释放")) {
                    style.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#229aff")),
                            3, message.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (message.contains("in the best")) {
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#229aff")), 0,
                            message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                messageView.setText(style);
            }

        }

        rootLayout = (ViewGroup) findViewById(R.id.root_layout);
        container = (ViewGroup) findViewById(R.id.container);
        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Widens the window to the full screen width while keeping its current height.
        this.getWindow().setLayout(dm.widthPixels, this.getWindow().getAttributes().height);

        startTime = System.currentTimeMillis();

        closeButton = findViewById(R.id.close);
        if (closeButton != null) {
            closeButton.setOnClickListener(new CloseClickListener(this));
        }

        // Depending on a stored setting, an ad-only popup either anchors its window to the top or
        // clears the root's top margin.
        if (onlyAd) {
            Window window = getWindow();
            if (window != null) {

                boolean popupShowUpper = ChargingVersionService
                        .isPopupShowUpper(getApplicationContext());
                if (popupShowUpper) {
                    WindowManager.LayoutParams attrs = window.getAttributes();
                    if (attrs != null) {
                        attrs.gravity = Gravity.TOP;
                        window.setAttributes(attrs);
                    }
                } else {
                    if (rootLayout != null) {
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
                        if (lp != null) {
                            lp.topMargin = 0;
                            rootLayout.setLayoutParams(lp);
                        }
                    }
                }

            }
        }
        // Registers the receiver for the system-dialog close broadcast. Registration errors are
        // ignored, and onDestroy tries to unregister it.
        closeReceiver = new CloseDialogReceiver(this);
        IntentFilter intentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        try {
            registerReceiver(closeReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        long stopTime = System.currentTimeMillis();
        long timer = stopTime - startTime;
        // Stay time is truncated to whole seconds, so 2.9 s is logged as 2.
        int time = (int) (timer / 1000);
        Analytics.logEvent(getApplicationContext(), "boost_fbad_stay_time_para",
                String.valueOf(time));
        // Follows the same adParam branches as onAttachedToWindow, so the ad is destroyed through
        // the manager that loaded it.
        if (nativeAd != null) {
            if (TextUtils.equals("setting", adParam)) {
                ThirdPartyNativeAdManagerB.getInstance().destroy();
            } else if (TextUtils.equals("sidebar_open", adParam)) {
                ThirdPartyNativeAdManagerC.getInstance().destroy();
            } else if (TextUtils.equals("edit_mode", adParam)) {
                ThirdPartyNativeAdManager.getInstance().destroy();
            } else {
                ChargingAdManager.getInstance().destroy();
            }
        }
        // Unregistering throws if registration failed in onCreate, which the catch absorbs.
        if (closeReceiver != null) {
            try {
                unregisterReceiver(closeReceiver);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }

    private CloseDialogReceiver closeReceiver = null;
}
