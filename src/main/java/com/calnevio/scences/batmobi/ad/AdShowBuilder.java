/*
 * Fluent builder for showing one ad. The setters write extras into an AdIntent aimed at the given
 * activity class, and show() either lets a Showable ad display itself or fills the intent with ad
 * fields and starts the activity. Setters must be called before show() to reach the launched
 * activity.
 */
package com.calnevio.scences.batmobi.ad;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;

import com.jalnotia.ads.NativeAd;
import com.calnevio.scences.core.module.ad.source.ManagedAd;
import com.calnevio.scences.business.util.DebugLog;

public final class AdShowBuilder {

    /**
     * One intent per builder, so extras from every setter and from AdDisplay accumulate on it.
     */
    AdDisplay.AdIntent intent;
    Context context;

    /**
     * The new-task flag is set because the context may not be an activity.
     */
    public AdShowBuilder(Context context, Class<?> activityClass) {
        this.context = context;
        this.intent = new AdDisplay.AdIntent(context, activityClass);
        this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public AdShowBuilder setTouchType(int type) {
        intent.putExtra("touch_type", type);
        return this;
    }

    public AdShowBuilder setKey(@NonNull String key) {
        intent.putExtra("key", key);
        return this;
    }

    public AdShowBuilder setOwnerFlag(boolean isGlobalResource){
        intent.putExtra("fale_ad_owner", isGlobalResource);
        return this;
    }

    /**
     * Returns false for a null ad, a null inner ad, or a ManagedAd that is not ready. Otherwise it
     * returns true, even if sending the pending intent fails and only a stack trace is printed.
     */
    public boolean show(@NonNull Object ad,String adName) {
        if (ad == null)
            return false;

        Object adObject = ad;
        if (ad instanceof NativeAd) {
            adObject = ((NativeAd) ad).getAdObject();
        }
        if (adObject == null)
            return false;

        if(adObject instanceof ManagedAd){
            if(!((ManagedAd)adObject).isReady()){
                return false;
            }
        }

        if (adObject instanceof Showable){
            DebugLog.verbose("-----显示show"+adName);
            ((Showable)adObject).show();
            return true;
        }

        // Since the intent is non-null, the extras are written into it. The null result for a
        // BatNativeAd with no ads is ignored, so the activity still starts, without ad fields.
        AdDisplay.buildIntentExtras(adObject, intent);

        // setFlags replaces all earlier flags, so new-task is applied again before
        // exclude-from-recents is added.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces
        // its extras with this intent's.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
        return true;
    }

    public AdShowBuilder setLayoutId(@LayoutRes int layoutId) {
        intent.putExtra("layout_id", layoutId);
        return this;
    }

    public AdShowBuilder setSceneType(String sceneType) {
        intent.putExtra("scene_type", sceneType);
        return this;
    }
}
