/*
 * One-shot pre-draw check, registered by BaseNativeAdView.limitTextLines, that estimates whether
 * the title's first 23 characters fit in its allowed lines. If they do not, it hides the body
 * through the shared bodyHidden flag. When the full title also overflows, it raises the title's
 * line limit so the whole title can show.
 */
package com.calnevio.scences.batmobi.batmobi.ui;

import android.text.TextPaint;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.calnevio.scences.batmobi.batmobi.BatMobi;

final class TitleLineLimiter implements ViewTreeObserver.OnPreDrawListener {
    final BaseNativeAdView adView;

    TitleLineLimiter(BaseNativeAdView baseNativeAdView) {
        adView = baseNativeAdView;
    }

    @Override
    public final boolean onPreDraw() {
        if (adView.titleView != null) {
            adView.titleView.getViewTreeObserver().removeOnPreDrawListener(this);
            boolean adjust = false;
            int maxLines = adView.titleView.getMaxLines();
            int width = adView.titleView.getMeasuredWidth();
            // A zero width leaves adjust false, so the body is hidden and the expansion below is
            // skipped.
            if (width != 0) {
                TextPaint titlePaint = adView.titleView.getPaint();
                String textLimit = adView.titleView.getText().toString();
                // For example, 23 characters measuring 500 pixels in a 300-pixel view need about
                // 1.67 lines. That fits a 2-line title and leaves everything as it is.
                if (textLimit.length() > 23) {
                    textLimit = textLimit.substring(0, 23);
                }
                int maxWidth = (int) titlePaint.measureText(textLimit);

                double neededLine = (double) maxWidth * 1.0 / width;
                adjust = neededLine <= maxLines;
            }

            if (!adjust) {
                //计算不够一行就隐藏bodyText
                adView.bodyHidden = true;
                if (adView.bodyView != null) {
                    adView.bodyView.setVisibility(View.GONE);
                }

                int lineWidth = adView.titleView.getMeasuredWidth();
                int lines = adView.titleView.getMaxLines();
                TextPaint titlePaint = adView.titleView.getPaint();
                String textLimit = adView.titleView.getText().toString();
                int maxWidth = (int) titlePaint.measureText(textLimit);

                // The full title decides the new limit. 1000 pixels over 300 is about 3.33 lines,
                // more than 2, so the limit becomes 1000 / 300 + 1 = 4.
                if (lineWidth != 0 && ((double) maxWidth * 1.0 / lineWidth) > lines) {
                    // setSingleLine(false) resets the maximum line count, so setMaxLines has to
                    // come after it.
                    adView.titleView.setSingleLine(false);
                    int neededLines = maxWidth / lineWidth + 1;
                    adView.titleView.setMaxLines(neededLines);

                    // The toast appears only in test mode.
                    if (BatMobi.isTestMode()) {
                        Toast.makeText(adView.getContext(), "error: 当前广告的Title显示不全20个字符, 自动设置为"
                                + neededLines + "行，或自行设定", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        //返回false，跳过本次绘制
        return false;
    }
}
