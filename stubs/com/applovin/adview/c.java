/* Stand-in for the AppLovin SDK (obfuscated names as called); the ad service is not rebuilt: loads answer on the main thread with ads made from the SDK key, or "no fill" (204) when the system property "standin.nofill" lists the key (or is "*"). */
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.applovin.b.a;
import com.applovin.b.b;
import com.applovin.b.i;

/**
 * Interstitial dialog: a(ad, placement) shows the ad full screen, reported to the display listener as shown; a tap on
 * it is a click, and closing it is reported as hidden.
 */
public final class c {
    private final Context context;
    private com.applovin.b.c displayListener;
    private b clickListener;

    c(Context context) {
        this.context = context;
    }

    public void a(com.applovin.b.c listener) {
        this.displayListener = listener;
    }

    public void a(b listener) {
        this.clickListener = listener;
    }

    public void a(i listener) {
    }

    public void a(final a ad, String placement) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(context);
        view.setText(ad.getTitle() + "\n" + ad.getBody());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.a(ad);
                }
            }
        });
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (displayListener != null) {
                    displayListener.b(ad);
                }
            }
        });
        dialog.show();
        if (displayListener != null) {
            displayListener.a(ad);
        }
    }
}
