package com.jalnotia.ads;

import android.content.Context;

import com.jalnotia.mediation.AdConfigLoader;
import com.jalnotia.mediation.BatAdHolder;
import com.jalnotia.mediation.NativeAdHolder;
import com.jalnotia.mediation.MultiSdkConfig.SdkEntry;
import com.jalnotia.net.StatsHelper;
import com.batmobi.BatNativeAd;
import com.facebook.ads.NativeAdBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads several native ads from one source chosen by the placement config, then hands them out one
 * at a time, each wrapped in a NativeAd.
 */
public class NativeAdsManager implements ThirdPartySDKListener {
	Context context;
	String placementId ;
	int adsNum ;
	private String adSource = "unknown";
	String[] creatives;
	private BatNativeAd batNativeAd;
	private com.facebook.ads.NativeAdsManager fbAdsManager;
	private String adSourceOverride;
	
	private HashMap thirdPartySdks = new HashMap();
	private NativeAdsManager$Listener listener;
	/**
	 * Starts at -1 and is incremented before use, so the first bat call reads index 0.
	 */
	private int nextIndex = -1;
	StringBuilder errorMessage = new StringBuilder();
	private List priorities;
	private int priorityIndex;
	private SdkEntry currentPriority;
	private List batAds;
	private volatile boolean loadStarted;  
	Map adsById;
	String fbPlacement;
	long fbLoadTime;
	public NativeAdsManager(Context context,String placementId,int adsNum) {
		if(context == null)
		{
			throw new IllegalArgumentException("context can not be null");
		}
		// Unlike NativeAd, keeps the caller's context as given.
		this.context = context;
		this.placementId  = placementId;
		this.adsNum = adsNum;
		NativeAdsManager$BatSDK b = new NativeAdsManager$BatSDK(this);
		NativeAdsManager$FbSDK f = new NativeAdsManager$FbSDK(this);
		thirdPartySdks.put(b.sdkName(), b);
		thirdPartySdks.put(f.sdkName(), f);
	}
	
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
		// The object's type, not adSource, decides which field is filled.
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
	 * Wraps the next ad on each call. For bat it returns null once all ads are handed out; with 3
	 * ads, the fourth call returns null. For fb it wraps the item the fb manager gives and logs it
	 * with the shared load time.
	 */
	public NativeAd nextNativeAd()
	{
		// Logged on every call, including calls that return null.
		StatsHelper.uploadAppEvent(context, placementId);
		if(adsById == null)
		{
			adsById = new HashMap();
		}
		if(NativeAd.AD_SOURCE_BAT.equals(adSource))
		{
			nextIndex ++;
			// The bat list is read once and cached. getNativeAdCount shares the cache.
			if(batAds == null)
			{
				batAds = batNativeAd.getAds();
			}
			if(batAds != null && batAds.size() > nextIndex)
			{
				com.batmobi.Ad batAd = (com.batmobi.Ad) batAds.get(nextIndex);
				NativeAd ad = new NativeAd(context,placementId,new BatAdHolder(batNativeAd, batAd));
				// Keyed by campaign id, so a repeated id replaces the earlier ad.
				adsById.put(batAd.getCampId(), ad);
				return ad;
			}
		}
		else if(NativeAd.AD_SOURCE_FB.equals(adSource))
		{
			NativeAdBase item = fbAdsManager.nextNativeAd();
			StatsHelper.uploadFbLoaded(context, fbPlacement, item, fbLoadTime);
			NativeAd ad = new NativeAd(context,placementId,new NativeAdHolder(item,fbPlacement));
			return ad;
		}
		return null;
	}
	
	/**
	 * Before a successful load adSource is "unknown" and this returns 0.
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
	
	/**
	 * Takes the same values, with the same effect, as NativeAd.setAdSource.
	 */
	public NativeAdsManager setAdSource(String source)
	{
		this.adSourceOverride = source;
		return this;
	}
	
	/**
	 * Same order and fallback as NativeAd.loadByPriority.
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
				IThirdPartySDK s = (IThirdPartySDK) thirdPartySdks.get(NativeAd.AD_SOURCE_FB);
				s.load(currentPriority.getThirdPartyPid());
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
				IThirdPartySDK s = (IThirdPartySDK) thirdPartySdks.get(NativeAd.AD_SOURCE_BAT);
				s.load(placementId);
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
			IThirdPartySDK s = (IThirdPartySDK) thirdPartySdks.get(currentPriority.getSdkName());
			if(s != null)
			{
				StatsHelper.logStats("AdsManager", "load source: "+currentPriority.getSdkName());
				s.load(currentPriority.getThirdPartyPid());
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
	
	
	public NativeAdsManager setListener(NativeAdsManager$Listener listener)
	{
		this.listener = listener;
		return this;
	}
	
	/**
	 * Without a listener nothing is reported.
	 */
	private void notifyError(String msg)
	{
		if(listener != null)
		{
			errorMessage.append(msg);
			listener.onAdError(errorMessage.toString());
		}
	}

	@Override
	public void onAdImpression() {
		
	}

	@Override
	public void onAdClicked() {
		
	}

}
