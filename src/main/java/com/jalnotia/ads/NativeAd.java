/*
 * Loads one native ad for a placement by trying ad SDKs in the order AdConfigLoader returns, then
 * exposes that ad's text, images and view registration through one set of getters. loadAd reads
 * the priority list and calls loadByPriority, which passes a third-party id to a registered
 * IThirdPartySDK. That SDK's load listener reports back through onSDKSuccess or onSDKFailed, and a
 * failure moves on to the next entry. adSource, set on success, decides which SDK object each
 * getter reads, and every getter returns a default until loaded is true. A package-private
 * constructor instead wraps an ad that NativeAdsManager already loaded.
 */
package com.jalnotia.ads;

import android.content.Context;
import android.view.View;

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
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdRef;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAd implements Ad,ThirdPartySDKListener{
	
	/**
	 * These values serve both as adSource values and as keys in thirdPartySdks; an SdkEntry whose
	 * getSdkName equals one of them selects that SDK.
	 */
	public static final String AD_SOURCE_BAT = "bat_sdk";
	public static final String AD_SOURCE_FB = "fb_sdk";
	
	/**
	 * Stays "unknown" until a load succeeds or the wrapping constructor sees a known holder; while
	 * it equals neither constant, the getters return their defaults.
	 */
	private String adSource = "unknown";
	private Object adObject;
	BatNativeAd batNativeAd;
	private com.batmobi.Ad batAd;
	NativeAdBase fbAd;
	
	/**
	 * Set by setAdSource. When non-null, loadByPriority loads only that source, and onSDKFailed
	 * reports the error instead of trying the next entry.
	 */
	private String requestedSource;
	
	AdListener adListener;
	String placementId;
	Context context;
	String[] creatives;
	
	/**
	 * SdkEntry items in priority order, or null when AdConfigLoader gives none; with null, only
	 * the bat SDK is tried.
	 */
	private List priorities;
	/**
	 * Index of the next entry loadByPriority will try. It is bumped before the load starts, so
	 * each entry is tried at most once.
	 */
	private int priorityIndex;
	/**
	 * Entry of the load in flight, and afterwards of the loaded ad; its sid and third-party id go
	 * into the impression and click statistics.
	 */
	private SdkEntry currentPriority;
	
	/**
	 * Maps sdkName to IThirdPartySDK; a later put with the same name replaces the built-in bat or
	 * fb loader.
	 */
	private HashMap thirdPartySdks = new HashMap();
	/**
	 * Shared by every attempt: each SDK failure appends its text here, so the final onError
	 * message lists all failures in order, e.g. "fb errorMsg:-1-facebook app not exist", then "bat
	 * errorMsg:...", then " no ads".
	 */
	StringBuilder errorMessage = new StringBuilder();
	
	 /**
	  * Guards loadAd so it runs once; the wrapping constructor sets it too, so loadAd on a wrapped
	  * ad throws.
	  */
	 private volatile boolean loadStarted;  
	 /**
	  * Becomes true in onSDKSuccess or when wrapping; before that, every getter returns its
	  * default and registerViewForInteraction does nothing.
	  */
	 private boolean loaded;
	 
	public NativeAd(Context context,String placementId) {
		if (context == null) {
           throw new IllegalArgumentException("context can not be null");
		}
        // Keeps the application context rather than the caller's, so the ad holds no reference to
        // an Activity passed in.
        this.context = context.getApplicationContext();
		this.placementId = placementId;
		// Registers the two built-in loaders under their sdkName values; setThirdPartySDK or
		// setThirdPartySDKs can add more or replace these before loadAd.
		BatSDK batSdk = new BatSDK(this);
		FbSDK fbSdk = new FbSDK(this);
		thirdPartySdks.put(batSdk.sdkName(), batSdk);
		thirdPartySdks.put(fbSdk.sdkName(), fbSdk);
		
	}
	
	// Wraps an ad that was already loaded elsewhere, so it counts as loaded right away
	NativeAd(Context context,String placementId,Object ad){
        try {
        	this.placementId = placementId;
        	this.context = context.getApplicationContext();
        	 // Both flags are set so that loadAd throws on a wrapped ad and the getters answer at
        	 // once.
        	 loadStarted = true;
        	 loaded = true;
             // A holder of any other type leaves adSource as "unknown", so the getters return
             // defaults.
             if (ad instanceof BatAdHolder) {
     			BatAdHolder batAdHolder = (BatAdHolder)ad;
     			this.batNativeAd =batAdHolder.getBatNativeAd() ;
     			this.batAd =batAdHolder.getBatAd();
     			this.adSource = AD_SOURCE_BAT ;
     		} else if (ad instanceof NativeAdHolder) {
     			final NativeAdHolder fbAdHolder = (NativeAdHolder)ad;
     			this.fbAd = fbAdHolder.getAd();
     			this.adSource = AD_SOURCE_FB ;
     			
     			// FbHolderAdListener logs impressions under the holder's placement id,
     			// not this ad's.
     			this.fbAd.setAdListener(new FbHolderCallback(this, fbAdHolder));
     			this.fbAd.setAdListener(new FbHolderAdListener(this, fbAdHolder));
     		}
		} catch (Exception e) {
			// Any exception is printed and swallowed, so fields assigned before it keep their
			// values and the rest stay at their defaults.
			e.printStackTrace();
		}
	}

	/**
	 * Called by an SDK's load listener, or directly by FbSDK when the app check fails. With a
	 * requested source there is no fallback. Otherwise, with a priority list, the next entry is
	 * tried, and once the list runs out loadByPriority itself reports " no ads". The empty string
	 * passed to notifyError adds nothing, because the SDK's text is already in errorMessage.
	 */
	@Override
	public void onSDKFailed(String errorMessage) {
		StatsHelper.logStats("NativeAd","onSDKFaied: "+errorMessage);
		if(requestedSource != null)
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
	 * The source name comes from currentPriority, which is null only after the bat branch found no
	 * bat entry, so bat is assumed then. Only a matching name and type fills batNativeAd or fbAd.
	 * An ad from a custom SDK is kept only in adObject, and the getters return defaults for it.
	 */
	@Override
	public void onSDKSuccess(Object sdkAd) {
		if(currentPriority != null)
		{
			adSource = currentPriority.getSdkName();
		}
		else
		{
			adSource = AD_SOURCE_BAT;
		}
		if(AD_SOURCE_BAT.equals(adSource) && sdkAd instanceof BatNativeAd)
		{
			batNativeAd = (BatNativeAd) sdkAd;
			// Only the first ad is used. BatSDK asks for exactly one.
			batAd = (com.batmobi.Ad) batNativeAd.getAds().get(0);
		}
		else if(AD_SOURCE_FB.equals(adSource) && sdkAd instanceof NativeAdBase)
		{
			this.fbAd = (NativeAdBase)sdkAd;
		}
		adObject = sdkAd;
		
		
		loaded = true;
		if(adListener != null)
		{
			adListener.onAdLoaded(this);
		}
	}

	/**
	 * Call this after setAdSource, setCreatives, setAdListener and any SDK registration, because
	 * loadByPriority reads them as soon as it starts; a second call throws.
	 */
	@Override
	public void loadAd() {
		  if (loadStarted) {  
	            throw new IllegalStateException("loadAd cannot be called more than once");  
	        }
		  loadStarted = true;
		  StatsHelper.logStats("NativeAd", "loadAd...");
		  StatsHelper.uploadAppEvent(context, placementId);
		  priorities = AdConfigLoader.getPriorities(context, placementId);
		  loadByPriority();
	}
	
	/**
	 * Picks and starts one load. Example with priorities [fb, bat] and no requested source: the
	 * first call loads fb from index 0 and sets priorityIndex to 1. If fb fails, onSDKFailed calls
	 * back here and bat loads from index 1. If bat fails too, index 2 is past the end,
	 * currentPriority becomes null and " no ads" is reported.
	 */
	private void loadByPriority()
	{
		
		if(AD_SOURCE_FB.equals(requestedSource))//如果指定源就直接加载
		{
			StatsHelper.logStats("NativeAd", "specify load:fb");
			// Uses the first fb entry only for its third-party id; a list without one gives "no fb
			// config".
			SdkEntry entry = null;
			if(priorities != null)
			{
				for(int i = 0;i<priorities.size();i++)
				{
					SdkEntry sdk = (SdkEntry) priorities.get(i);
					if(AD_SOURCE_FB.equals(sdk.getSdkName()))
					{
						entry = sdk;
						break;
					}
				}
			}
			this.currentPriority = entry;
			if(currentPriority != null)
			{
				IThirdPartySDK source = (IThirdPartySDK) thirdPartySdks.get(AD_SOURCE_FB);
				source.load(currentPriority.getThirdPartyPid());
			}
			else
			{
				notifyError("no fb config");
			}
		}
		else
		{
			// A requested bat source, or a missing list, loads bat with this ad's placementId.
			// currentPriority is the first bat entry or null, which affects only the statistics
			// and the adSource fallback in onSDKSuccess.
			if(AD_SOURCE_BAT.equals(requestedSource) || priorities == null)
			{
				boolean needLoadByPriority = ! AD_SOURCE_BAT.equals(requestedSource);
				StatsHelper.logStats("NativeAd", "specify load:bat or priorities config is null?"+(
						priorities == null ? true : needLoadByPriority));
				SdkEntry bat = findBatPriority();
				this.currentPriority = bat;
				IThirdPartySDK source = (IThirdPartySDK) thirdPartySdks.get(AD_SOURCE_BAT);
				source.load(placementId);
				return;
			}
			SdkEntry entry = null;
			if(priorities != null && priorities.size() > priorityIndex)
			{
				entry = (SdkEntry)priorities.get(priorityIndex);
			}
			// Incremented even past the end, so later calls keep landing in the null case.
			priorityIndex ++;
			this.currentPriority = entry;
			if(currentPriority == null)
			{	
				notifyError(" no ads");
				return;
			}
			IThirdPartySDK source = (IThirdPartySDK) thirdPartySdks.get(currentPriority.getSdkName());
			// A name with no registered loader is skipped by recursing to the next entry, so the
			// recursion depth grows with the number of consecutive unregistered names.
			if(source != null)
			{
				StatsHelper.logStats("NativeAd", "load source:"+currentPriority.getSdkName());
				source.load(currentPriority.getThirdPartyPid());
			}
			else
			{
				StatsHelper.logStats("NativeAd", "source:"+currentPriority.getSdkName()+" not implement，next one");
				loadByPriority();
				return;
			}
		}
	}
	
	/**
	 * Returns the first bat entry in the list, or null when the list is null or has no bat entry.
	 */
	private SdkEntry findBatPriority()
	{
		if(priorities != null)
		{
			for(int i = 0;i<priorities.size();i++)
			{
				SdkEntry sdk = (SdkEntry) priorities.get(i);
				if(AD_SOURCE_BAT.equals(sdk.getSdkName()))
				{
					return sdk;
				}
	 		}
		}
		return null;
	}
	
	/**
	 * Does nothing, not even the append, when no listener is set; the listener receives the whole
	 * accumulated errorMessage, not only msg.
	 */
	private void notifyError(String msg)
	{
		if(adListener != null)
		{
			errorMessage.append(msg);
			adListener.onError(this, errorMessage.toString());
		}
	}
	
	/**
	 * Replaces any loader with the same sdkName; it is used only if registered before loadAd.
	 */
	public NativeAd setThirdPartySDK(IThirdPartySDK sdk) {
		thirdPartySdks.put(sdk.sdkName(), sdk);
		return this;
	}

	/**
	 * Sends statistics only when an entry is known. Example with placementId "p1", sid "s" and
	 * third-party id "x": "p1|102|1||s||||x||||1||||". onAdClicked sends the same string with 106
	 * in place of 102.
	 */
	@Override
	public void onAdImpression() {
		if(currentPriority != null)
		{
			StatsHelper.logStats("NativeAd", "onAdImpression:"+currentPriority.getSdkName());
			StatsHelper.sendStatistic(context,placementId+
					"|102|1||"+
					currentPriority.getSid()+"||||"+currentPriority.getThirdPartyPid()+"||||1||||");
					
		}
		else
		{
			StatsHelper.logStats("NativeAd", "onAdImpression currentPriority is null");
		}
	}
	
	@Override
	public void onAdClicked() {
		if(currentPriority != null)
		{
			StatsHelper.logStats("NativeAd", "onAdClicked:"+currentPriority.getSdkName());
			StatsHelper.sendStatistic(context,placementId+
					"|106|1||"+
					currentPriority.getSid()+"||||"+currentPriority.getThirdPartyPid()+"||||1||||");
					
		}
		else
		{
			StatsHelper.logStats("NativeAd", "onAdClicked currentPriority is null");
		}
	}
	
	/**
	 * For bat, registration goes through batNativeAd together with the single ad picked in
	 * onSDKSuccess or taken from the holder.
	 */
	public void registerViewForInteraction(View view)
	{
		if(!loaded)return;
		if(adSource.equals(AD_SOURCE_BAT))
		{
			batNativeAd.registerView(view, batAd);
		}
		else if(adSource.equals(AD_SOURCE_FB))
		{
			this.fbAd.registerViewForInteraction(view);
		}
	}
	
	/**
	 * The fb star rating can be absent, which gives 0; bat reads the ad's rate.
	 */
	public double getAdStarRating()
	{
		if(!loaded)return 0;
		if(adSource.equals(AD_SOURCE_BAT))
		{			
			return batAd.getRate();
		}
		else if(adSource.equals(AD_SOURCE_FB))
		{
			return fbAd.getAdStarRating() != null ? fbAd.getAdStarRating().getValue() : 0;
		}
		return 0;
	}
	
	/**
	 * getStoreRating, getSize, getInstalls, getRecommendMessage and getAppType read only bat ads;
	 * for any other source they return their default ("0", 0, -1 or null).
	 */
	public float getStoreRating()
	{
		if(!loaded)return 0;
		if(adSource.equals(AD_SOURCE_BAT))
		{			
			return  batAd.getStoreRating();
		}
		return 0;
	}
	
	public String getAdTitle()
	{
		String ret = null;
		if(!loaded)return ret;
		if(adSource.equals(AD_SOURCE_BAT))
		{			
			ret =  batAd.getName();
		}
		else if(adSource.equals(AD_SOURCE_FB))
		{
			ret =  fbAd.getAdTitle();
		}
		return ret;
	}
	
	public String getAdBody()
	{
		String ret = null;
		if(!loaded)return ret;
		if(adSource.equals(AD_SOURCE_BAT))
		{			
			ret =  batAd.getDescription();
		}
		else if(adSource.equals(AD_SOURCE_FB))
		{
			ret =  fbAd.getAdBody();
		}
		return ret;
	}
	
	public String getSize()
	{
		if(!loaded) return "0";
		if(adSource.equals(AD_SOURCE_BAT))
		{			
			return  batAd.getSize();
		}
		return "0";
	}
	
	public String getIconUrl()
	{
		String ret = null;
		if(!loaded)return ret;
		if(adSource.equals(AD_SOURCE_BAT))
		{			
			ret =  batAd.getIcon();
		}
		else if(adSource.equals(AD_SOURCE_FB))
		{
			ret =  fbAd.getAdIcon() != null ? fbAd.getAdIcon().getUrl() : null;
		}
		return ret;
	}
	
	public String getAdSource()
	{
		return adSource;
	}
	
	public String getInstalls()
	{
		if(!loaded)return "0";
		if(adSource.equals(AD_SOURCE_BAT))
		{			
			return  batAd.getInstalls();
		}
		return "0";
	}
	
	public String getAdCallToAction()
	{
		String ret = null;
		if(!loaded)return ret ;
		if(adSource.equals(AD_SOURCE_BAT))
		{			
			ret =  batAd.getAdCallToAction();
		}
		else if(adSource.equals(AD_SOURCE_FB))
		{
			ret =  fbAd.getAdCallToAction();
		}
		return ret;
	}
	
	public String getRecommendMessage()
	{
		if(!loaded)return null;
		if(adSource.equals(AD_SOURCE_BAT))
		{			
			return  batAd.getRecommendMessage();
		}
		return null;
	}
	
	public int getAppType()
	{
		if(!loaded)return -1;
		if(adSource.equals(AD_SOURCE_BAT))
		{			
			return  batAd.getAppType();
		}
		return -1;
	}
	
	/**
	 * For bat, returns the first URL listed under the given creative size key, or null if the map,
	 * the key or the list is missing or empty. For fb the size is ignored and the cover image URL
	 * is returned.
	 */
	public String getCoverUrl(String size)
	{
		String url = null;
		if(!loaded) return url;
		if(adSource.equals(AD_SOURCE_BAT))
		{
			Map<String, List<String>> creativeUrls = batAd.getCreatives();
			if(creativeUrls != null)
			{
				List<String> urls = creativeUrls.get(size);
				if(urls != null)
				{
					if(urls != null && urls.size() > 0)
					{
						url = urls.get(0);
					}
				}
			}	
		}
		else if(adSource.equals(AD_SOURCE_FB))
		{
			url = fbAd.getAdCoverImage() != null ? fbAd.getAdCoverImage().getUrl() : null;
		}
		return url;
	}
	
	/**
	 * Works like getCoverUrl(String), using the bat 1200x627 creative key.
	 */
	public String getCoverUrl()
	{
		String url = null;
		if(!loaded) return url;
		if(adSource.equals(AD_SOURCE_BAT))
		{
			Map<String, List<String>> creativeUrls = batAd.getCreatives();
			if(creativeUrls != null)
			{
				List<String> urls = creativeUrls.get(com.batmobi.Ad.AD_CREATIVE_SIZE_1200x627);
				if(urls != null)
				{
					if(urls != null && urls.size() > 0)
					{
						url = urls.get(0);
					}
				}
			}	
		}
		else if(adSource.equals(AD_SOURCE_FB))
		{
			url = fbAd.getAdCoverImage() != null ? fbAd.getAdCoverImage().getUrl() : null;
		}
		return url;
	}
	
	/**
	 * Passed to the bat builder in BatSDK.load, so it takes effect only when set before loadAd.
	 */
	public NativeAd setCreatives(String... creatives)
	{
		this.creatives = creatives;
		return this;
	}
	
	/**
	 * Null or empty arrays are ignored, as are null elements; each sdk replaces any loader already
	 * registered under its name.
	 */
	public NativeAd setThirdPartySDKs(IThirdPartySDK[] sdks)
	{
		if(sdks == null || sdks.length <= 0)
		{
			return this;
		}
		for(IThirdPartySDK sdk:sdks)
		{
			if(sdk != null)
			{
				thirdPartySdks.put(sdk.sdkName(), sdk);
			}
		}
		return this;
	}
	
	@Override
	public String getPlacementId()
	{
		return placementId;
	}
	
	/**
	 * Set this before loadAd. A value other than the two constants still goes through the normal
	 * priority walk, but onSDKFailed stops after the first failure because it only checks for
	 * non-null.
	 */
	public NativeAd setAdSource(String source)
	{
		this.requestedSource = source;
		return this;
	}
	
	/**
	 * The raw object the SDK delivered. It is null for ads built by the wrapping constructor,
	 * which never sets it.
	 */
	public Object getAdObject()
	{
		return adObject;
	}
	
	/**
	 * Without a listener, load results and errors go unreported, and impression and click
	 * forwarding is skipped.
	 */
	public NativeAd setAdListener(AdListener adListener)
	{
		this.adListener = adListener;
		return this;
	}
	
	/**
	 * batNativeAd is set to null after clean, so a second destroy skips it; fbAd is kept.
	 */
	@Override
	public void destroy()
	{
		if(fbAd != null)
		{
			fbAd.destroy();
		}
		if(batNativeAd != null)
		{
			batNativeAd.clean();
			batNativeAd = null;
		}
	}
	
	public AdListener getAdListener()
	{
		return adListener;
	}
	

	/**
	 * Loader registered under the bat name; it requests exactly one native ad.
	 */
	static class BatSDK implements IThirdPartySDK {
		private NativeAd nativeAd;

		BatSDK(NativeAd nativeAd) {
			this.nativeAd = nativeAd;
		}

		@Override
		public String sdkName() {
			return NativeAd.AD_SOURCE_BAT;
		}

		/**
		 * The argument is not used: the request always takes the NativeAd's own placementId and
		 * creatives, whichever entry chose bat.
		 */
		@Override
		public void load(String placementId) {
			BatAdBuild.Builder builder = new BatAdBuild.Builder(this.nativeAd.context, this.nativeAd.placementId, BatAdType.NATIVE.getType(), new BatLoadListener(this.nativeAd)).setAdsNum(1).setCreatives(this.nativeAd.creatives);
			StatsHelper.logStats("NativeAd", "load bat start...");
			BatmobiLib.load(builder.build());
		}
	}

	/**
	 * Callbacks of a bat load that NativeAd makes itself.
	 */
	static class BatLoadListener implements IAdListener {
		private NativeAd nativeAd;

		BatLoadListener(NativeAd nativeAd) {
			this.nativeAd = nativeAd;
		}

		@Override
		public void onAdLoadFinish(Object ad) {
			StatsHelper.logStats("NativeAd", "load bat success");
			this.nativeAd.onSDKSuccess(ad);
		}

		@Override
		public void onAdError(AdError error) {
			StatsHelper.logStats("NativeAd", "load bat error:" + error);
			// The error text is appended to the shared errorMessage before onSDKFailed reads it,
			// so the final report includes it.
			this.nativeAd.onSDKFailed(this.nativeAd.errorMessage.append("bat errorMsg:").append(error).toString());
		}

		/**
		 * Clicks and shows are uploaded as bat statistics under the NativeAd's placementId, then
		 * forwarded to the listener if one is set.
		 */
		@Override
		public void onAdClicked() {
			StatsHelper.uploadBmClick(this.nativeAd.context, this.nativeAd.placementId);
			if (this.nativeAd.adListener != null) {
				this.nativeAd.adListener.onAdClicked(this.nativeAd);
			}
		}

		@Override
		public void onAdShowed() {
			StatsHelper.uploadBmImpression(this.nativeAd.context, this.nativeAd.placementId);
			if (this.nativeAd.adListener != null) {
				this.nativeAd.adListener.onLoggingImpression(this.nativeAd);
			}
		}

		@Override
		public void onAdClosed() {
		}
	}

	/**
	 * Loads only when AppUtils reports the fb app installed. Otherwise it fails synchronously, so
	 * onSDKFailed, and possibly the next load, run before load returns.
	 */
	static class FbSDK implements IThirdPartySDK {
		private NativeAd nativeAd;

		FbSDK(NativeAd nativeAd) {
			this.nativeAd = nativeAd;
		}

		@Override
		public String sdkName() {
			return NativeAd.AD_SOURCE_FB;
		}

		@Override
		public void load(String placementId) {
			if (AppUtils.isFacebookAppInstalled(this.nativeAd.context)) {
				StatsHelper.logStats("NativeAd", "facebook app exist");
				long startTime = System.currentTimeMillis();
				// fbAd is assigned before loadAd so that FbLoadListener and the getters read this
				// same object.
				this.nativeAd.fbAd = new NativeAdBase(this.nativeAd.context, placementId);
				this.nativeAd.fbAd.setAdListener(new FbLoadListener(this.nativeAd, startTime, placementId));
				StatsHelper.logStats("NativeAd", "load fb start...");
				this.nativeAd.fbAd.loadAd();
				return;
			}
			StatsHelper.logStats("NativeAd", "facebook app not exist: ");
			this.nativeAd.onSDKFailed(this.nativeAd.errorMessage.append("fb errorMsg:").append(-1).append("-").append("facebook app not exist").toString());
		}
	}

	/**
	 * placement is the third-party id this load used and tags every statistic; startTime gives the
	 * load duration sent on success.
	 */
	static class FbLoadListener implements NativeAdListener {
		private NativeAd nativeAd;
		private long startTime;
		private String placement;

		FbLoadListener(NativeAd nativeAd, long startTime, String placement) {
			this.nativeAd = nativeAd;
			this.startTime = startTime;
			this.placement = placement;
		}

		@Override
		public void onAdClicked(NativeAdRef ad) {
			StatsHelper.uploadFbClick(this.nativeAd.context, this.placement, this.nativeAd.fbAd);
			if (this.nativeAd.adListener != null) {
				this.nativeAd.adListener.onAdClicked(this.nativeAd);
			}
		}

		@Override
		public void onAdLoaded(NativeAdRef ad) {
			StatsHelper.logStats("NativeAd", "load fb success");
			StatsHelper.uploadFbLoaded(nativeAd.context, this.placement, this.nativeAd.fbAd, System.currentTimeMillis() - this.startTime);
			// Passes the fbAd field, which FbSDK set before loading, not the callback
			// argument.
			this.nativeAd.onSDKSuccess(this.nativeAd.fbAd);
		}

		@Override
		public void onError(NativeAdRef ad, BaseAdError error) {
			StatsHelper.logStats("NativeAd", "load fb error:" + error.getErrorCode() + "  " + error.getErrorMessage());
			this.nativeAd.onSDKFailed(this.nativeAd.errorMessage.append("fb errorMsg:").append(error.getErrorCode()).append("-").append(error.getErrorMessage()).toString());
		}

		@Override
		public void onLoggingImpression(NativeAdRef ad) {
			StatsHelper.uploadFbImpression(this.nativeAd.context, this.placement, this.nativeAd.fbAd);
			if (this.nativeAd.adListener != null) {
				this.nativeAd.adListener.onLoggingImpression(this.nativeAd);
			}
		}
	}

	/**
	 * Clicks on an fb ad handed over by NativeAdsManager: logged under the holder's placement id and
	 * forwarded to the ad's listener. FbHolderAdListener takes the impressions.
	 */
	static class FbHolderCallback implements com.facebook.ads.AdListener {
		private NativeAd nativeAd;
		private NativeAdHolder nativeAdHolder;

		FbHolderCallback(NativeAd nativeAd, NativeAdHolder nativeAdHolder) {
			this.nativeAd = nativeAd;
			this.nativeAdHolder = nativeAdHolder;
		}

		@Override
		public void onAdClicked(com.facebook.ads.Ad ad) {
			StatsHelper.uploadFbClick(this.nativeAd.context, this.nativeAdHolder.getPlacementId(), this.nativeAd.fbAd);
			if (this.nativeAd.adListener != null) {
				this.nativeAd.adListener.onAdClicked(this.nativeAd);
			}
		}

		@Override
		public void onAdLoaded(com.facebook.ads.Ad ad) {
		}

		@Override
		public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
		}

		@Override
		public void onLoggingImpression(com.facebook.ads.Ad ad) {
		}
	}

	/**
	 * Acts only on impressions; clicks, loads and errors are ignored here.
	 */
	static class FbHolderAdListener implements NativeAdListener {
		private NativeAd nativeAd;
		private NativeAdHolder nativeAdHolder;

		FbHolderAdListener(NativeAd nativeAd, NativeAdHolder nativeAdHolder) {
			this.nativeAd = nativeAd;
			this.nativeAdHolder = nativeAdHolder;
		}

		@Override
		public void onAdClicked(NativeAdRef ad) {
		}

		@Override
		public void onAdLoaded(NativeAdRef ad) {
		}

		@Override
		public void onError(NativeAdRef ad, BaseAdError error) {
		}

		@Override
		public void onLoggingImpression(NativeAdRef ad) {
			StatsHelper.uploadFbImpression(this.nativeAd.context, this.nativeAdHolder.getPlacementId(), this.nativeAd.fbAd);
			if (this.nativeAd.adListener != null) {
				this.nativeAd.adListener.onLoggingImpression(this.nativeAd);
			}
		}
	}
}
