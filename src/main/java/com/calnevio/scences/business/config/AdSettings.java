package com.calnevio.scences.business.config;

/**
 * The business SDK's scene settings, stored on its first start.
 */
public interface AdSettings {
    int getFunId();

    boolean isNotificationSwitchOn();

    int getStrategyEntranceId();

    boolean isStatisticSwitchOn();

    String getPlacementIdNotification();
}
