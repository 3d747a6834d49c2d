/*
 * Closes the install popup when its top area is tapped: it removes the window directly, then sends
 * the close broadcast so the service stops.
 */
package com.dorvivia.launcher;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 已安装应用弹窗 关闭监听
 */
final class HideClickListener implements OnClickListener {
	final NewInstallRecommendManager manager;

	HideClickListener(NewInstallRecommendManager manager) {
		this.manager=manager;
	}

	@Override
	public final void onClick(View v) {
		manager.hideRecommend();
		NewInstallNotifyService.stopService(manager.mContext);
	}
}
