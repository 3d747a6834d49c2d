/*
 * Empty class; its static instance in DispatchReceiver serves only as a monitor.
 */
package com.calnevio.scences.business.broadcast;

public final class Lock {

}
