package com.dorvivia.launcher;

/**
 * The item a remove confirmation asks about, and its workspace: the outer of the confirmation's buttons
 * (RemoveItemClickListener, DismissDialogClickListener). The long-press menu (ItemMenuActionListener) is one.
 */
abstract class RemoveItemConfirmation {
    final Workspace workspace;
    final ItemInfo info;

    RemoveItemConfirmation(Workspace workspace, ItemInfo info) {
        this.workspace = workspace;
        this.info = info;
    }
}
