package com.dorvivia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import com.dorvivia.launcher.setting.data.SettingData;
import com.welrovan.atop.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An opened folder over the launcher: its name and its items' icons and labels, as many columns as the folder
 * grid setting has. A tap on an item closes the folder and runs the item; a tap outside the panel closes it.
 */
public class Folder extends FrameLayout {
    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the folder's items: the folder icon's own item views when there is one, else new ones. */
    void bind(final Launcher launcher, FolderInfo info, FolderIcon icon) {
        List<BubbleTextView> items = icon != null ? icon.getItemViews() : new ArrayList<BubbleTextView>();
        if (icon == null) {
            for (ShortcutInfo shortcut : info.contents) {
                BubbleTextView view = (BubbleTextView) launcher.getLayoutInflater().inflate(R.layout.application,
                        this, false);
                view.applyFromShortcutInfo(shortcut, launcher.mIconCache);
                items.add(view);
            }
        }
        ((TextView) findViewById(R.id.folder_name)).setText(info.title);
        GridLayout grid = (GridLayout) findViewById(R.id.folder_content);
        grid.setColumnCount(Math.max(1, SettingData.getMaxFolderGridColumn(launcher)));
        for (BubbleTextView item : items) {
            if (item.getParent() != null) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            item.setOnClickListener(v -> {
                launcher.closeFolder();
                launcher.onClick(v);
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = getResources().getDimensionPixelSize(R.dimen.folder_cell_width);
            grid.addView(item, lp);
        }
        setOnClickListener(v -> launcher.closeFolder());
    }
}
