package com.calnevio.scences.business.scenes;

/**
 * Callback of the business scenes.
 */
public interface SceneCallback {
}
