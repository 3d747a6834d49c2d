/*
 * Matches items whose component name is in a given set and records them for removal, sorted by
 * where they live. Matches inside a folder are grouped per FolderInfo in folderAppsToRemove. Other
 * matches are looked up in children and added to childrenToRemove. The caller's collections are
 * filled in place as filterItem is called.
 */
package com.dorvivia.launcher;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

final class ComponentNameItemFilter implements LauncherModel.ItemInfoFilter {
    final Workspace workspace;
    private final HashSet componentNames;
    private final HashMap folderAppsToRemove; 
    private final ArrayList childrenToRemove;
    private final HashMap children;
    
    ComponentNameItemFilter(Workspace workspace, HashSet componentNames,
    		HashMap folderAppsToRemove, ArrayList childrenToRemove,
    		HashMap children) {
    	this.workspace = workspace;
    	this.componentNames = componentNames;
    	this.folderAppsToRemove = folderAppsToRemove;
    	this.childrenToRemove = childrenToRemove;
    	this.children = children;
    }

	@Override
	public final boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName componentName) {
		boolean matched;
		// Items in a folder match by component name only, and each match is cast to ShortcutInfo.
		if ((parent instanceof FolderInfo)) {
			matched = false;
			if (this.componentNames.contains(componentName)) {
				final FolderInfo folder = (FolderInfo) parent;
				ArrayList<ShortcutInfo> appsToRemove;
				// A folder's list is created on its first match and reused after that, so two
				// matches in one folder give one key with a two-element list.
				if (this.folderAppsToRemove.containsKey(folder)) {
					appsToRemove = (ArrayList) this.folderAppsToRemove.get(folder);
				} else {
					appsToRemove = new ArrayList<ShortcutInfo>();
					this.folderAppsToRemove.put(folder, appsToRemove);
				}
				appsToRemove.add((ShortcutInfo) info);
				matched = true;
			}
		} else if (this.componentNames.contains(componentName)) {
			// The value added is whatever children maps info to, which is null when info is not a
			// key.
			this.childrenToRemove.add(this.children.get(info));
			matched = true;
		} else {
			matched = false;
		}
		return matched;
	}
}
