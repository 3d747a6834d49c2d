package com.dorvivia.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvivia.launcher.dialog.MaterialDialog;
import com.dorvivia.launcher.util.BackupUtil;
import com.dorvivia.launcher.util.FileUtil;
import com.welrovan.atop.launcher.R;

/**
 * Confirm handler for the backup-name dialog.
 */
final class SettingBackupConfirmClickListener implements View.OnClickListener {
    final EditText backupTitle;
    final Context context;
    final MaterialDialog dialog;

    SettingBackupConfirmClickListener(EditText editText, Context context, MaterialDialog materialDialog) {
        this.backupTitle = editText;
        this.context = context;
        this.dialog = materialDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // An empty name shows a toast and leaves the dialog open so the user can retry.
        if (TextUtils.isEmpty(new StringBuilder().append(this.backupTitle.getText()).toString())) {
            Toast.makeText(this.context, this.context.getString(R.string.pref_file_name_not_none), Toast.LENGTH_SHORT).show();
        } else {
            try {
                // The typed title is used as the backup folder name under the base backup path.
                BackupUtil.backupData(this.context, new StringBuilder().append(this.backupTitle.getText()).toString());
            } catch (Exception e) {
                // On failure, the folder named after the title is deleted so no partial backup
                // remains.
                Toast.makeText(this.context, this.context.getString(R.string.pref_error), Toast.LENGTH_SHORT).show();
                BackupUtil.deleteDirectory(FileUtil.getBaseBackupPath() + "/" + this.backupTitle.getText());
            }
            // The dialog closes after both success and failure.
            this.dialog.dismiss();
        }
    }
}
