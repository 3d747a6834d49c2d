package com.jalnotia.ads;

/**
 * One ad source of the waterfall, registered under sdkName, which config entries name.
 */
public interface IThirdPartySDK {
	void load(String placementId);

	String sdkName();
}
