/*
 * Forwards a click on the view it is attached to (show attaches it to the switch icon) to the
 * controller's callback as onIconClick, ignoring which view was clicked.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

import android.view.View;

final class ClickListener implements View.OnClickListener {
    final WifiSwitchController controller;

    ClickListener(WifiSwitchController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        this.controller.callback.onIconClick();
    }
}
