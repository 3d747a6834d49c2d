package com.welrovan.theme.store;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A page of the theme store. Its host calls onInitView once after construction, setCurrentPackage
 * with the applied theme, onShow when the page comes up, onRefresh to reload and onClear to empty it.
 */
public class TabView extends FrameLayout {
    private String mCurrentPackage;

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void onInitView(Bundle savedInstanceState) {
    }

    protected void onShow() {
    }

    public void setCurrentPackage(String packageName) {
        mCurrentPackage = packageName;
    }

    public void onRefresh() {
    }

    protected void onClear() {
    }
}
