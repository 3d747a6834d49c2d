package com.dorvivia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Base of the launcher's one-cell widgets that look like a desktop icon: the content view with the title below.
 * In a dialog (applyDialogStyle) the title is left out and the content fills the view.
 */
public class ShortcutStyleWidgetView extends FrameLayout {
    protected Context widgetContext;
    protected View mContentView;
    private TextView mTitleView;

    public ShortcutStyleWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        widgetContext = context;
        initViews();
    }

    protected void initViews() {
        mTitleView = new TextView(widgetContext);
        mTitleView.setText(getTitle());
        mTitleView.setTextColor(0xFFFFFFFF);
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
    }

    public String getTitle() {
        return "";
    }

    public void applyDialogStyle() {
        mTitleView.setVisibility(View.GONE);
    }
}
