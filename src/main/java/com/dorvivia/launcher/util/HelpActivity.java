/*
 * Builds a scrolling text page in code. The int extra switch_webview_select chooses both title and
 * text: 206 shows the terms, and any other value shows the privacy policy.
 */
package com.dorvivia.launcher.util;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrovan.atop.launcher.R;

/**
 * Shows the terms of service (extra switch_webview_select 206) or the privacy policy (205). Extra
 * show_or_hide_title 101 hides the title bar.
 */
public class HelpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 205, so an intent without it opens the privacy policy.
        boolean terms = getIntent().getIntExtra("switch_webview_select", 205) == 206;
        // getActionBar is null under themes without an action bar, so this check guards the hide
        // call.
        if (getIntent().getIntExtra("show_or_hide_title", 0) == 101 && getActionBar() != null) {
            getActionBar().hide();
        }
        setTitle(terms ? R.string.terms_title : R.string.privacy_title);
        TextView text = new TextView(this);
        text.setId(R.id.help_text);
        // These padding values are raw pixels, so the gap looks smaller on denser screens.
        text.setPadding(32, 32, 32, 32);
        text.setText(terms ? R.string.terms_text : R.string.privacy_text);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
