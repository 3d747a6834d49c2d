package com.jalnotia.ads;

/**
 * An ad of this SDK, as its listeners see it.
 */
public interface Ad {
	void loadAd();

	String getPlacementId();

	void destroy();
}
