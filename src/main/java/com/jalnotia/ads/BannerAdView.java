package com.jalnotia.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.jalnotia.mediation.AdConfigLoader;
import com.jalnotia.mediation.MultiSdkConfig.SdkEntry;
import com.jalnotia.net.StatsHelper;
import com.batmobi.BatBannerAd;
import com.batmobi.BatRectangleBanner;
import com.facebook.ads.AdView;

import java.util.HashMap;
import java.util.List;

/**
 * banner广告封装类
 *
 */

public class BannerAdView extends LinearLayout implements Ad, ThirdPartySDKListener {
    /**
     * 320*50
     */
    public static final int STYLE_320_50 = 1;
    /**
     * 300*250尺寸
     */
    public static final int STYLE_300_250 = 2;

    Context context;
    String placementId;
    AdListener listener;
    private String preferredSource;
    /**
     * Index of the next priorities entry for the unforced waterfall. Each loadAd starts it again at
     * the first entry.
     */
    private int sourceIndex;
    private List priorities;
    /**
     * Failure text from every attempt builds up here and is never cleared. Each onError call gets
     * the full history.
     */
    StringBuilder errorMessage = new StringBuilder();
    int style;
    String adSource = "unknown";
    private Object adObject;
    private SdkEntry currentConfig;
    private HashMap sdkMap = new HashMap();

    /**
     * Lets only the first Facebook error of one load reach onSDKFailed. This keeps the waterfall
     * from advancing twice.
     */
    boolean fbFailed;
    /**
     * Ensures the impression callback and upload happen at most once per view.
     */
    boolean impressionLogged;

    /**
     * 构造函数
     *
     * @param context     上下文
     * @param placementId 广告位id
     * @param style       广告样式，支持 <br>
     *                    {@link BannerAdView#STYLE_320_50} 或{@link BannerAdView#STYLE_300_250}
     */

    public BannerAdView(final Context context, String placementId, int style) {
        super(context);
        if (context == null) {
            if (listener != null) {
                listener.onError(this, "context can not be null");
            }
            return;
        }
        // Keeps the application context. The SDK loaders read this field to build their requests.
        this.context = context.getApplicationContext();
        if (TextUtils.isEmpty(placementId)) {
            if (listener != null) {
                listener.onError(this, "placementId can not be null");
            }
            return;
        }
        this.placementId = placementId;
        this.style = style;
        BannerBatSdk batBanner = new BannerBatSdk(this);
        BannerFbSdk fbBanner = new BannerFbSdk(this);
        // Map keys are the sdkName() values, which are matched against SdkEntry.getSdkName() when
        // choosing a source.
        sdkMap.put(batBanner.sdkName(), batBanner);
        sdkMap.put(fbBanner.sdkName(), fbBanner);

    }

    @Override
    public void onSDKSuccess(Object adObject) {
        // currentConfig is null only when bat was loaded with no bat entry in the config, so the
        // source falls back to bat_sdk.
        if (currentConfig != null) {
            adSource = currentConfig.getSdkName();
        } else {
            adSource = "bat_sdk";
        }
        // Sizes are in dp and converted to pixels. Anything other than STYLE_300_250 gets 320x50.
        int width = 320;
        int height = 50;
        if (style == STYLE_300_250) {
            width = 300;
            height = 250;
        }
        LayoutParams params = new LayoutParams(StatsHelper.dpToPx(context, width), StatsHelper.dpToPx(context, height));
        if ("bat_sdk".equals(adSource)) {
            if (adObject instanceof BatBannerAd) {
                addView(((BatBannerAd) adObject).getView(), params);
            } else if (adObject instanceof BatRectangleBanner) {
                addView(((BatRectangleBanner) adObject).getView(), params);
            }
        } else if ("fb_sdk".equals(adSource)) {
            if (adObject instanceof AdView) {
                addView((AdView) adObject, params);
            }
        }

        this.adObject = adObject;
        // The impression is reported on the first layout pass after the ad view is added, and then
        // the layout listener is removed. With no AdListener set, nothing is logged and the layout
        // listener stays registered. Once the impression is logged, no listener is added again.
        if (!impressionLogged) getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                StatsHelper.logStats("BannerAdView", "onGlobalLayout: ");
                if (listener != null && !impressionLogged) {
                    try {
                        listener.onLoggingImpression(BannerAdView.this);
                        impressionLogged = true;
                        // Only bat impressions are uploaded here. The Facebook source uploads from
                        // its own impression callback.
                        if ("bat_sdk".equals(adSource)) {
                            StatsHelper.uploadAdImpression(context, placementId,
                                    "1", "3");
                        }
                        // removeOnGlobalLayoutListener was added in API 16. Earlier versions only
                        // have the deprecated name.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Called after the ad view is added, so the listener sees a populated layout.
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    @Override
    public void onSDKFailed(String errMsg) {
        StatsHelper.logStats("BannerAdView", "onSDKFaied: " + errMsg);
        // Falls through to the next source only in waterfall mode, meaning no forced source and a
        // loaded config. A forced source or missing config ends with an error.
        if (preferredSource == null && priorities != null) {
            loadNextSource();
        } else {
            notifyError("");
        }
    }

    @Override
    public void loadAd() {
        // The constructor stops before registering the loaders when the placementId is empty.
        if (TextUtils.isEmpty(placementId)) {
            notifyError("placementId can not be null");
            return;
        }

        StatsHelper.uploadAppEvent(context, placementId);
        // A null result sends loadNextSource down the bat path.
        priorities = AdConfigLoader.getPriorities(context, placementId);
        sourceIndex = 0;
        loadNextSource();
    }

    /**
     * A forced fb source loads only the first fb entry. Forced bat or a missing config loads bat
     * with this view's placementId. Otherwise entries are tried in order.
     */
    private void loadNextSource() {
        if ("fb_sdk".equals(preferredSource)) {
            //指定Facebook
            StatsHelper.logStats("BannerAdView", "specify load:fb");
            currentConfig = null;
            if (priorities != null) {
                for (int i = 0; i < priorities.size(); i++) {
                    SdkEntry config = (SdkEntry) priorities.get(i);
                    if ("fb_sdk".equals(config.getSdkName())) {
                        currentConfig = config;
                        break;
                    }
                }
            }
            if (currentConfig != null) {
                ((IThirdPartySDK) sdkMap.get("fb_sdk")).load(currentConfig.getThirdPartyPid());
            } else {
                //没有Facebook广告
                notifyError("no fb config");
            }
        } else if ("bat_sdk".equals(preferredSource) || priorities == null) {
            // 指定bat/无配置,走bat
            StatsHelper.logStats("BannerAdView", "specify load:bat or priorities config is null?" + (priorities == null));
            currentConfig = findBatConfig();
            ((IThirdPartySDK) sdkMap.get("bat_sdk")).load(placementId);
        } else {
            //无指定广告源
            if (priorities != null && priorities.size() > sourceIndex) {
                currentConfig = (SdkEntry) priorities.get(sourceIndex);
            } else {
                currentConfig = null;
            }
            // Incremented before loading, so a failure callback moves on to the next entry.
            // Entries with no matching SDK are skipped by recursion.
            sourceIndex++;
            if (currentConfig != null) {
                IThirdPartySDK adSdk = (IThirdPartySDK) sdkMap.get(currentConfig.getSdkName());
                if (adSdk != null) {
                    StatsHelper.logStats("BannerAdView", "load source:" + currentConfig.getSdkName());
                    adSdk.load(currentConfig.getThirdPartyPid());

                } else {
                    // no implement of such sdk
                    StatsHelper.logStats("BannerAdView", "source:" + currentConfig.getSdkName() + " not implement，next one");
                    loadNextSource();
                }
            } else {
                // Reached once every entry has been tried.
                notifyError(" no ads");
            }
        }
    }

    /**
     * Failure text is only appended when a listener is set.
     */
    private void notifyError(String errMsg) {
        if (listener != null) {
            errorMessage.append(errMsg);
            listener.onError(this, errorMessage.toString());
        }
    }

    /**
     * Returns the first bat entry, or null when there is none or the config is missing.
     */
    private SdkEntry findBatConfig() {
        if (priorities != null) {
            for (int i = 0; i < priorities.size(); i++) {
                SdkEntry config = (SdkEntry) priorities.get(i);
                if ("bat_sdk".equals(config.getSdkName())) {
                    return config;
                }
            }
        }
        return null;
    }

    @Override
    public void onAdImpression() {

    }

    @Override
    public void onAdClicked() {

    }

    public Object getAdObject() {
        return adObject;
    }

    public String getAdSource() {
        return adSource;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void destroy() {

    }

    public BannerAdView setAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public BannerAdView setAdSource(String source) {
        this.preferredSource = source;
        return this;
    }
}
