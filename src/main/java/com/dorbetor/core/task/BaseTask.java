package com.dorbetor.core.task;

/**
 * A unit of work for ThreadManager.execute: doWork, then onFinish; a throw goes to onError.
 */
public abstract class BaseTask implements Runnable {

    protected abstract void doWork();

    protected abstract void onFinish();

    protected abstract void onError(Throwable throwable);

    @Override
    public void run() {
        try {
            doWork();
            onFinish();
        } catch (Throwable t) {
            onError(t);
        }
    }
}
