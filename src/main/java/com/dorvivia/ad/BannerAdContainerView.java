/*
 * Shows one native ad from the ads SDK as a banner inside this FrameLayout. bindAd inflates the
 * banner layout into the view on first use and keeps its child views. It then fills the title,
 * icon, body and call-to-action from a loaded ad, adds the ad-choices view and registers the
 * banner for ad interaction. Last, it makes the banner visible and fully opaque.
 */
package com.dorvivia.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welrovan.atop.launcher.R;

public class BannerAdContainerView extends FrameLayout {

    /**
     * inflate with this view as parent returns this view, so container is the banner itself. It is
     * non-null after the first bindAd with a non-null ad.
     */
    private ViewGroup container;

    private TextView titleText;
    private ImageView iconView;
    private TextView summaryText;
    private TextView installButton;
    private FrameLayout adChoiceContainer;

    public BannerAdContainerView(@NonNull Context context) {
        super(context);
    }

    public BannerAdContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerAdContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void bindAd(com.facebook.ads.NativeAdBase ad) {
        // A null ad inflates nothing and changes nothing.
        if (ad == null) {
            return;
        }
        Context context = getContext();
        // The layout is inflated only once; later calls reuse the same child views.
        if (container == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            container = (ViewGroup) inflater.inflate(R.layout.native_ad_banner, this);

            titleText = (TextView) container.findViewById(R.id.textview_title);
            iconView = (ImageView) container.findViewById(R.id.imageView_icon);
            installButton = (TextView) container.findViewById(R.id.button_install);
            adChoiceContainer = (FrameLayout) container.findViewById(R.id.ad_choice);
            summaryText = (TextView) container.findViewById(R.id.textview_summary);
        }

        // When ad.isAdLoaded() is false, the previous content and visibility are left untouched.
        if (container == null || !ad.isAdLoaded()) {
            return;
        }

        titleText.setText(ad.getAdTitle());

        com.facebook.ads.NativeAdBase.Image icon = ad.getAdIcon();
        if (icon != null) {
            String url = icon.getUrl();
            if (!TextUtils.isEmpty(url)) {
                // Picasso loads the icon asynchronously. With no URL, the previous icon stays.
                Picasso.with(context).load(url).into(iconView);
            }
        }

        summaryText.setText(ad.getAdBody());

        installButton.setText(ad.getAdCallToAction());

        // The old ad-choices view is cleared, so rebinding does not stack several of them.
        adChoiceContainer.removeAllViews();
        com.facebook.ads.AdChoicesView adChoiceView = new com.facebook.ads.AdChoicesView(context, ad);
        adChoiceContainer.addView(adChoiceView);
        // The whole banner is registered, so a click anywhere in it goes to the ad.
        ad.registerViewForInteraction(container);

        // The banner is shown at full opacity, whatever visibility and alpha it had before.
        setVisibility(VISIBLE);
        setAlpha(1.0f);
    }
}
