package com.jalnotia.ads;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.jalnotia.mediation.AdConfigLoader;
import com.jalnotia.mediation.MultiSdkConfig.SdkEntry;
import com.jalnotia.net.StatsHelper;
import com.batmobi.BatInterstitialAd;

import java.util.HashMap;
import java.util.List;

/**
 * 插屏广告封装类
 *
 */

public class InterstitialAd extends LinearLayout implements Ad, ThirdPartySDKListener {

    Context context;
    String placementId;
    InterstitialAdListener listener;
    private String preferredSource;
    private int sourceIndex;
    private List priorities;
    StringBuilder errorMessage = new StringBuilder();
    private String adSource = "unknown";
    private Object adObject;
    private SdkEntry currentConfig;
    private com.facebook.ads.InterstitialAd fbAd;
    BatInterstitialAd batAd;
    private HashMap sdkMap = new HashMap();
    /**
     * Set after the first successful show. Any later show call fails.
     */
    private boolean shown;

    /**
     * The constructor only registers the two loaders. Nothing is requested until loadAd.
     */
    public InterstitialAd(Context context, String placementId) {
        super(context);
        if (context == null) {
            if (listener != null) {
                listener.onError(this, "context can not be null");
            }
            return;
        }
        this.context = context.getApplicationContext();
        if (TextUtils.isEmpty(placementId)) {
            if (listener != null) {
                listener.onError(this, "placementId can not be null");
            }
            return;
        }
        this.placementId = placementId;
        InterstitialBatSdk batSdk = new InterstitialBatSdk(this);
        InterstitialFbSdk fbSdk = new InterstitialFbSdk(this);
        sdkMap.put(batSdk.sdkName(), batSdk);
        sdkMap.put(fbSdk.sdkName(), fbSdk);

    }

    @Override
    public void onSDKSuccess(Object adObject) {
        // currentConfig is null only when bat was loaded without a bat entry in the config, so the
        // source falls back to bat_sdk.
        if (currentConfig != null) {
            adSource = currentConfig.getSdkName();
        } else {
            adSource = "bat_sdk";
        }

        // The loaded object is kept in the field that matches its source, and show reads that
        // field. An object of an unexpected type leaves the field null.
        if ("bat_sdk".equals(adSource)) {
            if (adObject instanceof BatInterstitialAd) {
                batAd = (BatInterstitialAd) adObject;
            }
        } else if ("fb_sdk".equals(adSource)) {
            if (adObject instanceof com.facebook.ads.InterstitialAd) {
                fbAd = (com.facebook.ads.InterstitialAd) adObject;
            }
        }

        this.adObject = adObject;

        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    @Override
    public void onSDKFailed(String errMsg) {
        StatsHelper.logStats("InterstitialAd", "onSDKFaied: " + errMsg);
        if (preferredSource == null && priorities != null) {
            //未指定广告源，逐个尝试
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
     * with this ad's placementId. Otherwise entries are tried in order.
     */
    private void loadNextSource() {
        if ("fb_sdk".equals(preferredSource)) {
            //指定Facebook
            StatsHelper.logStats("InterstitialAd", "specify load:fb");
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
            StatsHelper.logStats("InterstitialAd", "specify load:bat or priorities config is null?" + (priorities == null));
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
                    StatsHelper.logStats("InterstitialAd", "load source:" + currentConfig.getSdkName());
                    adSdk.load(currentConfig.getThirdPartyPid());

                } else {
                    // no implement of such sdk
                    StatsHelper.logStats("InterstitialAd", "source:" + currentConfig.getSdkName() + " not implement，next one");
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

    public InterstitialAd setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
        return this;
    }

    public InterstitialAd setAdSource(String source) {
        this.preferredSource = source;
        return this;
    }


    /**
     * Shows at most once. A second call reports "Internal Error". If nothing of the current source
     * is loaded, it reports "No Fill" and leaves shown false, so a later call can still succeed.
     */
    public void show() {
        if (shown) {
            if (listener != null) {
                listener.onError(this, "Internal Error");
            }
            return;
        }
        boolean success = false;
        if ("bat_sdk".equals(adSource)) {
            if (batAd != null) {
                batAd.show();
                success = true;
            }
        } else if ("fb_sdk".equals(adSource)) {
            if (fbAd != null) {
                // show() answers false when the SDK shows nothing.
                success = fbAd.show();
            }
        }
        if (success) {
            shown = true;
        } else {
            if (listener != null) {
                listener.onError(this, "No Fill");
            }
        }

    }

}
