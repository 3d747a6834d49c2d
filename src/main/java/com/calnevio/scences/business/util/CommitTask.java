/*
 * Runnable that commits its editor synchronously on whichever thread runs it.
 */
package com.calnevio.scences.business.util;

import android.content.SharedPreferences;

final class CommitTask implements Runnable {

	final SharedPreferences.Editor editor;

	CommitTask(SharedPreferences.Editor editor) {
		this.editor = editor;
	}

	@Override
	public final void run() {
		editor.commit();
	}
}
