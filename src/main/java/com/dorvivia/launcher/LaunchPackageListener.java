package com.dorvivia.launcher;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 打开刚安装的应用的监听
 */
final class LaunchPackageListener implements OnClickListener {
	/**
	 * Opens the installed package's launch activity, then closes the popup.
	 */
	final NewInstallRecommendManager manager;
	final String pkg;

	LaunchPackageListener(NewInstallRecommendManager manager,String pkg) {
		this.manager=manager;
		this.pkg=pkg;
	}

	@Override
	public final void onClick(View v){
		// Null when the package has no launch activity.
		final Intent intent = manager.mContext.getPackageManager().getLaunchIntentForPackage(pkg);
		try{
			// A package without a launch activity has nothing to open, and the popup still closes.
			// If starting fails, no close broadcast is sent and the popup stays.
			if(intent!=null){
				manager.mContext.startActivity(intent);
			}
			NewInstallNotifyService.stopService(manager.mContext);
		}catch(Exception e){}
	}
}
