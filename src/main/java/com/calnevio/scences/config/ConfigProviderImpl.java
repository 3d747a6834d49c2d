/*
 * Backs ConfigProvider with StrategyManager. The channel is read as the install UTM source, and
 * strategy requests go through the context given at construction.
 */
package com.calnevio.scences.config;

import android.content.Context;

import com.dorbetor.sdk.StrategyManager;
import com.dorbetor.sdk.StrategyRequest;

public final class ConfigProviderImpl implements ConfigProvider {

	public ConfigProviderImpl(Context context) {
		this.context = context;
	}

	private Context context;

	@Override
	public final String getChannel(Context context) {
		return StrategyManager.getInstance(context).getInstallUtmSource();
	}

	@Override
	public final void setListener(StrategyRequest listener) {
		// With a null construction context, no request is made and the listener is never called.
		if (context != null) {
			StrategyManager.getInstance(context).requestStrategy(listener);
		}

	}
}
