/*
 * Loads, tracks and plays the video ad for one placement, and passes each outcome to the
 * registered ZzVideoAdListener objects. load starts an AdRequestTask that reports back through
 * onAdResponse, onAdError or onNoOffers. A response becomes AdData and a tracking URL is sent;
 * then either a controller starts at once or a VideoCacheTask caches the video first. onAdReady
 * marks the ad playable, and playAd launches VideoActivity, which fetches this instance and its
 * controller and calls notifyAdStart and notifyAdEnd.
 */
package com.telvaria.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.batmobi.AdError;
import com.telvaria.sdk.AdResult;
import com.telvaria.sdk.VideoActivity;
import com.telvaria.sdk.ZzVideoAd;
import com.telvaria.sdk.ZzVideoAdListener;
import com.telvaria.sdk.core.model.AdData;
import com.telvaria.sdk.core.net.AdRequestListener;
import com.telvaria.sdk.core.net.AdRequestTask;
import com.telvaria.sdk.core.net.AdResponse;
import com.telvaria.sdk.core.net.TrackUrlSender;
import com.telvaria.sdk.core.net.VideoCacheTask;
import com.telvaria.sdk.core.util.AdHelper;
import com.telvaria.sdk.core.util.AdUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;

public final class VideoAdImpl implements ZzVideoAd, AdRequestListener, AdStatusListener {
    private AdController controller;
    private Context context;
    /**
     * load sets this flag, and onAdReady, onAdError, onNoOffers or the end of onAdResponse clear
     * it; while it is true, load starts no new request.
     */
    private volatile boolean loading;
    /**
     * This flag is true only between onAdReady and the next load or playAd.
     */
    private boolean ready;
    private List listeners;
    private String placementId;
    private AdData adData;
    private String sud;

    public VideoAdImpl(Context context, String placementId) {
        listeners = new LinkedList();
        this.context = context;
        this.placementId = placementId;
    }

    /**
     * Each call replaces any earlier controller. getController returns the one built last, or null
     * before the first.
     */
    void startController(AdData adData) {
        controller = new AdController(context);
        controller.setRequestListener(this);
        controller.setAdData(adData);
    }

    private void notifyError(AdError e) {
        if (listeners != null && listeners.size() > 0) {
            ZzVideoAdListener l;
            // The for-update clause calls the listener that the body has just fetched, so each
            // listener gets exactly one call, in registration order. Every notification below uses
            // the same loop shape.
            for (Iterator it = listeners.iterator(); it.hasNext(); l.onAdError(e)) {
                l = (ZzVideoAdListener) it.next();
            }
        }
    }

    @Override
    public final void onAdReady() {
        ready = true;
        ZzVideoAdListener l;
        for (Iterator it = listeners.iterator(); it.hasNext(); l.onAdPlayable()) {
            l = (ZzVideoAdListener) it.next();
        }
        loading = false;
    }

    @Override
    public final void onAdError(AdError error) {
        notifyError(error);
        loading = false;
    }

    @Override
    public final void onAdResponse(AdResponse response) {
        // A null result from buildAdData and data with no offer both end in NO_OFFERS.
        AdData adData = AdHelper.buildAdData(context, response, placementId);
        if (adData != null) {
            this.adData = adData;
            String offerId = null;
            // offerId stays null when there is no offer, and the tracking URL is still sent in
            // that case.
            if (adData.getOffer() != null) {
                offerId = adData.getOffer().getCampaign().getId();
            }
            Uri.Builder builder = AdUtils.buildTrackUrl(response.getResponse().getSource(), placementId, adData.getRequestId(), offerId);
            if (builder != null) {
                TrackUrlSender.send(context, builder.toString());
            }

            if (adData.getOffer() != null) {
                // Cache type 1 on a network other than WIFI starts the controller without caching
                // the file; every other case downloads the video first.
                if (adData.getOffer().getVideo().getCacheType() == 1 && !"WIFI".equals(AdHelper.getNetworkType(context))) {
                    startController(adData);
                } else {
                    if (adData != null) {
                        new StringBuilder("cacheVideo:url=").append(adData.getOffer().getVideo().getUrl());
                        VideoCacheTask task = new VideoCacheTask(context, new CacheCallback(this, adData), adData.getOffer().getVideo().getUrl(), adData.getOffer().getVideo().fileName);
                        task.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
                    }
                    // This returns before loading is cleared, so load keeps refusing new requests
                    // until a later callback clears it.
                    return;
                }
            } else {
                notifyError(AdError.NO_OFFERS);
            }
        } else {
            notifyError(AdError.NO_OFFERS);
        }
        // This is reached after errors and after a direct controller start; in the second case
        // ready stays false until onAdReady.
        loading = false;
    }

    @Override
    public final void onReward(String rewardName, String rewardAmount, String rewardExtra) {
        if (listeners != null && listeners.size() > 0) {
            ZzVideoAdListener l;
            for (Iterator it = listeners.iterator(); it.hasNext(); l.onReward(rewardName, rewardAmount, rewardExtra)) {
                l = (ZzVideoAdListener) it.next();
            }
        }
    }

    @Override
    public final void addListener(ZzVideoAdListener listener) {
        if (listener != null) {
            // A listener added twice is kept twice and notified twice, and each removeListener
            // call drops one occurrence.
            listeners.add(listener);
        }
    }

    @Override
    public final void onNoOffers() {
        notifyError(AdError.NO_OFFERS);
        loading = false;
    }

    public final AdController getController() {
        return controller;
    }

    @Override
    public final void clearListener() {
        listeners.clear();
    }

    public final void notifyAdEnd() {
        if (listeners != null && listeners.size() > 0) {
            ZzVideoAdListener l;
            // A new AdResult is built for each listener from the controller's played time and
            // duration, so the controller must already exist when this runs.
            for (Iterator it = listeners.iterator(); it.hasNext(); l.onAdEnd(new AdResult(controller.getPlayedTime(), controller.getDuration()))) {
                l = (ZzVideoAdListener) it.next();
            }
        }
    }

    public final void notifyAdStart() {
        if (listeners != null && listeners.size() > 0) {
            ZzVideoAdListener l;
            for (Iterator it = listeners.iterator(); it.hasNext(); l.onAdStart()) {
                l = (ZzVideoAdListener) it.next();
            }
        }
    }

    @Override
    public final boolean isAdPlayable() {
        // ready alone is not enough: the stored AdData must also carry an offer.
        return ready && adData != null && adData.getOffer() != null;
    }

    @Override
    public final synchronized void load() {
        // A call made while a request is in flight is dropped. ready is cleared so the previous ad
        // cannot be played while the new one loads.
        if (!loading) {
            loading = true;
            ready = false;
            new AdRequestTask(context, placementId, sud, this).executeOnExecutor(Executors.newCachedThreadPool(), new String[0]);
        } else {
            new StringBuilder().append(placementId).append(" is loading");
        }
    }

    @Override
    public final synchronized void playAd(Context context) {
        boolean portrait = true;
        if (isAdPlayable() && context != null) {
            try {
                ready = false;
                Context appContext = context.getApplicationContext();
                Intent intent = new Intent(appContext, VideoActivity.class);
                intent.putExtra(VideoActivity.PARAMS_PLACEMENT_ID, placementId);
                // Video and end orientation 1 map to landscape; anything else maps to portrait.
                intent.putExtra(VideoActivity.PARAMS_VIDEO_ORIENTATION, adData.getOffer().getVideo().getOrientation() == 1 ? VideoActivity.ORIENTATION_LANDSCAPE : VideoActivity.ORIENTATION_PORTRAIT);
                if (adData.getOffer().getVideo().endOrientation == 1) {
                    portrait = false;
                }
                intent.putExtra(VideoActivity.PARAMS_END_ORIENTATION, portrait ? VideoActivity.ORIENTATION_PORTRAIT : VideoActivity.ORIENTATION_LANDSCAPE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            } catch (Throwable t) {
                // Nothing was shown, so the loaded ad stays playable.
                ready = true;
                t.printStackTrace();
            }
        }
    }

    @Override
    public final void removeListener(ZzVideoAdListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public final void setListener(ZzVideoAdListener listener) {
        // Replaces every registered listener with this one; null leaves none.
        listeners.clear();
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public final void setSUD(String sud) {
        this.sud = sud;
    }
}
