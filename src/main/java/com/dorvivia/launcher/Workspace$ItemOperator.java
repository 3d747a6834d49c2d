package com.dorvivia.launcher;

import android.view.View;

/**
 * Visits one desktop, dock or folder item and its view; answering true stops the visit.
 */
interface Workspace$ItemOperator {
    boolean evaluate(ItemInfo info, View view);
}
