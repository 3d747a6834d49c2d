/*
 * Package-private subclass of AsyncWorkerBase that adds nothing of its own.
 */
package com.calnevio.scences.business.async;

final class AsyncWorker extends AsyncWorkerBase {

    AsyncWorker() {

    }
}
