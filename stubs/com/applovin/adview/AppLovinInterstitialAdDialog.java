/* Stand-in for the AppLovin SDK (not the real SDK); the ad service is not rebuilt (see AppLovinSdk). */
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

/**
 * Interstitial dialog: showAndRender(ad, placement) shows the ad full screen, reported to the display listener as shown; a tap on
 * it is a click, and closing it is reported as hidden.
 */
public final class AppLovinInterstitialAdDialog {
    private final Context context;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;

    AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        this.clickListener = listener;
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
    }

    public void showAndRender(final AppLovinAd ad, String placement) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(context);
        view.setText(ad.getTitle() + "\n" + ad.getBody());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.adClicked(ad);
                }
            }
        });
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (displayListener != null) {
                    displayListener.adHidden(ad);
                }
            }
        });
        dialog.show();
        if (displayListener != null) {
            displayListener.adDisplayed(ad);
        }
    }
}
