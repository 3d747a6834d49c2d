/*
 * Layout container that broadcasts the close action on a back key press, so a running
 * NewInstallNotifyService hides the popup and stops. The event still goes on to RelativeLayout
 * afterward. The constructors only forward to the matching super constructors.
 */
package com.dorvivia.launcher;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

/**
 * 新应用安装时的弹窗，按返回键时发送关闭广播
 */
public class NewRecommendView extends RelativeLayout{
	
	public NewRecommendView(Context context, AttributeSet attrs, int defStyle, int defStyleRes){
		super(context, attrs, defStyle, defStyleRes);
	}
	
	public NewRecommendView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	public NewRecommendView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public NewRecommendView(Context context){
		super(context);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keycode = event.getKeyCode(); 
		int action = event.getAction();
		
        // Only ACTION_DOWN sends, so a press and its release broadcast once; held-key repeats also
        // arrive as ACTION_DOWN and send again.
        if(keycode==KeyEvent.KEYCODE_BACK&&action==KeyEvent.ACTION_DOWN)
        {
        	Intent mVersionIntent = new Intent(); 
        	mVersionIntent.setAction("com.dorvivia.launcher.ACTION_CLOSE_NEW_RECOMMEND");
			getContext().sendBroadcast(mVersionIntent);
			
			}
		return super.dispatchKeyEvent(event);
        
	}

}
