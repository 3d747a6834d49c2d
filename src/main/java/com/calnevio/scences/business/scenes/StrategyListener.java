package com.calnevio.scences.business.scenes;

/**
 * A scene that starts its work once the strategy is there.
 */
public interface StrategyListener {
    void onStrategyReady();
}
