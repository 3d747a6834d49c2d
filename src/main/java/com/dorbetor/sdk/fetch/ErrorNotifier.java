/*
 * Runnable posted to the main thread that delivers one ErrorCode to the fetcher's request
 * callback. It is used when the fetch was started from the main thread.
 */
package com.dorbetor.sdk.fetch;

import com.dorbetor.sdk.ErrorCode;

final class ErrorNotifier implements Runnable {

    final StrategyFetcher fetcher;
    final ErrorCode error;

    ErrorNotifier(StrategyFetcher fetcher, ErrorCode errorCode) {
        this.fetcher = fetcher;
        this.error = errorCode;
    }

    @Override
    public final void run() {
        fetcher.request.getCallback().onError(error);
    }
}
