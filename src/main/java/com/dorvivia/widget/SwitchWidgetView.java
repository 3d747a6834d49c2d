/*
 * Builds a row of four tiles, each an icon above a label. A click starts LauncherService's toolbar
 * action with the tile's operation code. update() repaints the first three icons from current
 * Wi-Fi, mobile-data and torch state. While the view is attached, a receiver calls update() on the
 * service's switch-state broadcast and on Wi-Fi state changes, and detaching unregisters it.
 */
package com.dorvivia.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvivia.launcher.LauncherService;
import com.welrovan.atop.launcher.R;

/**
 * The switches widget (8089): Wi-Fi, mobile data, torch and boost in a row, as the notification toolbar has them.
 * A tap sends the toolbar's own command (2, 3, 4, 0) to LauncherService; the icons show the device's Wi-Fi and
 * mobile data (read as the toolbar reads them) and the torch state the service reports.
 */
public class SwitchWidgetView extends LinearLayout {
    /**
     * Index i in OPERATIONS, TITLES and mIcons describes the same tile (Wi-Fi, data, torch,
     * boost), so the arrays must keep equal length and this order; update() and the fixed boost
     * icon address tiles by these indices.
     */
    private static final int[] OPERATIONS = {2, 3, 4, 0};
    private static final int[] TITLES = {R.string.switcher_wifi, R.string.switch_apnswitch, R.string.switch_torch,
            R.string.switch_boost};
    final ImageView[] mIcons = new ImageView[OPERATIONS.length];

    /**
     * Kept in a field so the exact instance registered on attach can be unregistered on detach.
     */
    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update();
        }
    };

    public SwitchWidgetView(Context context) {
        super(context);
        setBackgroundColor(0x6037474F);
        for (int i = 0; i < OPERATIONS.length; i++) {
            // Copied into a final local so each tile's click lambda captures its own code; for the
            // torch tile (i = 2) this is 4.
            final int operation = OPERATIONS[i];
            LinearLayout tile = new LinearLayout(context);
            tile.setOrientation(VERTICAL);
            tile.setGravity(Gravity.CENTER);
            mIcons[i] = new ImageView(context);
            tile.addView(mIcons[i]);
            TextView title = new TextView(context);
            title.setText(TITLES[i]);
            title.setTextColor(Color.WHITE);
            tile.addView(title);
            // setPackage keeps the intent inside this app, and the operation travels as an int
            // extra the service reads.
            tile.setOnClickListener(v -> getContext().startService(
                    new Intent("com.dorvivia.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getContext().getPackageName())
                            .putExtra("extra_tools_notify_operation", operation)));
            // Zero width with weight 1 gives each of the four tiles a quarter of the row.
            addView(tile, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // The boost tile has no on/off state, so its icon is set once here and update() never
        // touches index 3.
        mIcons[3].setImageResource(R.drawable.notification_toolbar_clean_large_icon);
        update();
    }

    void update() {
        // If getSystemService returns no WifiManager, the check shows the Wi-Fi icon as off
        // instead of throwing.
        WifiManager wifi = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mIcons[0].setImageResource(wifi != null && wifi.isWifiEnabled() ? R.drawable.switch_wifi_on
                : R.drawable.switch_wifi_off);
        mIcons[1].setImageResource(LauncherService.isConnectMobile(getContext()) ? R.drawable.switch_network_on
                : R.drawable.switch_network_off);
        mIcons[2].setImageResource(LauncherService.isTorchOn() ? R.drawable.switch_flash_light_state_on
                : R.drawable.switch_flash_light_state_off);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(LauncherService.ACTION_SWITCH_STATE);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        getContext().registerReceiver(mStateReceiver, filter);
        // Repaints on attach because state may have changed while no receiver was registered.
        update();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the registration on attach; Android throws if a receiver that is not
        // registered is unregistered.
        getContext().unregisterReceiver(mStateReceiver);
        super.onDetachedFromWindow();
    }
}
