package com.calnevio.scences.business.scenes;

import android.content.Context;

import com.calnevio.scences.strategy.client.StrategyClient;

/**
 * Starts the strategy client's fetch of the scene strategy.
 */
public final class StrategyController {
    private final Context context;

    public StrategyController(Context context) {
        this.context = context;
    }

    public void start() {
        StrategyClient.refresh(context);
    }
}
