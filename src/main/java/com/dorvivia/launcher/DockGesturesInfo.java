/*
 * Shows one dialog row per entry of the item_gesture_rows array, each followed by the title of the
 * action stored for it in the default shared preferences. Tapping a row records its position in
 * mDirection, dismisses the dialog and asks GestureActionUtil for an action. Once an action is
 * picked, its intent URI and title are saved under the row's key, mDirection is cleared and the
 * dialog is rebuilt so the new title shows. The row position doubles as the direction.
 */
package com.dorvivia.launcher;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorvivia.launcher.dialog.MaterialDialog;
import com.dorvivia.launcher.util.GestureActionUtil;
import com.welrovan.atop.launcher.R;

/**
 * The swipe-up and swipe-down actions of one desktop or dock item: the dialog lists both with the action each
 * runs; picking a row chooses a new action for it, then the dialog shows again.
 */
public class DockGesturesInfo {
    private final Launcher mLauncher;
    private final ItemInfo mInfo;
    private MaterialDialog mDialog;
    /** 0 for swipe up, 1 for swipe down: the row being changed, or -1. */
    int mDirection = -1;

    public DockGesturesInfo(Launcher launcher, ItemInfo info) {
        mLauncher = launcher;
        mInfo = info;
    }

    public String getGestureKey(int direction) {
        // Example: item id 12 with direction 0 gives "pref_item_gesture_12_up"; every other
        // direction gives "_down". The title is stored under the same key plus "_title".
        return "pref_item_gesture_" + mInfo.id + (direction == 0 ? "_up" : "_down");
    }

    public void showDockGesturesDialog() {
        String[] rows = mLauncher.getResources().getStringArray(R.array.item_gesture_rows);
        for (int i = 0; i < rows.length; i++) {
            String title = PreferenceManager.getDefaultSharedPreferences(mLauncher)
                    .getString(getGestureKey(i) + "_title", mLauncher.getString(R.string.gesture_none));
            rows[i] = rows[i] + ": " + title;
        }
        ListView list = new ListView(mLauncher);
        list.setAdapter(new ArrayAdapter<>(mLauncher, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                // Set before chooseAction, because the callback reads it later to build both keys.
                mDirection = position;
                mDialog.dismiss();
                GestureActionUtil.chooseAction(mLauncher, new GestureActionUtil.ActionPicked() {
                    @Override
                    public void onActionPicked(Intent intent, CharSequence title) {
                        PreferenceManager.getDefaultSharedPreferences(mLauncher).edit()
                                .putString(getGestureKey(mDirection), intent.toUri(0))
                                .putString(getGestureKey(mDirection) + "_title", title.toString()).apply();
                        // Cleared only after both keys have been written with the old direction.
                        setRestartDockUpOrDown();
                        // Builds a fresh dialog, which reads the titles again, including the one
                        // just saved.
                        reShow();
                    }
                });
            }
        });
        mDialog = new MaterialDialog(mLauncher);
        // The cancel button has no listener of its own and only closes the dialog.
        mDialog.setTitle(mInfo.title).setContentView(list).setNegativeButton(R.string.cancel, null).show();
    }

    /** Clears the row being changed. */
    public void setRestartDockUpOrDown() {
        mDirection = -1;
    }

    public void reShow() {
        showDockGesturesDialog();
    }
}
