/* Stand-in for the AppsFlyer SDK's conversion listener (obfuscated name as called); the attribution service is not rebuilt. */
package com.appsflyer;

public interface z {
}
