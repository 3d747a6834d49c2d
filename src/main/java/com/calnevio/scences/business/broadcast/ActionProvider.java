/*
 * Supplies the action-to-scope map that BroadcastRegistrar reads, with String keys and ActionScope
 * values.
 */
package com.calnevio.scences.business.broadcast;

import java.util.Map;

public interface ActionProvider {
	Map getActions();
}
