package com.calnevio.scences.business.async;

/**
 * Base of the async runner's worker.
 */
class AsyncWorkerBase {
}
