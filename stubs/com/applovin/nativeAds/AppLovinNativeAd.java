/* Stand-in for the AppLovin SDK (not the real SDK); the ad service is not rebuilt (see AppLovinSdk). */
package com.applovin.nativeAds;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.applovin.sdk.AppLovinPostbackListener;

/** A native ad: title, description, call to action, icon url, image url, rating; launchClickTarget opens the click url. */
public class AppLovinNativeAd {
    String title;
    String body;
    String callToAction;
    String iconUrl;
    String imageUrl;
    String clickUrl;
    float rating;

    public AppLovinNativeAd(String title, String body, String callToAction, String iconUrl, String imageUrl, float rating) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.rating = rating;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return body;
    }

    public String getCtaText() {
        return callToAction;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public float getStarRating() {
        return rating;
    }

    public void trackImpression(AppLovinPostbackListener listener) {
        if (listener != null) {
            listener.onPostbackSuccess(imageUrl);
        }
    }

    public void launchClickTarget(Context context) {
        if (clickUrl != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
