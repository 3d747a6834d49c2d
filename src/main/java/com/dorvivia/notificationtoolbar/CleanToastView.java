/*
 * Holds a text and shows it as a short toast. setText is expected before show, because show passes
 * whatever text is stored.
 */
package com.dorvivia.notificationtoolbar;

import android.content.Context;
import android.widget.Toast;

/**
 * The short message shown after the toolbar's memory clean.
 */
public class CleanToastView {
    private final Context mContext;
    private CharSequence mText;

    public CleanToastView(Context context) {
        mContext = context;
    }

    public void setText(CharSequence text) {
        mText = text;
    }

    public void show() {
        Toast.makeText(mContext, mText, Toast.LENGTH_SHORT).show();
    }
}
