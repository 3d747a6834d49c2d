package com.calnevio.scences.wifi.event;

/**
 * EventBus event that the wifi detector listens to.
 */
public final class AdClickEvent {
}
