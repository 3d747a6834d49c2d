/*
 * Hands the editor to the AsyncRunner worker, so the commit runs later and off the caller's
 * thread, in posting order with other commits.
 */
package com.calnevio.scences.business.util;

import android.content.SharedPreferences;

import com.calnevio.scences.business.async.AsyncRunner;

final class EditorCommitter {

	static void commitAsync(SharedPreferences.Editor editor) {
		AsyncRunner.post(new CommitTask(editor));
	}
}
