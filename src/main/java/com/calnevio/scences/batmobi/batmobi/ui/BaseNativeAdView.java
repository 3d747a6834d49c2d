/*
 * Renders an ad, looked up in AdManager by the intent's "key" extra, into a layout whose child
 * views are found by id in onFinishInflate. bindAd takes one of two paths. For NativeAdInfo,
 * BatNativeAd and NativeAdBase ads it fills the title, body, call-to-action, icon and cover from
 * intent extras. For MediationAdapter ads it adds the view the adapter supplies. Either way it
 * then wires clicks according to the "touch_type" extra. Fixes that need measured sizes wait for
 * pre-draw listeners (MediaHeightAdjuster, TitleLineLimiter, BodyHider), which read this view's
 * fields and share the bodyHidden flag. IconLoadListener reacts to image loads, and release undoes
 * a binding and removes the ad from AdManager.
 */
package com.calnevio.scences.batmobi.batmobi.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotia.ads.NativeAd;
import com.calnevio.scences.R;
import com.calnevio.scences.batmobi.ad.AdManager;
import com.calnevio.scences.batmobi.ad.NativeAdInfo;
import com.calnevio.scences.batmobi.ad.Showable;
import com.calnevio.scences.batmobi.ad.admob.AdMobNativeAd;
import com.calnevio.scences.batmobi.ad.applovin.NativeAdImpl;
import com.calnevio.scences.batmobi.ad.applovin.ui.InlineCarouselCardMediaView;
import com.calnevio.scences.batmobi.ad.facebook.FacebookNativeBannerAd;
import com.calnevio.scences.batmobi.ad.mopub.MopubAdData;
import com.calnevio.scences.batmobi.ad.mopub.MopubNativeAd;
import com.calnevio.scences.batmobi.batmobi.BatMobi;
import com.calnevio.scences.batmobi.batmobi.ExitSceneManager;
import com.calnevio.scences.business.util.Prefs;
import com.calnevio.scences.lib.ads.mediation.adapter.MediationAdapter;
import com.batmobi.Ad;
import com.batmobi.BatNativeAd;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.image.loader.ImageLoader;
import com.mopub.nativeads.NativeRendererHelper;

import java.util.List;

public class BaseNativeAdView extends RelativeLayout implements View.OnClickListener {
    /**
     * Hidden by IconLoadListener once a cover image loads successfully.
     */
    protected View adRoot;
    protected TextView titleView;
    protected TextView bodyView;
    protected View ctaView; //CallToAction
    protected RatingBar ratingBar;   //评星
    protected FrameLayout adChoicesContainer;   //广告主提供交互，如「反对」，「静音」等按钮或选项
    protected ViewGroup mediaContainer; //applovin carousel 容器
    protected MediaView mediaView;
    protected ImageView coverImage;
    protected ImageView iconImage;  //广告图标，可选
    protected ViewGroup contentContainer;
    protected ImageView adMarkImage;

    /**
     * Set only for MediationAdapter ads. Both bindAd and release remove it from this layout first,
     * so a rebinding does not stack a second adapter view.
     */
    protected View adContentView;  // 广告自带的视图
    /**
     * Set to true by TitleLineLimiter or BodyHider when the body will not fit. Once it is true,
     * limitTextLines and BodyHider skip the body, and nothing in these files sets it back to
     * false.
     */
    protected boolean bodyHidden = false;

    /**
     * Handed to AdMobNativeAd before registerView. It is null when the layout has no
     * ad_install_view.
     */
    private NativeAppInstallAdView installAdView; // Admob 安装类广告视图

    /**
     * Read from the intent on each bind, except that BatNativeAd ads force it to 2. The default,
     * 0, leaves this view's own click listener as it was.
     */
    private int touchType;  //1 不响应整体点击， 2 整体点击触发广告， 3 点击关闭
    /**
     * AdManager key of the bound ad. release parses its third underscore-separated segment and
     * removes the ad stored under it.
     */
    private String adKey;
    private String sceneType;

    public BaseNativeAdView(@NonNull Context context) {
        super(context);
    }

    public BaseNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    //调整Media
    private void adjustMediaHeight(final int width, final int height) {
        // A -1 in either dimension means the size is unknown, and the media keeps its layout
        // height. Otherwise the resize waits for the next pre-draw, when mediaView has a measured
        // width.
        if (mediaView != null && width != -1 && height != -1) {
            mediaView.getViewTreeObserver().addOnPreDrawListener(new MediaHeightAdjuster(this, height, width));
        }
    }


    //加载图片
    private void loadImage(String url, ImageView imageView, final boolean hideIcon) {
        // A null or empty URL leaves the ImageView as it is and never reaches IconLoadListener.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // With hideIcon true (cover images) a successful load hides adRoot. With false (icon
        // images) nothing follows the load.
        ImageLoader.getInstance(getContext().getApplicationContext()).load(imageView, url, new IconLoadListener(this, hideIcon));
    }

    //标题或正文显示不下时隐藏正文
    private void limitTextLines() {
        // Both checks wait for pre-draw because they need the text views' measured widths. The
        // title check can set bodyHidden and hide the body; BodyHider then leaves the body alone
        // if it runs afterwards.
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            //Pre draw the current view
            titleView.getViewTreeObserver().addOnPreDrawListener(new TitleLineLimiter(this));
        }

        // Skipped once the body is already hidden, so a rebinding does not measure it again.
        if (bodyView != null && !bodyHidden && bodyView.getVisibility() == View.VISIBLE) {
            bodyView.getViewTreeObserver().addOnPreDrawListener(new BodyHider(this));
        }
    }

    public final int getTouchType() {
        return touchType;
    }

    /**
     * Returns false when nothing is stored under "key", when the ad is a Showable outside the
     * native branch, or when a MediationAdapter ad yields no view. Otherwise returns true and
     * makes this view visible.
     */
    public final boolean bindAd(@NonNull Intent intent) {

        // Drops the view left by a previous MediationAdapter binding, so the later null check on
        // adContentView only sees a view supplied by this ad.
        if (adContentView != null) {
            removeView(adContentView);
            adContentView = null;
        }

        adKey = intent.getStringExtra("key");

        // The stored object may be a NativeAd wrapper. The type checks below dispatch on the
        // object it wraps.
        Object ad = AdManager.getInstance().getAd(adKey);
        if (ad instanceof NativeAd) {
            ad = ((NativeAd) ad).getAdObject();
        }

        if (ad == null) { //广告展示不出来
            return false;
        }

        // A missing extra gives 0, which leaves the root click listener unchanged.
        touchType = intent.getIntExtra("touch_type", 0);
        String type = intent.getStringExtra("scene_type");
        this.sceneType = type;

        // Counts are kept per scene type. For example, scene_type "exit" writes "exit_time" and
        // raises "exit_show_times" from 2 to 3. This runs before the later false returns, so a
        // bind that fails below is still counted.
        Prefs.writePref(getContext(), type + "_time", System.currentTimeMillis());
        int showTimes = (int) Prefs.getPref(getContext(), type + "_show_times", 0);
        Prefs.writePref(getContext(), type + "_show_times", showTimes + 1);

        // Defaults to true. False skips the title and body fit checks for NativeAdBase and
        // FacebookNativeBannerAd ads.
        boolean updateText = intent.getBooleanExtra("check_title_and_detail_view", true);


        // These ads are drawn into this layout's own child views. Other ads have to supply their
        // own view through MediationAdapter.
        if (ad instanceof NativeAdInfo || ad instanceof BatNativeAd || ad instanceof NativeAdBase) {
            Bundle bundle = intent.getExtras();
            String coverUrl = bundle.getString("cover_url", null);
            String iconUrl = bundle.getString("icon_url", null);
            float rating = bundle.getFloat("store_rating", 0.0f);
            String call2action = bundle.getString("call2action", "Download");    //默认为Download
            String body = bundle.getString("body", "");
            String title = bundle.getString("title", "");

            // coverImage is used without a null check here, so a layout with ad_media_view also
            // needs ad_cover_image. A layout without ad_media_view shows every cover in its
            // ad_cover_image, if it has one.
            if (mediaView != null) {
                // These media types render through mediaView, so the cover image is hidden. Every
                // other ad loads cover_url into coverImage with hideIcon true.
                if (ad instanceof FacebookNativeBannerAd) {
                    coverImage.setVisibility(GONE);
                    mediaView.setVisibility(VISIBLE);
                    mediaView.setNativeAd((NativeAdBase) ((FacebookNativeBannerAd) ad).getAdObject());
                } else if (ad instanceof NativeAdBase) {
                    coverImage.setVisibility(GONE);
                    mediaView.setVisibility(VISIBLE);
                    mediaView.setNativeAd((NativeAdBase) ad);
                } else {
                    mediaView.setVisibility(GONE);
                    coverImage.setVisibility(VISIBLE);
                    loadImage(coverUrl, coverImage, true);
                }
            } else if (coverImage != null) {
                loadImage(coverUrl, coverImage, true);
            }

            if (iconImage != null) {
                loadImage(iconUrl, iconImage, false);
            }

            if (contentContainer != null) {
                contentContainer.setVisibility(VISIBLE);
            }

            if (titleView != null) {
                titleView.setText(title);
            }
            if (bodyView != null) {
                bodyView.setText(body);
            }
            // A CTA that is not a TextView keeps the text from its layout.
            if (!TextUtils.isEmpty(call2action) && ctaView instanceof TextView) {
                ((TextView) ctaView).setText(call2action);
            }

            // Each type now gets its own extras: CTA registration for a MediationAdapter, an
            // ad-choices badge, media sizing and text fitting.
            if ((ad instanceof NativeAdInfo)) {
                if (ad instanceof MediationAdapter) {
                    if (ad instanceof AdMobNativeAd) {
                        ((MediationAdapter) ad).setInstallAdView(installAdView);
                    }
                    ((MediationAdapter) ad).registerView(this.ctaView);
                }

                // Cleared before a badge is added so a rebinding does not stack badges.
                if (adChoicesContainer != null) {
                    adChoicesContainer.removeAllViews();
                }

                if (ad instanceof FacebookNativeBannerAd) {
                    FacebookNativeBannerAd nativeBannerAd = (FacebookNativeBannerAd) ad;
                    // The icon's width and height become mediaView's aspect ratio.
                    adjustMediaHeight(nativeBannerAd.getIconWidth(), nativeBannerAd.getIconHeight());
                    Object fbAd = nativeBannerAd.getAdObject();
                    if (fbAd instanceof NativeAdBase && adChoicesContainer != null) {
                        AdChoicesView adChoicesView = new AdChoicesView(getContext(), (NativeAdBase) fbAd);
                        adChoicesContainer.addView(adChoicesView);
                    }

                    if (updateText) {
                        limitTextLines();
                    }
                } else if (ad instanceof MopubNativeAd) {
                    Object mopubAd = ((MopubNativeAd) ad).getAdObject();
                    if (mopubAd instanceof MopubAdData) {
                        ImageView privacyIconView = new ImageView(getContext());
                        NativeRendererHelper.addPrivacyInformationIcon(privacyIconView,
                                ((MopubAdData) mopubAd).nativeAd.getPrivacyInformationIconImageUrl(),
                                ((MopubAdData) mopubAd).nativeAd.getPrivacyInformationIconClickThroughUrl());
                        // adChoicesContainer is not null-checked here because onFinishInflate
                        // throws when the layout lacks it. The privacy icon is added at 100 by 100
                        // pixels.
                        adChoicesContainer.addView(privacyIconView, 100, 100);
                    }
                } else if (ad instanceof NativeAdImpl) {
                    Object appLovinAd = ((NativeAdImpl) ad).getAdObject();
                    // The carousel replaces whatever mediaContainer held. Layouts without
                    // ad_media_container skip it.
                    if (mediaContainer != null && appLovinAd instanceof com.applovin.nativeAds.AppLovinNativeAd) {
                       final InlineCarouselCardMediaView inlineCarouselCardMediaView = new InlineCarouselCardMediaView(getContext());
                       ((NativeAdImpl) ad).renderCarousel(inlineCarouselCardMediaView);
                        mediaContainer.removeAllViews();
                        mediaContainer.addView(inlineCarouselCardMediaView);
                    }
                }
            } else if (ad instanceof NativeAdBase) {
                // The cover image's size sets mediaView's aspect ratio. For example, a 1200 by 628
                // cover in a 600-pixel-wide mediaView gives a height of 314.
                NativeAdBase.Image nativeAdIcon = ((NativeAdBase) ad).getAdCoverImage();
                if (nativeAdIcon != null) {
                    adjustMediaHeight(nativeAdIcon.getWidth(), nativeAdIcon.getHeight());
                }
                if (adChoicesContainer != null) {
                    AdChoicesView adChoicesView = new AdChoicesView(getContext(), (NativeAdBase) ad);
                    adChoicesContainer.addView(adChoicesView);
                }
                if (updateText) {
                    limitTextLines();
                }
            } else if (ad instanceof BatNativeAd) {
                List<Ad> adList = ((BatNativeAd) ad).getAds();
                // Only the first ad in the list is registered with the CTA.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    ((BatNativeAd) ad).registerView(ctaView, adList.get(0));
                }
                // Forced whatever the intent says, so a click anywhere on this view triggers the
                // CTA.
                touchType = 2;
            }
        } else {
            // Showable ads are not drawn by this view, so the bind fails.
            if (ad instanceof Showable) {
                return false;
            }


            if (ad instanceof MediationAdapter) {
                // The layout's own child views stay hidden, and the adapter's view takes their
                // place.
                if (this.contentContainer != null) {
                    this.contentContainer.setVisibility(GONE);
                }

                ((MediationAdapter) ad).registerView(ctaView);
                Object adObj = ((MediationAdapter) ad).getAdObject();
                // Express ads replace WRAP_CONTENT with their AdSize converted to pixels.
                int width = ViewGroup.LayoutParams.WRAP_CONTENT;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;

                if (adObj instanceof NativeExpressAdView) {
                    NativeExpressAdView view = (NativeExpressAdView) adObj;
                    if (view != null) {
                        AdSize size = view.getAdSize();
                        width = size.getWidthInPixels(getContext());
                        height = size.getHeightInPixels(getContext());
                    } else {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        height = ViewGroup.LayoutParams.WRAP_CONTENT;  //adview may be null
                    }

                    adContentView = (NativeExpressAdView) adObj;
                } else if (adObj instanceof View) {
                    adContentView = (View) adObj;
                }
                if (adContentView == null) {    //没有广告, 直接返回false
                    return false;
                }

                // A View can have only one parent, so it is detached from any earlier container;
                // otherwise addView would throw.
                ViewParent viewParent = adContentView.getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(adContentView);
                }
                // The ad view is centred, at its AdSize in pixels or at wrapped size.
                setGravity(Gravity.CENTER);
                addView(adContentView, width, height);
            }
        }

        // 1 removes the root listener, and 2 and 3 route root clicks to onClick. Any other value
        // leaves the listener untouched.
        if (touchType == 2) {
            setOnClickListener(this);
        } else if (touchType == 1) {
            setOnClickListener(null);
        } else if (touchType == 3) {
            //点击消失
            setOnClickListener(this);
        }

        // Giving these children a listener makes them clickable. Taps on them are then handled in
        // onClick instead of reaching the root's touchType handling.
        if (titleView != null) {
            titleView.setOnClickListener(this);
        }
        if (bodyView != null) {
            bodyView.setOnClickListener(this);
        }
        if (mediaView != null) {
            mediaView.setOnClickListener(this);
        }
        if (coverImage != null) {
            coverImage.setOnClickListener(this);
        }
        if (iconImage != null) {
            iconImage.setOnClickListener(this);
        }

        // The view is shown only after a successful bind; every false return above leaves its
        // visibility as it was.
        setVisibility(VISIBLE);

        return true;
    }

    @Override
    public void onClick(View v) {
        try {
            boolean closeSelf = false;

            int viewId = v.getId();
            // Cover and icon taps are forwarded to the CTA. Title and body taps match neither
            // branch, so they do nothing. A tap on the root is recognised by its id matching this
            // view's id.
            if (ctaView == v || coverImage == v || iconImage == v) {
                clickCallToAction();
            } else if (titleView != v && bodyView != v && viewId == this.getId()) {
                //整体点击: 2 触发广告, 3 关闭页面
                if (touchType == 2) {
                    clickCallToAction();
                } else if (touchType == 3) {
                    closeSelf = true;
                }
            }

            // Only an Activity context can be finished; with any other context the tap does
            // nothing.
            if (closeSelf) {
                Context context = getContext();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        } catch (Exception e) {
            // Any exception raised while handling the click is printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * Simulates a tap on the CTA, so whatever click handling the ad registered on it runs. Does
     * nothing when the layout has no CTA.
     */
    public final void clickCallToAction() {
        if (ctaView != null) {
            ctaView.performClick();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs once the inflated children exist. Every lookup may come back null except ad_mark
        // and ad_choices_container; a layout missing either of those fails at inflation with a
        // RuntimeException.
        adRoot = findViewById(R.id.ad_root);
        titleView = findViewById(R.id.ad_title);
        bodyView = findViewById(R.id.ad_body);
        ctaView = findViewById(R.id.ad_call_to_action);
        ratingBar = findViewById(R.id.ad_rating);
        adChoicesContainer = findViewById(R.id.ad_choices_container);
        mediaContainer = findViewById(R.id.ad_media_container);
        mediaView = findViewById(R.id.ad_media_view);
        coverImage = findViewById(R.id.ad_cover_image);
        iconImage = findViewById(R.id.ad_icon_image);
        contentContainer = findViewById(R.id.ad_content_container);
        adMarkImage = findViewById(R.id.ad_mark);
        installAdView = findViewById(R.id.ad_install_view);

        if (adMarkImage == null) {
            throw new RuntimeException("must add ad mark...");
        }
        if (adChoicesContainer == null) {
            throw new RuntimeException("must add adChoices...");
        }
    }

    /**
     * Undoes bindAd: it removes the adapter view and badges, unhooks the CTA and removes the ad
     * from AdManager. adKey is cleared even if the key handling below throws.
     */
    public final void release() {
        if (adContentView != null) {
            removeView(adContentView);
            adContentView = null;
        }

        if (adChoicesContainer != null) {
            adChoicesContainer.removeAllViews();
        }

        if (ctaView != null) {
            ctaView.setOnClickListener(null);
        }

        try {
            if (!TextUtils.isEmpty(adKey)) {
                // key 的第三段与配置的 Application id 相同时，需要将 showing 重置为 false
                if (adKey.split("_").length > 2) {
                    // For the key "x_y_42", the third segment "42" is parsed. A non-numeric
                    // segment throws, and the exception is caught and printed below.
                    long applicationId = Long.valueOf(adKey.split("_")[2].trim());
                    if (applicationId == BatMobi.getConfig().getApplicationId()) {
                        ExitSceneManager.getInstance().resetShowing();
                    }
                }
                AdManager.getInstance().removeAd(adKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adKey = null;
    }
}
