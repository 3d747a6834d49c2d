package com.telvaria.sdk.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

/**
 * End page in a web view with JavaScript enabled. AdWebViewClient treats any navigation as a click
 * and then closes the page.
 */
public final class WebAdView extends BaseAdView {
    /**
     * Set after the first intercepted navigation; later navigations are ignored.
     */
    volatile boolean handled;
    Context context;
    String packageName;
    int clickType;
    private WebView webView;

    public WebAdView(Context context, String packageName, int clickType) {
        super(context);
        this.packageName = packageName;
        this.clickType = clickType;
        this.context = context;
        this.webView = new WebView(this.context);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        settings.setSupportZoom(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(0);
        }
        // 33554432 is SCROLLBARS_OUTSIDE_OVERLAY.
        setScrollBarStyle(33554432);
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.setWebViewClient(new AdWebViewClient(this));
        addView(this.webView, new LinearLayout.LayoutParams(-1, -1));
    }

    public final void loadHtml(String html) {
        if (!TextUtils.isEmpty(html)) {
            // Removes that exact commented-out line before loading. Null or empty html loads
            // nothing, as does an empty url below.
            this.webView.loadData(html.replace("// window.open('', '_self', '');", ""), "text/html", "UTF-8");
        }
    }

    public final void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.webView.loadUrl(url);
        }
    }
}
