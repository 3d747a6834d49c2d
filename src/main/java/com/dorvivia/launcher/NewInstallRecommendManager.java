/*
 * Builds and shows a floating overlay after an app install. It inflates the layout, fills the
 * title with the installed app's label, a random percentage and up to four offer slots, then adds
 * the view through WindowManager. The open button, top area and offer slots each lead to
 * hideRecommend and the close broadcast. The service's receiver calls hideRecommend too, so
 * removal can run twice and is guarded.
 */
package com.dorvivia.launcher;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.analytics.Analytics;
import com.charging.model.MobiOfferService;
import com.charging.stats.AdClickTracker;
import com.charging.model.PickItem;
import com.squareup.picasso.Picasso;
import com.welrovan.atop.launcher.R;

import java.util.Random;

/*
 * 在应用安装完成后弹出的推荐窗口管理类
 * 打开按钮的点击由LaunchPackageListener处理，可进入安装完成的应用
 * 顶部区域的点击由HideClickListener处理，关闭窗口
 * 点击广告位时由onClick()处理，记录点击并关闭窗口
 */
public final class NewInstallRecommendManager implements OnClickListener {
	/**
	 * Package-visible so the listener classes can start activities and send the close broadcast
	 * with it.
	 */
	Context mContext;
	
	private LayoutInflater mInflater;
	private WindowManager mWindowManager;
	
	private View mAdTopView;
	private View mAdContainer1,mAdContainer2,mAdContainer3,mAdContainer4;
	private ImageView mAdIcon1,mAdIcon2,mAdIcon3,mAdIcon4;
	private TextView mAdTitle1,mAdTitle2,mAdTitle3,mAdTitle4;
	private TextView mTitleView;
	private TextView mPercentTextView;
	private View mOpenView;
	
	private WindowManager.LayoutParams mLayoutParams;
	/**
	 * Root of the overlay; the constructor adds it once and hideRecommend removes it.
	 */
	private View mNewInstallRecomend;

	public NewInstallRecommendManager(Context context,String pkg) {
		mContext=context;
		mWindowManager=(WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		mInflater = LayoutInflater.from(mContext);
        mNewInstallRecomend=mInflater.inflate(R.layout.new_app_notify, null,false);
        mTitleView=(TextView)mNewInstallRecomend.findViewById(R.id.new_app_notify_title);
        mPercentTextView=(TextView)mNewInstallRecomend.findViewById(R.id.new_app_notify_percent);
	
        String name="";
        // An unknown package or a null pkg leaves the name empty, so the title still formats.
        try{
        	ApplicationInfo info= mContext.getPackageManager().getApplicationInfo(pkg, 0);
        	name=(String)info.loadLabel(mContext.getPackageManager());
        }catch(Exception e){}
        mTitleView.setText(String.format(mContext.getString(R.string.new_app_notify_title), name));
        
        // nextInt(20) gives 0 to 19, so the shown value runs from 70 to 89; for example 12 becomes
        // "82%".
        int percent=new Random().nextInt(20)+70;
        mPercentTextView.setText(String.format(mContext.getString(R.string.new_app_notify_recommend_persent), percent+"%"));
        mOpenView=mNewInstallRecomend.findViewById(R.id.new_app_notify_open);
        mOpenView.setOnClickListener(new LaunchPackageListener(this,pkg));
        
        mAdTitle1=(TextView)mNewInstallRecomend.findViewById(R.id.app_title1);
        mAdTitle2=(TextView)mNewInstallRecomend.findViewById(R.id.app_title2);
        mAdTitle3=(TextView)mNewInstallRecomend.findViewById(R.id.app_title3);
        mAdTitle4=(TextView)mNewInstallRecomend.findViewById(R.id.app_title4);
        mAdIcon1=(ImageView)mNewInstallRecomend.findViewById(R.id.app_icon1);
        mAdIcon2=(ImageView)mNewInstallRecomend.findViewById(R.id.app_icon2);
        mAdIcon3=(ImageView)mNewInstallRecomend.findViewById(R.id.app_icon3);
        mAdIcon4=(ImageView)mNewInstallRecomend.findViewById(R.id.app_icon4);
        mAdContainer1=mNewInstallRecomend.findViewById(R.id.app_layout1);
        mAdContainer2=mNewInstallRecomend.findViewById(R.id.app_layout2);
        mAdContainer3=mNewInstallRecomend.findViewById(R.id.app_layout3);
        mAdContainer4=mNewInstallRecomend.findViewById(R.id.app_layout4);
        
        // All four slots share this manager's onClick, which tells them apart by identity and
        // reads the offer from the view tag.
        mAdContainer1.setOnClickListener(this);
        mAdContainer2.setOnClickListener(this);
        mAdContainer3.setOnClickListener(this);
        mAdContainer4.setOnClickListener(this);
        
        mAdTopView=mNewInstallRecomend.findViewById(R.id.new_app_notify_top);
        mAdTopView.setOnClickListener(new HideClickListener(this));
        
		mLayoutParams = new WindowManager.LayoutParams();
		mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		mLayoutParams.width =  WindowManager.LayoutParams.MATCH_PARENT;
		mLayoutParams.flags = 0;
		// FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it; with
		// no FLAG_NOT_FOCUSABLE the window can still take key focus.
		mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// This window type needs the overlay permission; from API 26 only the application overlay type is allowed.
		mLayoutParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
		mLayoutParams.format = PixelFormat.TRANSLUCENT;
		// Slots are filled before the view is attached, so the window first appears with its final
		// contents.
		fillAdSlots();
		// If addView fails, for example without overlay permission, nothing is shown, yet the
		// service keeps running until a close broadcast.
		try{
			mWindowManager.addView(mNewInstallRecomend, mLayoutParams);
		}catch(Exception e){}
	}
	
	/**
	 * Puts the stored offers into the four slots, each tagged with its PickItem; a slot without an
	 * offer is hidden.
	 */
	private void fillAdSlots(){
		// Starts empty so that a failed load hides all four slots.
		java.util.List offers=new java.util.ArrayList();
		try{
			offers=MobiOfferService.loadOffers(mContext);
		}catch(Exception e){}
		View[] slots={mAdContainer1,mAdContainer2,mAdContainer3,mAdContainer4};
		ImageView[] icons={mAdIcon1,mAdIcon2,mAdIcon3,mAdIcon4};
		TextView[] titles={mAdTitle1,mAdTitle2,mAdTitle3,mAdTitle4};
		for(int i=0;i<slots.length;i++){
			if(i<offers.size()){
				PickItem item=(PickItem)offers.get(i);
				slots[i].setTag(item);
				titles[i].setText(item.title);
				// A slot with no icon URL keeps the layout's own image.
				if(item.iconUrl!=null&&item.iconUrl.length()>0){
					Picasso.with(mContext).load(item.iconUrl).into(icons[i]);
				}
			}else{
				slots[i].setVisibility(View.GONE);
			}
		}
	}

	public final void hideRecommend(){
		try{
			// removeView throws when the view is not attached, as after a failed addView or a
			// second close; the catch makes repeated calls harmless.
			mWindowManager.removeView(mNewInstallRecomend);
		}catch(Exception e){}
	}
	
	@Override
	public final void onClick(View view) {
		// Only the four offer slots are handled, and only when tagged with a PickItem; a slot
		// without one does nothing.
		if(view==mAdContainer1||view==mAdContainer2||view==mAdContainer3||view==mAdContainer4){
			final Object obj=view.getTag();
			if(obj!=null&&obj instanceof PickItem){
				// The click is recorded and logged under the offer's package name before the
				// window is removed and the service is told to stop.
				AdClickTracker.getInstance(mContext).recordClick(((PickItem) obj).packageName, 6);
				final String adId = ((PickItem) obj).packageName;
				Analytics.logEvent(mContext, "click_ad_in_install_monitor_popup", adId);
				Analytics.logEvent(mContext, "click_ad_in_install_monitor_popup_p", adId);
				hideRecommend();
				NewInstallNotifyService.stopService(mContext);
			}
		}
	}
}
