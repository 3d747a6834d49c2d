/*
 * Builds an EditText above a ListView in code. Every text change reruns filter, which fills
 * mResults and the adapter in the same order, so a clicked row's position selects the intent to
 * start. sRecentApps, a static list this class only reads, supplies the rows when the query is
 * empty.
 */
package com.example.search;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorvivia.launcher.AppInfo;
import com.dorvivia.launcher.LauncherAppState;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The app's own search page: the apps whose names hold the typed text (the most used ones before anything is
 * typed); a tap starts one, and the keyboard's search key searches the web for the text.
 */
public class SearchActivity extends Activity {
    /**
     * Shown as it stands, in its own order, whenever the trimmed query is empty.
     */
    public static ArrayList<AppInfo> sRecentApps = new ArrayList<>();
    /**
     * Mirrors the adapter row for row; filter rebuilds both together, keeping positions aligned.
     */
    final ArrayList<AppInfo> mResults = new ArrayList<>();
    ArrayAdapter<CharSequence> mAdapter;
    EditText mQuery;

    public static void launch(Context context, boolean fromDrawer) {
        context.startActivity(new Intent(context, SearchActivity.class).putExtra("from_drawer", fromDrawer)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQuery = new EditText(this);
        mQuery.setSingleLine();
        mQuery.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Any editor action sends the current text to ACTION_WEB_SEARCH, and returning true
        // consumes it.
        mQuery.setOnEditorActionListener((v, id, e) -> {
            startActivity(new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, v.getText().toString()));
            return true;
        });
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((p, v, position, id) -> {
            // A copy of the app's intent gets NEW_TASK, and the page closes once the app is
            // started.
            startActivity(new Intent(mResults.get(position).intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        });
        mQuery.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Refilters after every edit so the list always matches the current text.
                filter(s.toString());
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mQuery);
        root.addView(list);
        setContentView(root);
        // The first fill with an empty query shows the recent apps before anything is typed.
        filter("");
    }

    void filter(String query) {
        mResults.clear();
        // Trimmed and lower-cased in the default locale, as titles are below, so matching ignores
        // case and surrounding spaces; " AM " matches "Camera" and "Games".
        String q = query.trim().toLowerCase(Locale.getDefault());
        if (q.isEmpty()) {
            mResults.addAll(sRecentApps);
        } else {
            for (AppInfo app : LauncherAppState.getInstance().getModel().mBgAllAppsList.data) {
                // String.valueOf turns a null title into "null", so this check cannot throw on a
                // missing title.
                if (String.valueOf(app.title).toLowerCase(Locale.getDefault()).contains(q)) {
                    mResults.add(app);
                }
            }
        }
        // The adapter is cleared and refilled from mResults, so row i is always mResults' entry i.
        mAdapter.clear();
        for (AppInfo app : mResults) {
            mAdapter.add(app.title);
        }
    }
}
