package com.dorvivia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.preference.PreferenceManager;

import com.dorvivia.launcher.dialog.MaterialDialog;
import com.dorvivia.launcher.util.AppUtil;
import com.dorvivia.launcher.util.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * Listener that runs when the rate animation ends. It closes the dialog, opens the store page and
 * records that rating happened.
 */
final class LauncherSetting$78 extends AnimatorListenerAdapter {
    final Context val$context;
    final MaterialDialog val$dialog;

    LauncherSetting$78(MaterialDialog materialDialog, Context context) {
        this.val$dialog = materialDialog;
        this.val$context = context;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        File file;
        super.onAnimationEnd(animator);
        // The dialog is dismissed only while it is still showing.
        if (this.val$dialog != null && this.val$dialog.isShowing()) {
            this.val$dialog.dismiss();
        }
        AppUtil.gotoGooglePlay(this.val$context, this.val$context.getPackageName());
        // commit() writes synchronously, so the flag is stored before this method returns.
        PreferenceManager.getDefaultSharedPreferences(this.val$context).edit().putBoolean("key_already_rate", true).commit();
        // The trailing slash is dropped by File. createNewFile makes an empty file named ".rate",
        // not a directory, in the launcher's folder made first. An IOException is only printed.
        file = new File(FileUtil.getBasePath() + "/.rate/");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
