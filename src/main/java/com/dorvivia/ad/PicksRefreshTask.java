/*
 * Makes the apps fragment's list redraw from the fragment's current items.
 */
package com.dorvivia.ad;

final class PicksRefreshTask implements Runnable {
    private final AppPicksFragment fragment;

    PicksRefreshTask(AppPicksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
    }
}
