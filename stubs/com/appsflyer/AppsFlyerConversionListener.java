/* Stand-in for the AppsFlyer SDK's conversion listener; the attribution service is not rebuilt. */
package com.appsflyer;

public interface AppsFlyerConversionListener {
}
