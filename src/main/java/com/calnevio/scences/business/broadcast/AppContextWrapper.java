/*
 * Wraps the application context of any given context, so registrations made through it go to the
 * application context.
 */
package com.calnevio.scences.business.broadcast;

import android.content.Context;
import android.content.ContextWrapper;

final class AppContextWrapper extends ContextWrapper {

	   AppContextWrapper(Context context) {
	        super(context.getApplicationContext());
	    }
}
