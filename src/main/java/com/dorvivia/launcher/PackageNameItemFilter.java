/*
 * Matches items whose package name is in packageNames and adds the full component name of each
 * match to the caller's componentNames set.
 */
package com.dorvivia.launcher;

import android.content.ComponentName;

import java.util.HashSet;

final class PackageNameItemFilter implements LauncherModel.ItemInfoFilter {
    final Workspace workspace;
    final HashSet packageNames;
    private final HashSet componentNames;
    
    PackageNameItemFilter(Workspace workspace, HashSet packageNames, HashSet componentNames) {
    	this.workspace = workspace;
    	this.packageNames = packageNames;
    	this.componentNames = componentNames;
    }

	@Override
	public final boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName componentName) {
		 // Matching is by package only, so every component of a listed package matches, and adding
		 // a name already in the set leaves it unchanged.
		 if (this.packageNames.contains(componentName.getPackageName())) {
			 this.componentNames.add(componentName);
			 return true;
		 }
		 return false;
	}
}
