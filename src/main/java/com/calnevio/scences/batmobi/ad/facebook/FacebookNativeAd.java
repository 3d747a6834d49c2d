package com.calnevio.scences.batmobi.ad.facebook;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calnevio.scences.ads.sdk.core.base.BaseAd;
import com.calnevio.scences.batmobi.ad.Showable;
import com.calnevio.scences.batmobi.batmobi.BatMobi;
import com.calnevio.scences.batmobi.batmobi.stats.AdPlatform;
import com.calnevio.scences.batmobi.thread.UiThread;
import com.calnevio.scences.business.util.DebugLog;
import com.facebook.ads.InterstitialAd;

public final class FacebookNativeAd extends BaseAd implements Showable {
    Context context;

    public FacebookNativeAd(Context context) {
        super(false);
        this.context = context;
    }

    @Override
    public final void show() {
        try {
            if (this.adObject instanceof InterstitialAd && super.isReady()) {
                Intent intent = new Intent(BatMobi.getApplication(), FacebookDisplayActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BatMobi.getApplication().startActivity(intent);
                DebugLog.verbose("++++addAdChoicesEnable");
                ((InterstitialAd) this.adObject).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void destroy() {
        if (this.adObject instanceof InterstitialAd) {
            InterstitialAd interstitialAd = (InterstitialAd) this.adObject;
            interstitialAd.setAdListener(null);
            interstitialAd.destroy();
        }
        super.destroy();
    }

    @Override
    public final boolean isReady() {
        return super.isReady();
    }

    @Override
    public final void load(String reqId) {
        super.load(reqId);
        if (TextUtils.isEmpty(this.unitId)) {
            notifyError("unit id is null");
        } else {
            UiThread.post(new NativeLoadTask(this));
            reportLoad(reqId, AdPlatform.FB);
        }
    }

    @Override
    public final String sdkName() {
        return "fb_ins";
    }
}
