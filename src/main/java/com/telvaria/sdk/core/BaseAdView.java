package com.telvaria.sdk.core;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * LinearLayout base for ad views that forwards events, clicks and close requests to at most one
 * AdViewListener. Each call does nothing while no listener is set. Without an explicit type,
 * adType is -1.
 */
public class BaseAdView extends LinearLayout {
    protected int adType;
    private AdViewListener listener;

    public BaseAdView(Context context) {
        this(context, -1);
    }

    public BaseAdView(Context context, int type) {
        super(context);
        adType = type;
    }
    protected void notifyEvent() {
        if (listener != null) {
            listener.onEvent();
        }
    }

    public final void setAdViewListener(AdViewListener listener) {
        this.listener = listener;
    }

    protected final void onAdClick(String packageName, boolean redirect) {
        if (listener != null)
            listener.onAdClick(packageName, redirect);
    }

    protected final void closeActivity() {
        if (listener != null)
            listener.closeActivity();
    }
}
