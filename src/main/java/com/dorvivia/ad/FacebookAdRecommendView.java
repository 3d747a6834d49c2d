/*
 * Renders a native ad as a card with a cover image, icon, title, summary and call-to-action
 * buttons. The ad comes either from a wrapper NativeAd through bindNativeAd or straight from an
 * SDK NativeAdBase through bindAd. onFinishInflate must run first, because both bind methods use
 * the child views it finds. Both bind paths set the cover height to half the screen width. Both
 * also split a summary too wide for one line into two text views, at an index proportional to the
 * part that fits. Clicks reach the ad through registerViewForInteraction and through the listener
 * and ad that setClickListener gives each child view.
 */
package com.dorvivia.ad;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAdBase;
import com.jalnotia.ads.NativeAd;
import com.dorvivia.launcher.Utilities;
import com.charging.views.FBImageView;
import com.charging.views.FBTextView;
import com.squareup.picasso.Picasso;
import com.welrovan.atop.launcher.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FacebookAdRecommendView extends FrameLayout {

    private LinearLayout recommendContainer;
    private FBImageView coverImage;
    private FBImageView iconImage;
    private FBTextView titleText;
    private FBTextView summaryText;
    private FBTextView summaryTextPart1;
    private FBTextView summaryTextPart2;
    private FBTextView actionButton;
    private FBTextView smallActionButton;

    private Rect bounds = new Rect();
    /**
     * Stored by setClickListener and called in performClick before the default handling.
     */
    private OnClickListener clickListener;

    /**
     * Set by bindNativeAd.
     */
    private NativeAd nativeAd;
    /**
     * Set by bindAd, and handed to the child views by setClickListener.
     */
    private NativeAdBase ad;

    private TextView sponsoredLabel;

    private boolean registered = false;

    public FacebookAdRecommendView(Context context) {
        super(context);
    }

    public FacebookAdRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FacebookAdRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FacebookAdRecommendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The four card margins are zeroed on the existing params without requesting layout, so they
     * apply at the next layout pass, for example after refresh.
     */
    public final void resetLayout() {
        if (recommendContainer != null) {
            LayoutParams params = (LayoutParams) recommendContainer.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.topMargin = 0;
            params.bottomMargin = 0;
        }

        findViewById(R.id.ad_divider).setBackgroundColor(getResources().getColor(R.color.gray));
    }

    /**
     * Changes only the right margin of the sponsored label. It applies at the next layout pass.
     */
    public final void setSponsoredMargin(int pixelMargin) {
        if (sponsoredLabel != null) {
            LayoutParams params = (LayoutParams) sponsoredLabel.getLayoutParams();
            params.rightMargin = pixelMargin;
        }
    }

    /**
     * Each child view gets the current ad, which is null before bindAd, and the listener. Image
     * views take the listener through a setter, text views through a field. Call this after bindAd
     * so the children get the ad.
     */
    public final void setClickListener(OnClickListener listener) {
        if (smallActionButton != null) {
            smallActionButton.setNativeAd(ad);
            smallActionButton.clickListener = listener;
        }

        if (actionButton != null) {
            actionButton.setNativeAd(ad);
            actionButton.clickListener = listener;
        }

        if (titleText != null) {
            titleText.setNativeAd(ad);
            titleText.clickListener = listener;
        }

        if (summaryText != null) {
            summaryText.setNativeAd(ad);
            summaryText.clickListener = listener;
        }

        if (summaryTextPart1 != null) {
            summaryTextPart1.setNativeAd(ad);
            summaryTextPart1.clickListener = listener;
        }

        if (summaryTextPart2 != null) {
            summaryTextPart2.setNativeAd(ad);
            summaryTextPart2.clickListener = listener;
        }

        if (coverImage != null) {
            coverImage.setNativeAd(ad);
            coverImage.setClickListener(listener);
        }

        if (iconImage != null) {
            iconImage.setNativeAd(ad);
            iconImage.setClickListener(listener);
        }

        clickListener = listener;
    }

    public final void bindNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (this.nativeAd != null) {
            // coverImage, titleText, both action buttons and recommendContainer are used without
            // null checks, so they must be present in the inflated layout.
            ViewGroup.LayoutParams params = coverImage.getLayoutParams();
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            // Example: a screen 1080 px wide gives a cover 540 px high.
            params.height = dm.widthPixels / 2;

            titleText.setText(nativeAd.getAdTitle());
            String summary = nativeAd.getAdBody();
            List<View> adClickableList = new ArrayList<>();
            if (summaryText != null && !TextUtils.isEmpty(summary)) {
                // Newlines become spaces, so the summary is measured as one line.
                summary = summary.replace("\n", " ");

                float padding = getResources().getDimension(R.dimen.ad_summary_padding);
                float maxWidth = (int) (dm.widthPixels - padding);

                int length = summary.length();

                float measuredWidth = summaryText.getPaint().measureText(summary);
                if ( measuredWidth > maxWidth) {
                    // The length is scaled by the fraction that fits, minus one. Example: maxWidth
                    // 900, measured 1200 and length 80 give 0.75 × 80 − 1 = 59. The first part is
                    // then characters 0 to 58 and the second part starts at 59.
                    int endIndex = (int) ((maxWidth / measuredWidth) * length) - 1;
                    // An index outside the string, for example a negative one on a very narrow
                    // screen, puts the whole summary in the single view.
                    if (endIndex >= 0 && endIndex < length) {
                        // Only the single view is hidden; the two part views keep whatever
                        // visibility the layout gives them.
                        summaryText.setVisibility(GONE);

                        String summaryPart1 = summary.substring(0, endIndex);

                        if (summaryTextPart1 != null) {
                            summaryTextPart1.setText(summaryPart1);
                        }

                        String summaryPart2 = summary.substring(endIndex, summary.length());

                        if (summaryTextPart2 != null) {
                            summaryTextPart2.setText(summaryPart2);
                        }
                    } else {
                        summaryText.setText(summary);
                    }
                } else {
                    summaryText.setText(summary);
                }
            }


            String callToActionText =  nativeAd.getAdCallToAction();
            actionButton.setText(callToActionText);
            smallActionButton.setText(callToActionText);

            String iconUrl = nativeAd.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                Picasso.with(getContext()).load(iconUrl).placeholder(R.mipmap.ic_launcher_application).into(iconImage);
            }

            String coverUrl = nativeAd.getCoverUrl();
            if (!TextUtils.isEmpty(coverUrl)) {
                Picasso.with(getContext()).load(coverUrl).into(coverImage);
            }

            recommendContainer.setVisibility(VISIBLE);

            // The source decides which registration path is used below.
            final String adSource = nativeAd.getAdSource();

            // These three views are passed as clickable only when the SDK ad can be read from the
            // wrapper.
            adClickableList.add(smallActionButton);
            adClickableList.add(actionButton);
            adClickableList.add(coverImage);

            // For source "fb_sdk", the method tries to reach the wrapped SDK ad so it can add an
            // ad-choices view and register the clickable list. On success it returns here.
            if (TextUtils.equals("fb_sdk", adSource)) {
                NativeAdBase ad = null;
                try {
                    // The wrapped SDK ad is read from the wrapper's field "fbAd"
                    Class<?> nativeAdCls = Class.forName(nativeAd.getClass().getName());
                    // Any failure leaves ad null.
                    Field field = nativeAdCls.getDeclaredField("fbAd");
                    field.setAccessible(true);
                    ad = (NativeAdBase)field.get(nativeAd);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (ad != null) {
                    AdChoicesView adChoiceView = new AdChoicesView(getContext(), ad);
                    ViewGroup parent = (ViewGroup) sponsoredLabel.getParent();

                    FrameLayout.LayoutParams choiceParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    choiceParams.gravity = Gravity.LEFT;
                    choiceParams.leftMargin =  Utilities.pxFromDp(3f, getContext().getResources().getDisplayMetrics());
                    // The ad-choices view goes into the sponsored label's parent, on the left with
                    // a 3 dp margin.
                    parent.addView(adChoiceView, choiceParams);
                    ad.registerViewForInteraction(FacebookAdRecommendView.this, adClickableList);
                    return;
                }
            }

            // Reached for "fb_sdk" only when the SDK ad could not be read, and then only
            // actionButton is registered. Any other source registers the whole card.
            if (TextUtils.equals("fb_sdk", adSource)) {
                nativeAd.registerViewForInteraction(actionButton);
            } else {
                nativeAd.registerViewForInteraction(FacebookAdRecommendView.this);
            }
        }
    }

    /**
     * Binds the SDK ad directly. Nothing is shown unless ad.isAdLoaded() is true. The text views also get
     * the ad so that clicks on them are tied to it.
     */
    public final void bindAd(NativeAdBase ad) {
        this.ad = ad;
        // The ad field is stored even when the ad is null or not loaded, so a later
        // setClickListener passes that value on.
        if (this.ad != null && ad.isAdLoaded()) {
            ViewGroup.LayoutParams params = coverImage.getLayoutParams();
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            params.height = dm.widthPixels / 2;

            titleText.setText(this.ad.getAdTitle());
            String summary = this.ad.getAdBody();
            List<View> adClickableList = new ArrayList<>();
            if (summaryText != null && !TextUtils.isEmpty(summary)) {
                summary = summary.replace("\n", " ");
                float padding = getResources().getDimension(R.dimen.ad_summary_padding);
                float maxWidth = (int) (dm.widthPixels - padding);
                int length = summary.length();
                float measuredWidth = summaryText.getPaint().measureText(summary);
                if ( measuredWidth > maxWidth) {
                    // Same proportional split as in bindNativeAd. Example: 900 of 1200 px over 80
                    // characters gives index 59.
                    int endIndex = (int) ((maxWidth / measuredWidth) * length) - 1;
                    if (endIndex >= 0 && endIndex < length) {
                        summaryText.setVisibility(GONE);

                        String summaryPart1 = summary.substring(0, endIndex);

                        if (summaryTextPart1 != null) {
                            summaryTextPart1.setText(summaryPart1);
                            // Here the visible summary views also get the ad and join the
                            // clickable list; in the one-line case summaryText does.
                            summaryTextPart1.setNativeAd(this.ad);
                            adClickableList.add(summaryTextPart1);
                        }

                        String summaryPart2 = summary.substring(endIndex, summary.length());

                        if (summaryTextPart2 != null) {
                            summaryTextPart2.setText(summaryPart2);
                            summaryTextPart2.setNativeAd(this.ad);
                            adClickableList.add(summaryTextPart2);
                        }
                    } else {
                        summaryText.setText(summary);
                        summaryText.setNativeAd(this.ad);
                        adClickableList.add(summaryText);
                    }
                } else {
                    summaryText.setText(summary);
                    summaryText.setNativeAd(this.ad);
                    adClickableList.add(summaryText);
                }
            }

            String callToActionText = this.ad.getAdCallToAction();
            actionButton.setText(callToActionText);
            smallActionButton.setText(callToActionText);

            // Unlike bindNativeAd, there is no URL check here: getAdIcon and getAdCoverImage must
            // return non-null images.
            Picasso.with(getContext()).load(ad.getAdIcon().getUrl()).placeholder(R.mipmap.ic_launcher_application).into(iconImage);

            Picasso.with(getContext()).load(ad.getAdCoverImage().getUrl()).into(coverImage);

            recommendContainer.setVisibility(VISIBLE);

            // A new ad-choices view is added to the sponsored label's parent on each loaded bind,
            // on the left with a 3 dp margin.
            AdChoicesView adChoiceView = new AdChoicesView(getContext(), this.ad);
            ViewGroup parent = (ViewGroup) sponsoredLabel.getParent();
            FrameLayout.LayoutParams choiceParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            choiceParams.gravity = Gravity.LEFT;
            choiceParams.leftMargin =  Utilities.pxFromDp(3f, getContext().getResources().getDisplayMetrics());
            parent.addView(adChoiceView, choiceParams);

            // The clickable list ends with the title, both buttons, the cover and the icon, after
            // any summary views added above.
            adClickableList.add(titleText);
            adClickableList.add(smallActionButton);
            adClickableList.add(actionButton);
            adClickableList.add(coverImage);
            adClickableList.add(iconImage);
            this.ad.registerViewForInteraction(FacebookAdRecommendView.this, adClickableList);
        }

    }

    /**
     * Hands the ad of the last bindAd call to the child views and shows the card.
     */
    public final void populate() {
        // Reuses the listener from an earlier setClickListener, which is null if none was set.
        setClickListener(clickListener);
        showContainer();
    }

    /**
     * Lays the card out again, so a new cover height applies, and redraws it.
     */
    public final void refresh() {
        requestLayout();
        invalidate();
    }

    public final void showContainer() {
        if (recommendContainer != null) {
            recommendContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Swaps the buttons: the large one is removed from layout and the small one shown.
     */
    public final void showSmallActionButton() {
        actionButton.setVisibility(GONE);
        smallActionButton.setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The two summary part views are null-checked in the bind methods. The other views found
        // here are used without checks.
        recommendContainer = (LinearLayout) findViewById(R.id.fb_recommend_container);

        coverImage =(FBImageView) findViewById(R.id.cover_image);
        iconImage = (FBImageView)findViewById(R.id.fb_detail_icon);
        titleText =(FBTextView) findViewById(R.id.fb_ad_title);
        summaryText =(FBTextView) findViewById(R.id.fb_ad_summary_textview);
        actionButton =(FBTextView) findViewById(R.id.fb_ad_action_call);
        smallActionButton =(FBTextView) findViewById(R.id.fb_ad_action_call_small);
        sponsoredLabel = (TextView) findViewById(R.id.cover_ad_sponsored);
        summaryTextPart1 =(FBTextView) findViewById(R.id.fb_ad_summary_textview_1);
        summaryTextPart2 =(FBTextView) findViewById(R.id.fb_ad_summary_textview_2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The listener runs before super.performClick, which still calls any listener set through
        // setOnClickListener.
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        return super.performClick();
    }
}
