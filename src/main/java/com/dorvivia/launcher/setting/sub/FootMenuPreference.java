/*
 * Shows a looping rate-the-app dialog from a static helper, and otherwise behaves as a plain
 * preference. showRateDialog inflates the rating layout and starts a self-reposting Runnable on a
 * Handler that animates the hand, the large star and each star in the row. It also wires feedback
 * and rate buttons, and each of them dismisses the dialog. Dismissing removes the Runnable from
 * the Handler, which is the only thing that ends the loop.
 */
package com.dorvivia.launcher.setting.sub;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvivia.launcher.LauncherSetting;
import com.dorvivia.launcher.dialog.MaterialDialog;
import com.dorvivia.launcher.util.AppUtil;
import com.dorvivia.launcher.util.PhoneInfo;
import com.welrovan.atop.launcher.R;

public class FootMenuPreference extends Preference {

	public FootMenuPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public FootMenuPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public static void showRateDialog(final Activity activity){
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.rate_dialog_layout, null);
		final LinearLayout rateStarLayout = (LinearLayout)layout.findViewById(R.id.rate_star_layout);
		final ImageView rateStar = (ImageView)layout.findViewById(R.id.rate_star);
		final ImageView rateHand = (ImageView)layout.findViewById(R.id.rate_hand);
		// count is the number of small stars, and it bounds both the lighting steps and the length
		// of the loop.
		final int count = rateStarLayout.getChildCount();
		final Animation normalToSmall = AnimationUtils.loadAnimation(activity, R.anim.rate_down_change_small);
		final Animation normalToBig = AnimationUtils.loadAnimation(activity, R.anim.rate_down_change_big);
		// Fill-after keeps the big star at its enlarged end state instead of snapping back when
		// the animation finishes.
		normalToBig.setFillEnabled(true);
		normalToBig.setFillAfter(true);
		final Animation normalToBigNodelay = AnimationUtils.loadAnimation(activity, R.anim.rate_down_change_big_nodelay);
		normalToBigNodelay.setFillEnabled(true);
		normalToBigNodelay.setFillAfter(true);
		
		final Handler handler = new Handler();
		
		// Loops the star animation: reset, hand shrinks, star grows, stars light up one by one
		final Runnable clickRunnable = new Runnable() {
			// i is the animation step: -3 clears all stars, -2 shrinks the hand, -1 grows the big
			// star, 0 to count-1 light one star each, and count holds the full row. With five
			// stars one cycle waits 600+200+200+5×100+1000 = 2500 ms.
			int i = -1;
			@Override
			public void run() {
				
				int interval = 200;
				if (i==-3) {
					for(int j =0 ;j<count;j++){
						rateStarLayout.getChildAt(j).setSelected(false);
					}
					interval = 600;
				}else if(i==-2){
					rateHand.startAnimation(normalToSmall);
				}else if (i == -1) {
					rateStar.startAnimation(normalToBig);
				}else if(i == count){
					interval = 1000;
				}else {
					rateStarLayout.getChildAt(i).setSelected(true);
					// The star at index 4 also replays the big-star growth, without delay, as the
					// row fills.
					if(i==4){
						rateStar.startAnimation(normalToBigNodelay);
					}
					interval = 100;
				}
				i = i+1;
				// After the hold step i passes count and wraps to -3, so the cycle restarts with
				// the reset.
				if(i>count){
					i=-3;
				}
				handler.postDelayed(this, interval);
			}
		};
		MaterialDialog dialog = new MaterialDialog(activity);
		dialog.setView(layout);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Without this the Runnable would keep reposting itself and touching the detached
				// views after the dialog is gone.
				handler.removeCallbacks(clickRunnable);
			}
		});
		View feedbackView = layout.findViewById(R.id.feecback);
		if (feedbackView != null) {
			feedbackView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AppUtil.startSendToEmailIntent(activity, "feedback@mail.example",
							activity.getString(R.string.email_feedback_title, AppUtil.getVersionName(activity)),
							PhoneInfo.getUserSystemInfo(activity));
					dialog.dismiss();
				}
			});
		}
		View rateView = layout.findViewById(R.id.rate);
		if (rateView != null) {
			rateView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LauncherSetting.rate(activity);
					dialog.dismiss();
				}
			});
		}
		handler.post(clickRunnable);
		dialog.show();
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
	}
	
}
