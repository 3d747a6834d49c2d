/*
 * Asks for confirmation before a reset: it logs the click, builds a dialog and gives its confirm
 * button a listener that holds both the activity and this dialog.
 */
package com.dorvivia.launcher;

import android.preference.Preference;

import com.dorvivia.launcher.dialog.MaterialDialog;
import com.welrovan.atop.launcher.R;

final class SettingRestoreDefaultClickListener
        implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    SettingRestoreDefaultClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Nothing is restored here. Only the confirm button acts, through SettingRestoreDefaultConfirmClickListener, which
     * receives this dialog. Cancel has no listener.
     */
    public final boolean onPreferenceClick(Preference pref) {
        LauncherSetting.GAOnPreferenceClick(pref);
        // A fresh dialog is built on every click, and it must exist before the confirm listener is
        // made, because that listener needs it to dismiss it afterwards.
        MaterialDialog dialog = new MaterialDialog(launcherSetting);
        dialog.setTitle(R.string.restore_default_title).setMessage(R.string.restore_dialog_msg)
                .setPositiveButton(R.string.confirm, new SettingRestoreDefaultConfirmClickListener(launcherSetting, dialog))
                .setNegativeButton(R.string.cancel, null).show();
        return false;
    }
}
