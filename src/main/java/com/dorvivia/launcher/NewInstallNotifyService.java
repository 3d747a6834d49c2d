/*
 * Shows the install popup: the first start command builds a NewInstallRecommendManager for the
 * package in extra_pkg and registers the close receiver, and later starts reuse both. A close
 * broadcast from the popup's listeners or back key hides the window and stops the service.
 * onDestroy then unregisters the receiver.
 */
package com.dorvivia.launcher;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/*
 * 新应用安装后的推荐窗口服务
 * 支持广播关闭，收到关闭广播后隐藏窗口并stopSelf
 */
public class NewInstallNotifyService extends Service{
	NewInstallRecommendManager mInstallManger;
	private BroadcastReceiver mReceiver=new InstallCloseReceiver(this);
	
	/**
	 * Sends the close action rather than calling Context.stopService; the receiver inside a
	 * running service does the stopping.
	 */
	public static void stopService(Context context){
		Intent intent=new Intent("com.dorvivia.launcher.ACTION_CLOSE_NEW_RECOMMEND");
		context.sendBroadcast(intent);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		try{
			// Guarded because the receiver is registered only after a start command, and
			// unregistering one that was never registered throws.
			unregisterReceiver(mReceiver);
		}catch(Exception e){}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String pkg="";
		if(intent!=null&&intent.getExtras()!=null)
			pkg=intent.getExtras().getString("extra_pkg");
		// Only the first start builds the window; a second install while it is open keeps the
		// first package's popup.
		if(mInstallManger==null){
			mInstallManger=new NewInstallRecommendManager(this,pkg);
			registerReceiver(mReceiver, new IntentFilter("com.dorvivia.launcher.ACTION_CLOSE_NEW_RECOMMEND"));
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
