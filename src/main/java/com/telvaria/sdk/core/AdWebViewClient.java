package com.telvaria.sdk.core;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvaria.sdk.core.util.AdUtils;

final class AdWebViewClient extends WebViewClient {
    private WebAdView webAdView;

    AdWebViewClient(WebAdView webAdView) {
        this.webAdView = webAdView;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Every path returns true, even after an exception, so the WebView never loads the
        // intercepted URL itself.
        try {
            // Only the first navigation counts as a click; the page is closed afterwards
            if (!this.webAdView.handled) {
                if (!url.startsWith("video://close")) {
                    if (this.webAdView.clickType == 5 && !TextUtils.isEmpty(this.webAdView.packageName)) {
                        AdUtils.openRedirect(this.webAdView.context, this.webAdView.packageName);
                        this.webAdView.onAdClick(this.webAdView.packageName, true);
                    } else {
                        AdUtils.openUrl(this.webAdView.context, url);
                        this.webAdView.onAdClick(this.webAdView.packageName, false);
                    }
                }
                this.webAdView.closeActivity();
            }
            // Set after the branch so that later navigations only return true. An exception thrown
            // before this point leaves handled false.
            this.webAdView.handled = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
