/*
 * One-shot pre-draw check that hides an ad's body text when its opening characters would need more
 * lines than the body allows. BaseNativeAdView.limitTextLines registers it, and it shares the
 * bodyHidden flag with TitleLineLimiter.
 */
package com.calnevio.scences.batmobi.batmobi.ui;

import android.text.TextPaint;
import android.view.View;
import android.view.ViewTreeObserver;

final class BodyHider implements ViewTreeObserver.OnPreDrawListener {
    final BaseNativeAdView adView;

    BodyHider(BaseNativeAdView baseNativeAdView) {
        adView = baseNativeAdView;
    }

    @Override
    public final boolean onPreDraw() {
        if (adView.bodyView != null) {
            // Removed first, so the check runs once per registration.
            adView.bodyView.getViewTreeObserver().removeOnPreDrawListener(this);
            if (adView.bodyView.getVisibility() != View.GONE && !adView.bodyHidden) {
                boolean adjust = false;
                int maxLines = adView.bodyView.getMaxLines();
                int width = adView.bodyView.getMeasuredWidth();
                // An unmeasured view of zero width leaves adjust false, so the body is hidden.
                if (width != 0) {
                    TextPaint bodyPaint = adView.bodyView.getPaint();
                    String textLimit = adView.bodyView.getText().toString();
                    // Only the first 75 characters count. For example, 75 characters measuring 900
                    // pixels in a 300-pixel view need 3.0 lines, which hides a body limited to 2.
                    if (textLimit.length() > 75) {
                        textLimit = textLimit.substring(0, 75);
                    }
                    int maxWidth = (int) bodyPaint.measureText(textLimit);

                    double neededLine = (double) maxWidth * 1.0 / width;
                    adjust = neededLine <= maxLines;
                }

                if (!adjust) {
                    //计算不够一行就隐藏bodyText
                    adView.bodyHidden = true;
                    adView.bodyView.setVisibility(View.GONE);
                }
            }
        }

        //返回false，跳过本次绘制
        return false;
    }
}
