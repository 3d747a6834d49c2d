package com.telvaria.sdk.core;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telvaria.sdk.core.model.AdData;
import com.telvaria.sdk.core.util.AdUtils;

/**
 * Native end page: the advertised app's title and description with its call-to-action button. A tap opens the
 * app's store page (click type 5 with a package) or the click URL, reports the click and closes the ad, as the
 * web end page does.
 */
public final class EndPageView extends BaseAdView implements View.OnClickListener {
    private AdData.Creative creative;
    private int clickType;

    /** endPageStyle is the end page's orientation (ActivityInfo constants). */
    public EndPageView(Context context, int endPageStyle) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        onOrientationChanged(endPageStyle);
    }

    public void bind(AdData.Creative creative, int clickType) {
        this.creative = creative;
        this.clickType = clickType;
        addText(creative.getTitle(), 22f);
        addText(creative.getDescription(), 15f);
        Button button = new Button(getContext());
        button.setText(creative.getCallToAction());
        button.setOnClickListener(this);
        addView(button);
    }

    private void addText(String text, float size) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(Color.BLACK);
        view.setPadding(24, 24, 24, 24);
        addView(view);
    }

    /** Side by side in landscape, stacked otherwise. */
    public void onOrientationChanged(int orientation) {
        boolean landscape = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        setOrientation(landscape ? HORIZONTAL : VERTICAL);
    }

    @Override
    public void onClick(View view) {
        String packageName = creative.getPackageName();
        if (clickType == 5 && !TextUtils.isEmpty(packageName)) {
            AdUtils.openRedirect(getContext(), packageName);
            onAdClick(packageName, true);
        } else {
            AdUtils.openUrl(getContext(), creative.getClickUrl());
            onAdClick(packageName, false);
        }
        closeActivity();
    }
}
