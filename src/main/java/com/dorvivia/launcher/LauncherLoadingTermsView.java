/*
 * Builds a welcome panel that, after inflation, finds its logo, title, detail and summary views.
 * It turns the "Terms" and "Privacy" words in the detail text into links to help pages, and sets
 * up the go button. When the button's ripple finishes, it starts the quick-setting activity for a
 * result, hides this panel and sets the welcome flag to false. setLauncher must be called before
 * that happens.
 */
package com.dorvivia.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvivia.launcher.setting.data.SettingData;
import com.dorvivia.launcher.util.HelpActivity;
import com.dorvivia.slidingmenu.lib.SlidingMenu;
import com.example.search.view.RippleView;
import com.example.search.view.OnRippleCompleteListener;
import com.welrovan.atop.launcher.R;

public class LauncherLoadingTermsView extends RelativeLayout {
	
	Activity mLauncher;
	
	private SlidingMenu mSlidingMenu;

	private View logo, brother;
	private TextView title;
	private TextView detail;
	private TextView summary;
	private RippleView go;

	public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		logo = findViewById(R.id.terms_logo);
		go = (RippleView)findViewById(R.id.terms_go);
		// Shrinks the go button to 90% in both axes around its pivot; scaling only changes how it
		// is drawn, so its layout bounds stay the same.
		go.setScaleX(0.9f);
		go.setScaleY(0.9f);
		title = (TextView)findViewById(R.id.terms_title);
		detail = (TextView)findViewById(R.id.terms_detail);
		summary = (TextView)findViewById(R.id.terms_summary);
		
		go.setOnRippleCompleteListener(new OnRippleCompleteListener() {
			
			@Override
			public void onComplete(RippleView v) {
				// mLauncher must already be set through setLauncher, or this dereference fails;
				// the result goes back to that activity under Launcher.REQUEST_QUICK_SETTING.
				Intent intent = new Intent(mLauncher, QuickSettingActivity.class);
				mLauncher.startActivityForResult(intent, Launcher.REQUEST_QUICK_SETTING);
				setVisibility(View.GONE);
				SettingData.setIsFirstRunWelcome(mLauncher, false);
			}
		});
		
		String text = getContext().getResources().getString(R.string.native_show);
		SpannableStringBuilder mSPB = new SpannableStringBuilder(text);

		// Turn the "Terms" and "Privacy" words into underlined links to the help pages
		String[] clabel = {"Terms", "Privacy"}; 
		for (String string : clabel) {
			// Only the first occurrence of each label is linked. The native_show string must
			// contain both words, because a missing one gives start = -1 and setSpan then throws.
			int start = text.indexOf(string);
			int end = start + string.length();
			if("Terms".equals(string)){
				mSPB.setSpan(new ClickableSpan() {
					
					@Override
					public void onClick(View widget) {
						Intent i = new Intent(getContext(), HelpActivity.class);
						i.putExtra("show_or_hide_title", 101);
						// The two links differ only in this extra: 206 here for Terms and 205 for
						// Privacy, and both send 101 as show_or_hide_title.
						i.putExtra("switch_webview_select", 206);
						getContext().startActivity(i);
					}
				}, start ,end ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				// ARGB white at alpha 0x80, that is 128 of 255, so the link text is about half
				// transparent.
				mSPB.setSpan(new ForegroundColorSpan(0x80ffffff), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mSPB.setSpan(new UnderlineSpan(), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else if("Privacy".equals(string)){
				mSPB.setSpan(new ClickableSpan() {
					
					@Override
					public void onClick(View widget) {
						Intent i = new Intent(getContext(), HelpActivity.class);
						i.putExtra("show_or_hide_title", 101);
						i.putExtra("switch_webview_select", 205);
						getContext().startActivity(i);
					}
				}, start ,end ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				mSPB.setSpan(new ForegroundColorSpan(0x80ffffff), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mSPB.setSpan(new UnderlineSpan(), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
		}
		
		// Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan
		// handlers, so the links would not respond.
		detail.setMovementMethod(LinkMovementMethod.getInstance());   
		detail.setText(mSPB);

	}

	public final void setBrother(View v) {
		// The sibling is hidden as soon as it is passed in, and a null argument throws here.
		brother = v;
		brother.setVisibility(View.GONE);
	}

	public final void setLauncher(Activity l) {
		mLauncher = l;
	}

	public final void setSlidingMenuView(SlidingMenu sv) {
		mSlidingMenu = sv;
	}

}
