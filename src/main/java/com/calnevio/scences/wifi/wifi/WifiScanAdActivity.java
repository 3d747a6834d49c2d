/*
 * Interstitial ad screen for the wifi scene that uses its own layout and shows SpeedTester's
 * current speed text as the title.
 */
package com.calnevio.scences.wifi.wifi;

import android.widget.TextView;

import com.calnevio.scences.R;
import com.calnevio.scences.batmobi.batmobi.ui.activity.InterstitialActivity;

public class WifiScanAdActivity extends InterstitialActivity {
	TextView titleView, descriptionView;

	@Override
	protected final int getLayoutResId() {
		return R.layout.activity_wifi_scan_ad;
	}
	@Override
	protected final void bindViews() {
		// The parent's view binding runs first, before the title and description views are looked
		// up in this layout.
		super.bindViews();
		titleView = this.findViewById(R.id.wifi_scan_title);
		descriptionView = this.findViewById(R.id.wifi_scan_description);


		String text = SpeedTester.getInstance().getSpeedText();

		titleView.setText(text);
	}
}
