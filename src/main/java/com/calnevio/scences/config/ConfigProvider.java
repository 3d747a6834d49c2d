/*
 * Contract for reading the install channel and requesting a strategy result through a
 * StrategyRequest listener.
 */
package com.calnevio.scences.config;

import android.content.Context;

import com.dorbetor.sdk.StrategyRequest;

public interface ConfigProvider {

	String getChannel(Context context);

	void setListener(StrategyRequest listener);
}
