/*
 * Loads a batch of native ads for a placement from one SDK, using the same priority walk as
 * NativeAd, and hands them out one at a time as NativeAd wrappers. loadAds reads the priority list
 * and starts loadByPriority. The chosen loader's listener calls either onSDKSuccess, which stores
 * the bat result or the fb manager and then calls Listener.onAdsLoaded, or onSDKFailed, which
 * tries the next entry. nextNativeAd and getNativeAdCount read whichever result adSource names, so
 * they give results only after onAdsLoaded. Each NativeAd returned is built already loaded, with
 * the manager's context and placementId.
 */
package com.jalnotia.ads;

import android.content.Context;

import com.jalnotia.mediation.AdConfigLoader;
import com.jalnotia.mediation.BatAdHolder;
import com.jalnotia.mediation.NativeAdHolder;
import com.jalnotia.mediation.MultiSdkConfig.SdkEntry;
import com.jalnotia.net.StatsHelper;
import com.jalnotia.util.AppUtils;
import com.batmobi.AdError;
import com.batmobi.BatAdBuild;
import com.batmobi.BatAdType;
import com.batmobi.BatNativeAd;
import com.batmobi.BatmobiLib;
import com.batmobi.IAdListener;
import com.facebook.ads.BaseAdError;
import com.facebook.ads.NativeAdBase;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdsManager implements ThirdPartySDKListener {
	Context context;
	String placementId ;
	/**
	 * Number of ads requested from either SDK.
	 */
	int adsNum ;
	private String adSource = "unknown";
	String[] creatives;
	private BatNativeAd batNativeAd;
	private com.facebook.ads.NativeAdsManager fbAdsManager;
	/**
	 * Plays the same role as NativeAd's requested source: it restricts the load to one SDK and
	 * turns off fallback after a failure.
	 */
	private String adSourceOverride;
	
	private HashMap thirdPartySdks = new HashMap();
	private Listener listener;
	/**
	 * Index of the last bat ad handed out; starting at -1 makes the first nextNativeAd call return
	 * index 0.
	 */
	private int nextIndex = -1;
	StringBuilder errorMessage = new StringBuilder();
	private List priorities;
	private int priorityIndex;
	private SdkEntry currentPriority;
	/**
	 * The bat ad list, fetched from batNativeAd on first use and then reused.
	 */
	private List batAds;
	private volatile boolean loadStarted;  
	/**
	 * Maps getCampId of each bat ad handed out to its NativeAd; a repeated id replaces the earlier
	 * entry, and fb ads are not added.
	 */
	Map adsById;
	/**
	 * The fb third-party id and load duration, set by FbLoadListener before onSDKSuccess so that
	 * nextNativeAd can tag its statistics.
	 */
	String fbPlacement;
	long fbLoadTime;
	public NativeAdsManager(Context context,String placementId,int adsNum) {
		if(context == null)
		{
			throw new IllegalArgumentException("context can not be null");
		}
		this.context = context;
		this.placementId  = placementId;
		this.adsNum = adsNum;
		BatSDK batSdk = new BatSDK(this);
		FbSDK fbSdk = new FbSDK(this);
		thirdPartySdks.put(batSdk.sdkName(), batSdk);
		thirdPartySdks.put(fbSdk.sdkName(), fbSdk);
	}
	
	/**
	 * Follows the same rules as NativeAd.onSDKFailed; when the list runs out, loadByPriority
	 * reports "no ads".
	 */
	@Override
	public void onSDKFailed(String errorMsg) {
		StatsHelper.logStats("AdsManager","onSDKFaied: "+errorMsg);
		if(adSourceOverride != null)
		{
			notifyError("");
			return;
		}
		if(priorities != null)
		{
			loadByPriority();
		}
		else
		{
			notifyError("");
		}
	}

	/**
	 * adSource comes from currentPriority, or is bat when that is null. The result is stored by
	 * its runtime type, so only a bat result or an fb manager can later be handed out.
	 */
	@Override
	public void onSDKSuccess(Object ads) {
		if(currentPriority != null)
		{
			adSource = currentPriority.getSdkName();
		}
		else
		{
			adSource = NativeAd.AD_SOURCE_BAT;
		}
		if(ads instanceof com.facebook.ads.NativeAdsManager)
		{
			fbAdsManager = (com.facebook.ads.NativeAdsManager) ads;
		}
		else if(ads instanceof BatNativeAd)
		{
			batNativeAd = (BatNativeAd) ads;
			
		}
		if(listener != null)
		{
			listener.onAdsLoaded();
		}
	}

	/**
	 * Unlike NativeAd.loadAd, this sends no app event; nextNativeAd sends one on each call.
	 */
	public void loadAds()
	{
		if (loadStarted) {  
            throw new IllegalStateException("loadAd cannot be called more than once");  
        }
		loadStarted = true;
		StatsHelper.logStats("AdsManager", "loadAds...");
		priorities = AdConfigLoader.getPriorities(context, placementId);
		loadByPriority();
	}
	
	/**
	 * Example with three bat ads: the calls return wrappers for indexes 0, 1 and 2, then null on
	 * every later call as nextIndex keeps growing. Before any success adSource is "unknown" and
	 * the result is null.
	 */
	public NativeAd nextNativeAd()
	{
		StatsHelper.uploadAppEvent(context, placementId);
		if(adsById == null)
		{
			adsById = new HashMap();
		}
		if(NativeAd.AD_SOURCE_BAT.equals(adSource))
		{
			nextIndex ++;
			if(batAds == null)
			{
				batAds = batNativeAd.getAds();
			}
			if(batAds != null && batAds.size() > nextIndex)
			{
				com.batmobi.Ad batAd = (com.batmobi.Ad) batAds.get(nextIndex);
				NativeAd ad = new NativeAd(context,placementId,new BatAdHolder(batNativeAd, batAd));
				adsById.put(batAd.getCampId(), ad);
				return ad;
			}
		}
		else if(NativeAd.AD_SOURCE_FB.equals(adSource))
		{
			// The wrapper's holder carries fbPlacement, so its impression and click statistics use
			// the fb id. Each fb ad handed out also uploads a loaded statistic with the batch's
			// load time.
			NativeAdBase item = fbAdsManager.nextNativeAd();
			StatsHelper.uploadFbLoaded(context, fbPlacement, item, fbLoadTime);
			return new NativeAd(context,placementId,new NativeAdHolder(item,fbPlacement));
		}
		return null;
	}
	
	/**
	 * For bat this is the size of the whole list, not the number still to hand out; for fb it is
	 * the unique count; otherwise it is 0.
	 */
	public int getNativeAdCount()
	{
		if(NativeAd.AD_SOURCE_BAT.equals(adSource))
		{
			if(batAds == null)
			{
				batAds = batNativeAd.getAds();
			}
			if(batAds != null)
			{
				return batAds.size();
			}
		}
		else if(NativeAd.AD_SOURCE_FB.equals(adSource))
		{
			return fbAdsManager.getUniqueNativeAdCount();
		}
		return 0;
	}
	
	public NativeAdsManager setCreatives(String... creatives)
	{
		this.creatives = creatives;
		return this;
	}
	
	public NativeAdsManager setAdSource(String source)
	{
		this.adSourceOverride = source;
		return this;
	}
	
	/**
	 * Uses the same choice rules as NativeAd.loadByPriority, but the bat request carries the
	 * manager's placementId and adsNum.
	 */
	private void loadByPriority()
	{
		if(NativeAd.AD_SOURCE_FB.equals(adSourceOverride))//如果指定源就直接加载
		{
			StatsHelper.logStats("AdsManager", "specify load:fb");
			SdkEntry entry = null;
			if(priorities != null)
			{
				for(int i = 0;i<priorities.size();i++)
				{
					SdkEntry sdk = (SdkEntry) priorities.get(i);
					if(NativeAd.AD_SOURCE_FB.equals(sdk.getSdkName()))
					{
						entry = sdk;
						break;
					}
				}
			}
			this.currentPriority = entry;
			if(currentPriority != null)
			{
				IThirdPartySDK source = (IThirdPartySDK) thirdPartySdks.get(NativeAd.AD_SOURCE_FB);
				source.load(currentPriority.getThirdPartyPid());
			}
			else
			{
				notifyError("no fb config");
			}
		}
		else
		{
			if(NativeAd.AD_SOURCE_BAT.equals(adSourceOverride) || priorities == null)
			{
				boolean needLoadByPriority = ! NativeAd.AD_SOURCE_BAT.equals(adSourceOverride);
				StatsHelper.logStats("AdsManager", "specify load:bat or priorities config is null?"+(
						priorities == null ? true : needLoadByPriority));
				SdkEntry bat = findBatPriority();
				this.currentPriority = bat;
				IThirdPartySDK source = (IThirdPartySDK) thirdPartySdks.get(NativeAd.AD_SOURCE_BAT);
				source.load(placementId);
				return;
			}
			SdkEntry entry = null;
			if(priorities != null && priorities.size() > priorityIndex)
			{
				entry = (SdkEntry)priorities.get(priorityIndex);
			}
			priorityIndex ++;
			this.currentPriority = entry;
			if(currentPriority == null)
			{
				notifyError("no ads");
				return;
			}
			IThirdPartySDK source = (IThirdPartySDK) thirdPartySdks.get(currentPriority.getSdkName());
			if(source != null)
			{
				StatsHelper.logStats("AdsManager", "load source: "+currentPriority.getSdkName());
				source.load(currentPriority.getThirdPartyPid());
			}
			else
			{
				StatsHelper.logStats("AdsManager", "ad source: "+currentPriority.getSdkName()+" not implement，next one");
				loadByPriority();
				return;
			}
		}
	}
	
	private SdkEntry findBatPriority()
	{
		if(priorities != null)
		{
			for(int i = 0;i<priorities.size();i++)
			{
				SdkEntry sdk = (SdkEntry) priorities.get(i);
				if(NativeAd.AD_SOURCE_BAT.equals(sdk.getSdkName()))
				{
					return sdk;
				}
	 		}
		}
		return null;
	}
	
	
	public NativeAdsManager setListener(Listener listener)
	{
		this.listener = listener;
		return this;
	}
	
	/**
	 * Silent without a listener; otherwise it sends the whole accumulated errorMessage.
	 */
	private void notifyError(String msg)
	{
		if(listener != null)
		{
			errorMessage.append(msg);
			listener.onAdError(errorMessage.toString());
		}
	}

	/**
	 * Both hooks are empty, so nothing is logged or forwarded through them for the batch.
	 */
	@Override
	public void onAdImpression() {
		
	}

	@Override
	public void onAdClicked() {
		
	}

	/**
	 * onAdsLoaded follows a successful source; onAdError receives the accumulated errorMessage.
	 */
	public interface Listener
	{
		void onAdsLoaded();

		void onAdError(String errorMessage);
	}

	static class BatSDK implements IThirdPartySDK {
		private NativeAdsManager manager;

		BatSDK(NativeAdsManager manager) {
			this.manager = manager;
		}

		@Override
		public String sdkName() {
			return NativeAd.AD_SOURCE_BAT;
		}

		/**
		 * The argument is not used; the request takes the manager's placementId, adsNum and
		 * creatives.
		 */
		@Override
		public void load(String placementId) {
			BatmobiLib.load(new BatAdBuild.Builder(this.manager.context, this.manager.placementId,
					BatAdType.NATIVE.getType(), new BatLoadListener(this.manager)).setAdsNum(this.manager.adsNum)
					.setCreatives(this.manager.creatives).build());
		}
	}

	static class FbSDK implements IThirdPartySDK {
		private NativeAdsManager manager;

		FbSDK(NativeAdsManager manager) {
			this.manager = manager;
		}

		@Override
		public String sdkName() {
			return NativeAd.AD_SOURCE_FB;
		}

		@Override
		public void load(String placementId) {
			// Uses the same fb app check as NativeAd; when the app is missing, load fails
			// synchronously through onSDKFailed.
			if (AppUtils.isFacebookAppInstalled(this.manager.context)) {
				StatsHelper.logStats("AdsManager", "facebook app exist");
				long startTime = System.currentTimeMillis();
				com.facebook.ads.NativeAdsManager fbAdsManager = new com.facebook.ads.NativeAdsManager(this.manager.context, placementId, this.manager.adsNum);
				fbAdsManager.setListener(new FbLoadListener(this.manager, placementId, startTime, fbAdsManager));
				// Loads without media caching, requesting up to adsNum ads under the given id.
				fbAdsManager.loadAds(EnumSet.of(NativeAdBase.MediaCacheFlag.NONE));
				return;
			}
			StatsHelper.logStats("AdsManager", "facebook app not exist: ");
			this.manager.onSDKFailed(this.manager.errorMessage.append("fb errorMsg:").append(-1).append("-").append("facebook app not exist").toString());
		}
	}

	static class FbLoadListener implements com.facebook.ads.NativeAdsManager.Listener {
		private String placement;
		private long startTime;
		private com.facebook.ads.NativeAdsManager fbManager;
		private NativeAdsManager manager;

		FbLoadListener(NativeAdsManager manager, String placement, long startTime, com.facebook.ads.NativeAdsManager fbManager) {
			this.manager = manager;
			this.placement = placement;
			this.startTime = startTime;
			this.fbManager = fbManager;
		}

		@Override
		public void onAdsLoaded() {
			// Both fields are set before onSDKSuccess because nextNativeAd reads them when handing
			// out fb ads.
			this.manager.fbPlacement = this.placement;
			this.manager.fbLoadTime = System.currentTimeMillis() - this.startTime;
			this.manager.onSDKSuccess(this.fbManager);
		}

		@Override
		public void onAdError(BaseAdError error) {
			// Appends the fb code and message to the shared errorMessage before onSDKFailed
			// decides whether to try the next entry.
			this.manager.onSDKFailed(this.manager.errorMessage.append("fb errorMsg:").append(error.getErrorCode()).append("-").append(error.getErrorMessage()).toString());
		}
	}

	/**
	 * Callbacks of the bat load of a NativeAdsManager. Shows and clicks of its ads are only logged.
	 */
	static class BatLoadListener implements IAdListener {
		private NativeAdsManager manager;

		BatLoadListener(NativeAdsManager manager) {
			this.manager = manager;
		}

		@Override
		public void onAdLoadFinish(Object ads) {
			this.manager.onSDKSuccess(ads);
		}

		@Override
		public void onAdError(AdError error) {
			this.manager.onSDKFailed(this.manager.errorMessage.append("bat errorMsg:").append(error).toString());
		}

		@Override
		public void onAdClicked() {
			StatsHelper.uploadBmClick(this.manager.context, this.manager.placementId);
		}

		@Override
		public void onAdShowed() {
			StatsHelper.uploadBmImpression(this.manager.context, this.manager.placementId);
		}

		@Override
		public void onAdClosed() {
		}
	}
}
