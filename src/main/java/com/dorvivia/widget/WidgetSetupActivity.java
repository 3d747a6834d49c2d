package com.dorvivia.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.welrovan.atop.launcher.R;

/**
 * Base of the launcher widgets' setup screens: OK answers the launcher with the screen's broadcast, carrying the
 * widget's id under "appWidgetId", and closes.
 */
public abstract class WidgetSetupActivity extends Activity {
    protected static final String EXTRA_ID = AppWidgetManager.EXTRA_APPWIDGET_ID;

    protected static void start(Context context, Class<?> screen, int id, boolean fromDrop) {
        context.startActivity(new Intent(context, screen).putExtra(EXTRA_ID, id).putExtra("from_drop", fromDrop)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The broadcast the launcher listens for. */
    protected abstract String resultAction();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button ok = new Button(this);
        ok.setText(R.string.ok);
        ok.setOnClickListener(v -> {
            sendBroadcast(new Intent(resultAction()).setPackage(getPackageName())
                    .putExtra(EXTRA_ID, getIntent().getIntExtra(EXTRA_ID, -1)));
            finish();
        });
        setContentView(ok);
    }
}
