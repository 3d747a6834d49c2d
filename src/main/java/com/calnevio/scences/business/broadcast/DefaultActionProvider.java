/*
 * Builds a fresh default action table on each call: seven system broadcasts (screen off and on,
 * minute tick, Wi-Fi state, signal strength, power connected, system dialogs closed) in PROCESS
 * scope, plus the notification-update action in LOCAL scope, which only arrives through in-app
 * local broadcasts.
 */
package com.calnevio.scences.business.broadcast;

import android.content.Intent;
import android.net.wifi.WifiManager;

import com.calnevio.scences.business.scenes.notification.NotificationScene;

import java.util.HashMap;
import java.util.Map;

public final class DefaultActionProvider implements ActionProvider {

	@Override
	public final Map getActions() {

		final Map<String, ActionScope> map = new HashMap<>();

		// 屏幕黑屏事件
		map.put(Intent.ACTION_SCREEN_OFF, ActionScope.PROCESS);
		// 屏幕点亮事件
		map.put(Intent.ACTION_SCREEN_ON, ActionScope.PROCESS);

		// 1分钟跳转事件
		map.put(Intent.ACTION_TIME_TICK, ActionScope.PROCESS);

		// WIFI状态改变
		map.put(WifiManager.WIFI_STATE_CHANGED_ACTION, ActionScope.PROCESS);

		// 信号强度改变
		map.put(WifiManager.RSSI_CHANGED_ACTION, ActionScope.PROCESS);

		// 充电线连接上
		map.put(Intent.ACTION_POWER_CONNECTED, ActionScope.PROCESS);

		// 系统弹窗关闭
		map.put(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, ActionScope.PROCESS);

		
		// 更新通知栏的sdk内部Action
		map.put(NotificationScene.ACTION_UPDATE_NOTIFICATION, ActionScope.LOCAL);

		return map;
	}
}
