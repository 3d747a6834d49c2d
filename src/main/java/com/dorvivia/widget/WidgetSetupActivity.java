package com.dorvivia.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welrovan.atop.launcher.R;

/**
 * Base of the launcher widgets' setup screens: the screen's choices above OK. OK stores them under the widget's
 * item id ("appWidgetId", in the prefs kk_widget_pref), answers the launcher with the screen's broadcast carrying
 * that id, and closes.
 */
public abstract class WidgetSetupActivity extends Activity {
    protected static final String EXTRA_ID = AppWidgetManager.EXTRA_APPWIDGET_ID;
    protected int mId;

    protected static void start(Context context, Class<?> screen, int id, boolean fromDrop) {
        context.startActivity(new Intent(context, screen).putExtra(EXTRA_ID, id).putExtra("from_drop", fromDrop)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The settings of the launcher's own widgets, keyed by name and item id. */
    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("kk_widget_pref", Context.MODE_PRIVATE);
    }

    /** The broadcast the launcher listens for. */
    protected abstract String resultAction();

    /** Adds the screen's choices, shown above OK. */
    protected void addChoices(LinearLayout root) {
    }

    /** Stores the choices under mId. */
    protected void save(SharedPreferences.Editor editor) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = getIntent().getIntExtra(EXTRA_ID, -1);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        addChoices(root);
        Button ok = new Button(this);
        ok.setId(R.id.widget_setup_ok);
        ok.setText(R.string.ok);
        ok.setOnClickListener(v -> {
            SharedPreferences.Editor editor = prefs(this).edit();
            save(editor);
            editor.commit();
            sendBroadcast(new Intent(resultAction()).setPackage(getPackageName()).putExtra(EXTRA_ID, mId));
            finish();
        });
        root.addView(ok);
        setContentView(root);
    }
}
