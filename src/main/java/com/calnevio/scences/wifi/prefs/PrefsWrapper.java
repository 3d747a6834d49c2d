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
     * Returns null for a null context or any failure, so callers must check the result before use.
     */
    public static PrefsWrapper open(final Context context, final String name) {
        if (context != null) {
            try {
                final PrefsWrapper prefsWrapper = new PrefsWrapper();
                prefsWrapper.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                // One editor is made up front and reused, so puts pile up until commit.
                prefsWrapper.editor = prefsWrapper.prefs.edit();
                return prefsWrapper;
            }
            catch (Exception ex) {}
        }
        return null;
    }

    public final void commit() {
        if (this.editor != null) {
            // On the main thread the synchronous commit is posted to AsyncRunner so the disk write
            // does not block the UI.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                AsyncRunner.post(new CommitTask(this));
            }
            else {
                this.editor.commit();
            }
        }
    }

    public final void putInt(final String s, final int n) {
        if (this.editor != null) {
            this.editor.putInt(s, n);
        }
    }

    public final void putLong(final String s, final long n) {
        if (this.editor != null) {
            this.editor.putLong(s, n);
        }
    }

    /**
     * The getters return false, 0 or 0L when there are no prefs.
     */
    public final boolean getBoolean(final String s) {
        return this.prefs != null && this.prefs.getBoolean(s, false);
    }

    public final int getInt(final String s) {
        int int1;
        if (this.prefs != null) {
            int1 = this.prefs.getInt(s, 0);
        }
        else {
            int1 = 0;
        }
        return int1;
    }

    @SuppressLint("CommitPrefEdits")
    public final void ensureEditor() {
        if (this.editor == null && this.prefs != null) {
            this.editor = this.prefs.edit();
        }
    }

    public final long getLong(final String s) {
        long long1;
        if (this.prefs != null) {
            long1 = this.prefs.getLong(s, 0L);
        }
        else {
            long1 = 0L;
        }
        return long1;
    }

    public final void putTrue(final String s) {
        if (this.editor != null) {
            this.editor.putBoolean(s, true);
        }
    }
}
