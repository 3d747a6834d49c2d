/*
 * Decides whether a scene ad may be requested, using two separate gates. The static
 * shouldShowScene reads persisted preferences for the named scene: the SDK start time, the scene's
 * last time, today's show count and the last times of the other scenes. An instance keeps
 * in-memory state for one placement: a cooldown from initTime, a minimum gap after the last event,
 * and per-day caps on shows and clicks. create returns a disabled instance, so canShow stays false
 * until enable is called, and the onAdShown, onAdClicked and onLoadFailed callbacks feed
 * lastAdTime and the counters.
 */
package com.calnevio.scences.batmobi.batmobi;

import android.content.Context;
import android.text.TextUtils;

import com.calnevio.scences.batmobi.batmobi.stats.StatsReporter;
import com.calnevio.scences.batmobi.batmobi.strategy.config.AdStrategyConfig;
import com.calnevio.scences.batmobi.crypto.CountryUtils;
import com.calnevio.scences.business.util.DateUtils;
import com.calnevio.scences.business.util.Prefs;
import com.calnevio.scences.component.AppContext;

/**
 * 本地过滤器用以控制广告展示的频率。
 */
public final class FrequencyCap {

	/**
	 * One minute, in milliseconds; the default for checkInterval.
	 */
	private static final long MIN_CHECK_INTERVAL = 1000 * 60;

	/** 第一次拉取广告需要等待的时间，单位毫秒 */
	private long cooldownMs;

	/** 最短请求广告的间隔时间，单位毫秒 */
	private long checkInterval = MIN_CHECK_INTERVAL;
	private long lastRecordTime;

	/** 周期内最大显示次数 */
	private int maxPerPeriod = 0;

	/** 最大显示时间周期，单位毫秒 */
	private long periodMs = 0;

	/**
	 * Click cap and its window; create sets 10 clicks per 24 hours, and a zero window skips the
	 * click check.
	 */
	private int maxClicks = 0;
	private long clickPeriodMs = 0;

	private long resetMs = 1000 * 60 * 60 * 8;
	
	/**
	 * Start of the cooldown window that canShow measures against cooldownMs.
	 */
	private long initTime;
	private boolean disabled = false;
	private boolean filterByCountry = false;
	/**
	 * Time of the last show, click or failed load; 0 means none yet, so canShow returns true once
	 * the cooldown has passed.
	 */
	private long lastAdTime = 0;
	private int shownInPeriod = 0;
	private int clicksInPeriod = 0;
	/**
	 * Minimum gap canShow enforces after lastAdTime; it starts at one hour and setCheckInterval
	 * overwrites it.
	 */
	private long shortIntervalMs;

	/**
	 * The defaults are a 4 hour cooldown and a 1 hour gap.
	 */
	private FrequencyCap(long time) {
		this.initTime = time;
		cooldownMs = 1000 * 60 * 60 * 4;
		shortIntervalMs = 1000 * 60 * 60;
	}
	
	/**
	 * Returns true once today's stored count under "<sceneName>_show_times" reaches adMax. A cap
	 * of 0 means no limit. Any exception returns false, so a failed read never blocks a show.
	 */
	private static boolean isShowLimitReached(Context context, int adMax,
			String sceneName) {
		if (adMax == 0) {
			return false;
		}
		
		boolean result = false;
		try {
			long currentTime = System.currentTimeMillis();
			// Pref "<scene>_time" holds the scene's last time, 0 if never written.
			long recordTime = (Long) Prefs.getPref(context, sceneName + "_time", 0L);
			boolean sameDay = DateUtils.isSameDay(currentTime, recordTime);
			if (!sameDay) {
				// 已经是另一天了，清除计数
				StatsReporter.reportCountDelayed(sceneName, recordTime);

				// The old day's count is queued for reporting first, then cleared, so today's
				// count starts from 0.
				Prefs.removePref(context, sceneName + "_show_times");
			}
			// 今天的已经显示的次数
			int adHasShowNum = (Integer) Prefs.getPref(context, sceneName + "_show_times", 0);

			if (adHasShowNum >= adMax) {
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 判断是否可以显示
	 */
	public static boolean shouldShowScene(AdStrategyConfig config, Context context, String sceneName) {
		if (config == null) { //配置为空，不请求广告
            return false;
        }
		
		//判断是否到达可以展示的时间
		long initTime = (Long) Prefs.getPref(context, "sdk_initialized_time", 0L);
		// A missing start time reads as 0, so the elapsed time is huge and this check passes.
		if (System.currentTimeMillis() - initTime < config.getAdDelayMillis()) { //未到达可以展示的时间
            return false;
        }

		// 判断当前的展示间隔是否满足
        int adInterval = config.getAdInterval();
        long loadTime = (Long) Prefs.getPref(context, sceneName + "_time", 0L);
        // adInterval is in minutes; for example, 30 gives 1,800,000 ms, and the gap must be
        // strictly longer.
        boolean intervalAllow = System.currentTimeMillis() - loadTime > (adInterval * 60 * 1000);
        if (!intervalAllow) { // 展示间隔未到
            return false;
        }
        
        //判断当前展示次数是否超出
        if (isShowLimitReached(context, config.getAdMax(), sceneName)) {
        	return false;
        }
        
        boolean adOutAllow = true;
        // Each of the three known scenes waits adOutInterval after the other two scenes' last
        // times and its own; other scene names skip this check.
        long adOutInterval = config.getAdOutIntervalMillis(); //场景页互斥时间
        long currentTime = System.currentTimeMillis();
        if (sceneName.equals("app_exit_scene_ad")) {
        	long unlockLoadTime = (Long) Prefs.getPref(context, "unlock_scene_ad_time", 0L);
        	long wifiLoadTime = (Long) Prefs.getPref(context, "wifi_scene_ad_time", 0L);
        	adOutAllow = (currentTime - unlockLoadTime > adOutInterval && 
        			currentTime - wifiLoadTime > adOutInterval &&
					currentTime - loadTime > adOutInterval);
        } else if (sceneName.equals("unlock_scene_ad")) {
        	long exitLoadTime = (Long) Prefs.getPref(context, "app_exit_scene_ad_time", 0L);
        	long wifiLoadTime = (Long) Prefs.getPref(context, "wifi_scene_ad_time", 0L);
        	adOutAllow = (currentTime - exitLoadTime > adOutInterval && 
        			currentTime - wifiLoadTime > adOutInterval &&
					currentTime - loadTime > adOutInterval);
        } else if (sceneName.equals("wifi_scene_ad")) {
        	long exitLoadTime = (Long) Prefs.getPref(context, "app_exit_scene_ad_time", 0L);
        	long unlockLoadTime = (Long) Prefs.getPref(context, "unlock_scene_ad_time", 0L);
        	
			adOutAllow = (currentTime - exitLoadTime > adOutInterval && 
					currentTime - unlockLoadTime > adOutInterval &&
					currentTime - loadTime > adOutInterval);
        }

        if (!adOutAllow) { // 场景间互斥时间未到
            return false;
        }
        
        // Rereads the count, which isShowLimitReached may have just cleared for a new day.
        int hasShowNum = (Integer) Prefs.getPref(context, sceneName + "_show_times", 0);
        if (config.getAdMax() != 0 && config.getAdMax() <= hasShowNum) {
            return false;
        }		
		
		return true;
	}

	/**
	 * Allows 3 shows and 10 clicks per 24 hours, and starts disabled until enable.
	 */
	public static FrequencyCap create(long time){
		FrequencyCap freq = new FrequencyCap(time);
		freq.setMaxPerPeriod(3);
		freq.maxClicks = 10;
		freq.clickPeriodMs = 1000 * 60 * 60 * 24;
		freq.disabled = true;
		
		return freq;
	}
	
	public final void enable(){
		this.disabled = false;
	}
	
	/**
	 * The period is always fixed at 24 hours, whatever the cap.
	 */
	public final void setMaxPerPeriod(int number){
		this.maxPerPeriod = number;
		this.periodMs = 1000 * 60 * 60 * 24;
	}
	
	public final void setCheckInterval(long time){
		this.shortIntervalMs = time;
	}
	/**
	 * 判断是否可以请求新的ad。
	 * 
	 * @return false表示不可以， true表示可以
	 */
	public final boolean canShow() {
		// When on, blocks the "CN" country; if CountryUtils returns nothing, it falls back to the
		// locale's country.
		if (filterByCountry) {
			Context context = AppContext.getInstance().getAppContext();
			
			String country = CountryUtils.getCountry(context);
			if(TextUtils.isEmpty(country)){
				country = context.getResources().getConfiguration().locale.getCountry().toUpperCase();
			}
			
			if ("CN".equalsIgnoreCase(country)) {
				return false;
			}
		}

		if(disabled){
			return false;
		}
		
		long currentTime = System.currentTimeMillis();
		
		if (currentTime-initTime < cooldownMs) {
			return false;
		}
		
		//第一次显示广告
		if(lastAdTime == 0){
			return true;
		}
		
		//两次广告展示的最小间隔
		if( currentTime-lastAdTime < shortIntervalMs) {
			return false;
		}
		
		//每天最大展示次数判断
		if(periodMs != 0){
			// Periods are aligned to multiples of periodMs since the epoch; for lastAdTime
			// 90,000,000 the period spans 86,400,000 to 172,800,000, so a currentTime of
			// 150,000,000 counts as the same period.
			long currentPeriodStartTime = lastAdTime - lastAdTime%periodMs;
			boolean sameDay = (currentPeriodStartTime + periodMs)>=currentTime;
			if(sameDay){
				if(shownInPeriod >= maxPerPeriod){
					return false;
				}
			} else {
				//播放日期不是同一天
				shownInPeriod = 0;
				// A new period resets the show count and returns at once, so the click check is
				// skipped.
				return true;
			}
		}
		
		if(clickPeriodMs != 0){
			// Uses the same epoch-aligned window as the show check, with clickPeriodMs.
			long currentClickPeriodStart = lastAdTime - lastAdTime%clickPeriodMs;
			boolean sameClickDay = (currentClickPeriodStart + clickPeriodMs) >= currentTime;
			if(sameClickDay){
				if(clicksInPeriod >= maxClicks){
					//已达到点击上限
					return false;
				}
			} else {
				//点击的日期跨天了
				clicksInPeriod = 0;
				// A new click period resets the click count and allows the request.
				return true;
			}
		}
		
		return true;
	}
	
	/**
	 * Counts a show toward the period cap, restarts the gap and zeroes the click count.
	 */
	public final void onAdShown(){
		lastAdTime = System.currentTimeMillis();
		lastRecordTime = lastAdTime;
		
		shownInPeriod++;
		clicksInPeriod = 0;
	}
	
	/**
	 * A failed load starts the minimum gap again, without counting a show or a click.
	 */
	public final void onLoadFailed(){
		lastAdTime = System.currentTimeMillis();
	}

	/**
	 * Restarts the gap and counts one click toward maxClicks.
	 */
	public final void onAdClicked(){
		lastAdTime = System.currentTimeMillis();
		
		clicksInPeriod++;
	}
	
	/**
	 * Gives back one counted show and never goes below zero.
	 */
	public final void releaseSlot(){
		if(shownInPeriod>0){
			shownInPeriod--;
		}
	}

}
