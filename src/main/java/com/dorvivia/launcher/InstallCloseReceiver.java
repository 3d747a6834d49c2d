/*
 * Handles the close broadcast for the service that registered it: it removes the popup window if
 * one was created, then stops that service.
 */
package com.dorvivia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class InstallCloseReceiver extends BroadcastReceiver {
	final NewInstallNotifyService service;

	InstallCloseReceiver(NewInstallNotifyService service) {
		this.service=service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The service registers this receiver with a filter for this one action, so this check
		// passes for every broadcast it gets.
		if("com.dorvivia.launcher.ACTION_CLOSE_NEW_RECOMMEND".equals(intent.getAction())){
			if(service.mInstallManger!=null){
				service.mInstallManger.hideRecommend();
			}
			service.stopSelf();
		}
	}
}
