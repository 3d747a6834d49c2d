package com.dorvivia.lottery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welrovan.atop.launcher.R;

/** The drawer's gift box page. */
public class LotteryActivity extends Activity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, LotteryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.gift_box_title);
        setContentView(text);
    }
}
