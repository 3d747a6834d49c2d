/*
 * Picks how an action is received: context-registered receiver (PROCESS) or in-app local
 * broadcasts (LOCAL).
 */
package com.calnevio.scences.business.broadcast;

public enum ActionScope {
	PROCESS, LOCAL
}
