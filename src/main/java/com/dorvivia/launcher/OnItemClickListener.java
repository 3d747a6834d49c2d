/*
 * Callback that receives the list position of a clicked template cell.
 */
package com.dorvivia.launcher;

interface OnItemClickListener {
    void onItemClick(int position);
}
