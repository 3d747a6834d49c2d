/*
 * Runnable that calls onStrategyReady on the owning SceneManager's scene, which must already be
 * set.
 */
package com.calnevio.scences.business;

final class InitTask implements Runnable {
    final SceneManager owner;

    InitTask(SceneManager manager) {
        owner = manager;
    }

    @Override
    public final void run() {
        owner.scene.onStrategyReady();
    }
}
