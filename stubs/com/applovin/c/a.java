/* Stand-in for the AppLovin SDK (obfuscated names as called); the ad service is not rebuilt: loads answer on the main thread with ads made from the SDK key, or "no fill" (204) when the system property "standin.nofill" lists the key (or is "*"). */
package com.applovin.c;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.applovin.b.o;

/** A native ad: d title, e body, f call to action, g icon url, h image url, i rating; a(Context) opens the click url. */
public class a {
    String title;
    String body;
    String callToAction;
    String iconUrl;
    String imageUrl;
    String clickUrl;
    float rating;

    public a(String title, String body, String callToAction, String iconUrl, String imageUrl, float rating) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.rating = rating;
    }

    public String d() {
        return title;
    }

    public String e() {
        return body;
    }

    public String f() {
        return callToAction;
    }

    public String g() {
        return iconUrl;
    }

    public String h() {
        return imageUrl;
    }

    public float i() {
        return rating;
    }

    public void a(o listener) {
        if (listener != null) {
            listener.a(imageUrl);
        }
    }

    public void a(Context context) {
        if (clickUrl != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
