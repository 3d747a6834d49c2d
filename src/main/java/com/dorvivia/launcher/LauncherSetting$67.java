/*
 * Reacts to a preference change by passing the opposite of pref_test's current checked state to
 * AppUtil.setAdPrime, always accepting the change.
 */
package com.dorvivia.launcher;

import android.preference.Preference;

import com.dorvivia.launcher.util.AppUtil;

final class LauncherSetting$67 implements Preference.OnPreferenceChangeListener {
    final LauncherSetting this$0;

    LauncherSetting$67(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // Runs before the new value is stored, so isChecked reports the old state; obj is not
        // read.
        if (!this.this$0.pref_test.isChecked()) {
            AppUtil.setAdPrime(this.this$0, true);
            return true;
        }
        AppUtil.setAdPrime(this.this$0, false);
        return true;
    }
}
