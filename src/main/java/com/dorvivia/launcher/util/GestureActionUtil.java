package com.dorvivia.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorvivia.launcher.CellLayout;
import com.dorvivia.launcher.ItemInfo;
import com.dorvivia.launcher.Launcher;
import com.dorvivia.launcher.LauncherModel;
import com.dorvivia.launcher.ShortcutInfo;
import com.dorvivia.launcher.Workspace;
import com.dorvivia.launcher.dialog.MaterialDialog;
import com.welrovan.atop.launcher.R;

import java.net.URISyntaxException;
import java.util.Collections;

/**
 * Gesture actions: each gesture (7 is a double tap on the empty desktop) keeps the intent it runs, as a URI, in
 * the default preferences (getGestureKey); the launcher's own actions are intents made by {@link AppUtil#getIntentURI}.
 */
public final class GestureActionUtil {
    public interface ActionPicked {
        void onActionPicked(Intent intent, CharSequence title);
    }

    private GestureActionUtil() {
    }

    /** The setting of the gesture's action; the double tap's is the one the gesture settings screen shows. */
    public static String getGestureKey(int gesture) {
        return gesture == 7 ? "pref_guesture_double_tap_app" : "pref_guesture_" + gesture + "_app";
    }

    /** Runs the action stored for the gesture; a gesture without one does nothing. */
    public static void startGestureAction(int gesture, Launcher launcher) {
        startGestureAction(getGestureKey(gesture), launcher);
    }

    /** Runs the action stored under the key; none does nothing. */
    public static void startGestureAction(String key, Launcher launcher) {
        String uri = PreferenceManager.getDefaultSharedPreferences(launcher).getString(key, null);
        if (uri == null) {
            return;
        }
        try {
            launcher.startActivitySafely(null, Intent.parseUri(uri, 0), null);
        } catch (URISyntaxException e) {
            android.util.Log.w("GestureActionUtil", "Bad gesture action " + uri);
        }
    }

    /** Lets the user pick one of the launcher's own actions. */
    public static void chooseAction(final Context context, final ActionPicked callback) {
        final String[] titles = context.getResources().getStringArray(R.array.kk_action_titles);
        final String[] hosts = context.getResources().getStringArray(R.array.kk_action_hosts);
        final MaterialDialog dialog = new MaterialDialog(context);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                dialog.dismiss();
                callback.onActionPicked(AppUtil.getIntentURI(context.getPackageName(), hosts[position]),
                        titles[position]);
            }
        });
        dialog.setTitle(R.string.kk_action_title).setContentView(list).setNegativeButton(R.string.cancel, null).show();
    }

    /** Picks one of the launcher's own actions and puts its shortcut on the current desktop page. */
    public static void showKKAction(final Launcher launcher, final Workspace workspace) {
        chooseAction(launcher, new ActionPicked() {
            @Override
            public void onActionPicked(Intent intent, CharSequence title) {
                CellLayout layout = (CellLayout) workspace.getChildAt(workspace.getCurrentPage());
                int[] cell = new int[2];
                if (layout == null || !layout.findCellForSpan(cell, 1, 1)) {
                    launcher.showOutOfSpaceMessage(false);
                    return;
                }
                ShortcutInfo info = new ShortcutInfo();
                info.title = title;
                info.intent = intent;
                LauncherModel.addItemToDatabase(launcher, info, ItemInfo.CONTAINER_DESKTOP,
                        workspace.getIdForScreen(layout), cell[0], cell[1]);
                info.setIcon(com.dorvivia.launcher.LauncherAppState.getInstance().getIconCache().getDefaultIcon());
                launcher.bindItems(Collections.<ItemInfo>singletonList(info));
            }
        });
    }
}
