/*
 * Shows one sentence picked at random from the daily_sentences string array in the
 * daily_sentence_text child. The pick is made once, when inflation finishes, so each new instance
 * may show a different sentence.
 */
package com.calnevio.scences.batmobi.batmobi.ui;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevio.scences.R;

public class DailySentenceView extends RelativeLayout {

    protected TextView sentenceView;

    protected ImageView iconView;

    public DailySentenceView(@NonNull Context context) {
        super(context);
    }

    public DailySentenceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DailySentenceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DailySentenceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children are optional; without the text view no sentence is picked.
        iconView = findViewById(R.id.daily_sentence_icon);
        sentenceView = findViewById(R.id.daily_sentence_text);
        if (this.sentenceView != null) {
            String[] array = getResources().getStringArray(R.array.daily_sentences);
            // Math.random() falls in [0, 1), so the index runs from 0 to length - 1. With 10
            // sentences, a value of 0.97 picks index 9.
            int index = (int) (Math.random() * array.length);
            this.sentenceView.setText(array[index]);
        }
    }
}
