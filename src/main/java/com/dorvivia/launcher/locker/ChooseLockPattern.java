/*
 * Builds a 3x3 pad of numbered buttons and runs a two-step entry: draw a pattern, then repeat it,
 * saving through SettingData only when both entries match. buildPad, onPadClick and clear are
 * static so UnlockPatternActivity uses the same pad and tap handling. Each dot tap appends its
 * digit and disables that button, so a dot counts once per entry. OK ends an entry: the digits are
 * read, the pad is reset, then the entry is judged. RESULT_OK is set only after a pattern is
 * saved.
 */
package com.dorvivia.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvivia.launcher.setting.data.SettingData;
import com.welrovan.atop.launcher.R;

/**
 * Sets the app-lock pattern: the user taps at least four of the nine dots, then the same dots again to confirm.
 * The pattern is kept as the dots' numbers 1..9 in tap order (SettingData's unlock pattern).
 */
public class ChooseLockPattern extends Activity implements View.OnClickListener {
    static final int MIN_DOTS = 4;
    /**
     * Digits of the dots tapped in the current entry, in tap order.
     */
    final StringBuilder mEntered = new StringBuilder();
    TextView mHint;
    /**
     * The first entry waiting for its confirmation; null while none is held.
     */
    private String mFirst;

    public static void startChooseLockActivity(Context context, int requestCode) {
        Intent intent = new Intent(context, ChooseLockPattern.class);
        // startActivityForResult needs an Activity; from any other context the screen opens in a
        // new task and no result reaches the caller.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildPad(this, this, R.string.lock_pattern_draw));
        mHint = (TextView) findViewById(R.id.lock_hint);
    }

    /** The hint, the nine dots (ids 1..9) and the OK button (R.id.lock_ok); each tap goes to the listener. */
    static View buildPad(Activity activity, View.OnClickListener listener, int hint) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setId(R.id.lock_hint);
        text.setText(hint);
        root.addView(text);
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(3);
        for (int i = 1; i <= 9; i++) {
            Button dot = new Button(activity);
            // The id is the dot's number, which onPadClick turns into its digit and clear uses to
            // find the button again.
            dot.setId(i);
            dot.setText(String.valueOf(i));
            dot.setOnClickListener(listener);
            grid.addView(dot);
        }
        root.addView(grid);
        Button ok = new Button(activity);
        ok.setId(R.id.lock_ok);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(listener);
        root.addView(ok);
        return root;
    }

    /** Adds a tapped dot once; answers true when OK was tapped. */
    static boolean onPadClick(View v, StringBuilder entered) {
        if (v.getId() == R.id.lock_ok) {
            return true;
        }
        String dot = String.valueOf(v.getId());
        // Each dot is a single digit 1..9, so indexOf on the digit tells whether it was already
        // tapped.
        if (entered.indexOf(dot) < 0) {
            entered.append(dot);
            // Stays disabled until clear, so a second tap on the same dot can't reach the
            // listener.
            v.setEnabled(false);
        }
        return false;
    }

    static void clear(Activity activity, StringBuilder entered) {
        // Empties the entry and re-enables all nine dots; it must run before the next entry can
        // start.
        entered.setLength(0);
        for (int i = 1; i <= 9; i++) {
            activity.findViewById(i).setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (!onPadClick(v, mEntered)) {
            return;
        }
        // Read before clear, which empties mEntered.
        String pattern = mEntered.toString();
        clear(this, mEntered);
        // For example "123" has 3 dots, below 4; mFirst is left as it is, so a pending
        // confirmation can still be made.
        if (pattern.length() < MIN_DOTS) {
            mHint.setText(R.string.lock_pattern_too_short);
        } else if (mFirst == null) {
            mFirst = pattern;
            mHint.setText(R.string.lock_pattern_confirm);
        } else if (mFirst.equals(pattern)) {
            SettingData.setCommonChangeUnlockPattern(this, pattern);
            setResult(RESULT_OK);
            finish();
        } else {
            // A mismatch drops the first entry, so the user starts again by drawing a new pattern.
            mFirst = null;
            mHint.setText(R.string.lock_pattern_mismatch);
        }
    }
}
