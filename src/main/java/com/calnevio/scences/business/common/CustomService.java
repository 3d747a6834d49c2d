/*
 * Abstract Service base holding a private started flag that begins as true.
 */
package com.calnevio.scences.business.common;

import android.app.Service;

public abstract class CustomService extends Service {
	
	
	private boolean started = true;
}
