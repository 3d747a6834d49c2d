/*
 * Fills a card inflated from XML with a NativeAd's title, body, call to action and icon, and lets
 * the host make it compact for the popups. The child views are looked up when inflation ends, so
 * every other method needs the card to come from a layout.
 */
package com.charging.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotia.ads.NativeAd;
import com.squareup.picasso.Picasso;
import com.welrovan.atop.launcher.R;

/** The charging module's native-ad card (layout charging_facebook_ad_recommend): icon, title, text, action. */
public class FacebookAdRecommendView extends LinearLayout {
    private ImageView mIcon;
    private TextView mTitle, mBody, mAction;

    public FacebookAdRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIcon = (ImageView) findViewById(R.id.charging_ad_icon);
        mTitle = (TextView) findViewById(R.id.charging_ad_title);
        mBody = (TextView) findViewById(R.id.charging_ad_body);
        mAction = (TextView) findViewById(R.id.charging_ad_action);
    }

    public void bindAd(NativeAd ad, Activity activity) {
        mTitle.setText(ad.getAdTitle());
        mBody.setText(ad.getAdBody());
        mAction.setText(ad.getAdCallToAction());
        // An empty icon URL skips loading and leaves the icon view as it was.
        if (!TextUtils.isEmpty(ad.getIconUrl())) {
            Picasso.with(activity).load(ad.getIconUrl()).into(mIcon);
        }
        // The call-to-action view is the only view handed to the ad for interaction tracking.
        ad.registerViewForInteraction(mAction);
    }

    /** 1: the compact card of the popups, without the ad's text. */
    public void setDisplayMode(int mode) {
        // Any mode other than 1 shows the body again.
        mBody.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
    }

    public void setContentPadding(int horizontal, int vertical) {
        setPadding(horizontal, vertical, horizontal, vertical);
    }

    public void setIconWidth(int width) {
        // Width and height both take the value, so the icon stays square.
        mIcon.getLayoutParams().width = width;
        mIcon.getLayoutParams().height = width;
    }
}
