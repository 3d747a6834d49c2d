/*
 * Shows ChooseLockPattern's pad and, when OK is tapped, compares the tapped digits with the stored
 * pattern. A match returns RESULT_OK with the launch intent's extras (package and class names); a
 * miss shows a hint and leaves the cleared pad for another try.
 */
package com.dorvivia.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvivia.launcher.setting.data.SettingData;
import com.welrovan.atop.launcher.R;

/**
 * Asks for the app-lock pattern; answers RESULT_OK (with the given package and class as extras) once the
 * right dots are tapped.
 */
public class UnlockPatternActivity extends Activity implements View.OnClickListener {
    private final StringBuilder mEntered = new StringBuilder();

    public static void startUnlockActivity(Context context, int requestCode, String pkg, String cls) {
        Intent intent = new Intent(context, UnlockPatternActivity.class).putExtra("package_name", pkg)
                .putExtra("class_name", cls);
        // A result comes back only when the caller is an Activity; from any other context the
        // screen opens in a new task.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ChooseLockPattern.buildPad(this, this, R.string.lock_pattern_unlock));
    }

    @Override
    public void onClick(View v) {
        if (!ChooseLockPattern.onPadClick(v, mEntered)) {
            return;
        }
        String pattern = mEntered.toString();
        ChooseLockPattern.clear(this, mEntered);
        // The whole digit string is compared, so the dots must be tapped in the order used when
        // the pattern was set.
        if (pattern.equals(SettingData.getCommonChangeUnlockPattern(this))) {
            // putExtras(getIntent()) copies every extra of the launch intent, package_name and
            // class_name among them.
            setResult(RESULT_OK, new Intent().putExtras(getIntent()));
            finish();
        } else {
            ((TextView) findViewById(R.id.lock_hint)).setText(R.string.lock_pattern_wrong);
        }
    }
}
