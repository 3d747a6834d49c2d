/*
 * Builds a dialog showing an item's icon and an editable title. OK trims the text, stores it as
 * the item's title and writes it to the database row with the item's id through LauncherModel. If
 * the view is a FolderIcon, OK refreshes it, then closes the dialog. The item and icon are kept,
 * so reShow can rebuild the same dialog.
 */
package com.dorvivia.launcher;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvivia.launcher.dialog.MaterialDialog;
import com.welrovan.atop.launcher.R;

/**
 * The edit dialog of a folder from the long-press menu: its icon and its name, which OK renames and saves.
 */
public class EditItemInfo {
    private final Launcher mLauncher;
    private final View mView;
    final LauncherState mState;
    private ItemInfo mInfo;
    private Bitmap mIcon;
    MaterialDialog mDialog;

    EditItemInfo(Launcher launcher, View view, LauncherState state) {
        mLauncher = launcher;
        mView = view;
        mState = state;
    }

    public void showEditIconDialog(ItemInfo info, Bitmap icon) {
        mInfo = info;
        mIcon = icon;
        LinearLayout content = new LinearLayout(mLauncher);
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(mLauncher);
        image.setImageBitmap(icon);
        content.addView(image);
        final EditText name = new EditText(mLauncher);
        name.setText(info.title);
        content.addView(name);
        mDialog = new MaterialDialog(mLauncher);
        mDialog.setTitle(R.string.quickmenu_edit_dialog_title).setContentView(content)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The trimmed text replaces the title even when it is empty.
                        mInfo.title = name.getText().toString().trim();
                        ContentValues values = new ContentValues();
                        // Only the "title" column is written, and the row is found by mInfo.id.
                        values.put("title", mInfo.title.toString());
                        LauncherModel.updateItemInDatabaseHelper(mLauncher, values, mInfo.id);
                        // Views that are not FolderIcon are not refreshed here.
                        if (mView instanceof FolderIcon) {
                            ((FolderIcon) mView).update();
                        }
                        mDialog.dismiss();
                    }
                }).show();
    }

    public void reShow() {
        // Only meaningful after showEditIconDialog has stored an item and an icon.
        showEditIconDialog(mInfo, mIcon);
    }
}
