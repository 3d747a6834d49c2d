/*
 * End page that shows a web ad in a WebView, with JavaScript, DOM storage and app cache on, and
 * mixed content blocked from Lollipop. Navigation goes to AdWebViewClient, which reads
 * packageName, clickType, context and the handled flag from this view to turn the first link into
 * a click and then close. Content comes from loadUrl or loadHtml, which VideoAdView calls once per
 * page.
 */
package com.telvaria.sdk.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.nio.charset.StandardCharsets;

public final class WebAdView extends BaseAdView {
    /**
     * Flag shared with AdWebViewClient. Once it is true, later navigations are swallowed with no
     * further click or close.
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
        // These scroll bar calls and the style below apply to this container, not to the inner
        // WebView.
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        settings.setSupportZoom(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.setWebViewClient(new AdWebViewClient(this));
        addView(this.webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public final void loadHtml(String html) {
        if (!TextUtils.isEmpty(html)) {
            // Removes that exact commented-out line before loading. Null or empty html loads
            // nothing, as does an empty url below. The page goes in base64, so that "#" and "%"
            // in it are not read as a URL's fragment and escapes.
            byte[] page = html.replace("// window.open('', '_self', '');", "").getBytes(StandardCharsets.UTF_8);
            this.webView.loadData(Base64.encodeToString(page, Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
        }
    }

    public final void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.webView.loadUrl(url);
        }
    }
}
