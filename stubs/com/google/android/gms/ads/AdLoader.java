/* Stand-in for Google Mobile Ads (old API); the real ad service is not rebuilt: ads are made from the request. */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import java.util.Collections;
import java.util.List;

/**
 * Native ad loader: a load answers on the main thread with an app-install ad made from the unit id (title, body,
 * and icon and cover images on the stand-in server of the setting server_base_url), or with error 3 (no fill) when
 * the system property "standin.nofill" lists the unit id (or is "*").
 */
public final class AdLoader {
    private final Context context;
    private final String adUnitId;
    private final NativeAppInstallAd.OnAppInstallAdLoadedListener installListener;
    private final AdListener adListener;

    AdLoader(Builder builder) {
        this.context = builder.context;
        this.adUnitId = builder.adUnitId;
        this.installListener = builder.installListener;
        this.adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        final boolean noFill = AdView.noFill(adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (noFill || installListener == null) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(3);
                    }
                    return;
                }
                installListener.onAppInstallAdLoaded(new InstallAd());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /** The app-install ad of one load; its view reports the impression and the clicks on its call to action. */
    private final class InstallAd extends NativeAppInstallAd {
        @Override
        public List<NativeAd.Image> getImages() {
            return Collections.singletonList(image("cover"));
        }

        @Override
        public NativeAd.Image getIcon() {
            return image("icon");
        }

        private NativeAd.Image image(String kind) {
            final Uri uri = Uri.parse(AdView.imageUrl(context, adUnitId, kind));
            return new NativeAd.Image() {
                @Override
                public Uri getUri() {
                    return uri;
                }
            };
        }

        @Override
        public Double getStarRating() {
            return 4.0;
        }

        @Override
        public CharSequence getCallToAction() {
            return "Install";
        }

        @Override
        public CharSequence getBody() {
            return "Offer for ad unit " + adUnitId;
        }

        @Override
        public CharSequence getHeadline() {
            return "Ad " + adUnitId;
        }

        @Override
        public void performClick(Bundle clickData) {
            if (adListener != null) {
                adListener.onAdClicked();
                adListener.onAdOpened();
                adListener.onAdLeftApplication();
            }
        }

        @Override
        public boolean recordImpression(Bundle impressionData) {
            if (adListener != null) {
                adListener.onAdImpression();
            }
            return true;
        }

        @Override
        public void destroy() {
        }
    }

    public static final class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener installListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            this.installListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
