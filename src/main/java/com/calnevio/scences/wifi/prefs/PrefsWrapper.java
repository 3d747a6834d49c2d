/*
 * Wraps one private SharedPreferences file and a single long-lived editor that collects puts until
 * commit writes them. Every method first checks for a null prefs or editor, so a wrapper missing
 * either becomes a no-op for writes and gives false or 0 on reads. commit is synchronous off the
 * main thread and is handed to AsyncRunner when called on it.
 */
package com.calnevio.scences.wifi.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.calnevio.scences.business.async.AsyncRunner;

public final class PrefsWrapper
{
    private SharedPreferences prefs;
    SharedPreferences.Editor editor;
    
    private PrefsWrapper() {
        super();
    }

    /**
     * Returns null when the context is null or when opening the file or creating the editor
     * throws, so callers must check the result before use.
     */
    public static PrefsWrapper open(final Context context, final String name) {
        if (context != null) {
            try {
                final PrefsWrapper prefsWrapper = new PrefsWrapper();
                prefsWrapper.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                prefsWrapper.editor = prefsWrapper.prefs.edit();
                return prefsWrapper;
            }
            catch (Exception ex) {}
        }
        return null;
    }

    public final void commit() {
        if (this.editor != null) {
            // The synchronous commit blocks on disk I/O, so on the main looper it is wrapped in a
            // CommitTask and posted; there it finishes later than the caller returns.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                AsyncRunner.post(new CommitTask(this));
            }
            else {
                this.editor.commit();
            }
        }
    }

    public final void putInt(final String key, final int value) {
        if (this.editor != null) {
            this.editor.putInt(key, value);
        }
    }

    public final void putLong(final String key, final long value) {
        if (this.editor != null) {
            this.editor.putLong(key, value);
        }
    }

    public final boolean getBoolean(final String key) {
        return this.prefs != null && this.prefs.getBoolean(key, false);
    }

    public final int getInt(final String key) {
        int value;
        if (this.prefs != null) {
            value = this.prefs.getInt(key, 0);
        }
        else {
            value = 0;
        }
        return value;
    }

    @SuppressLint("CommitPrefEdits")
    public final void ensureEditor() {
        if (this.editor == null && this.prefs != null) {
            this.editor = this.prefs.edit();
        }
    }

    public final long getLong(final String key) {
        long value;
        if (this.prefs != null) {
            value = this.prefs.getLong(key, 0L);
        }
        else {
            value = 0L;
        }
        return value;
    }

    public final void putTrue(final String key) {
        if (this.editor != null) {
            this.editor.putBoolean(key, true);
        }
    }
}
