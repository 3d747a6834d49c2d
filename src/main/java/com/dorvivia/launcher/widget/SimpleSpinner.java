/*
 * An image button that opens a modal ListPopupWindow over the adapter set beforehand, anchored to
 * a given view. Tapping a row closes the popup and passes that row's item to the listener.
 * Toggling while the popup shows only closes it; otherwise a new popup is built on each toggle.
 * checkItems removes repeated ids from a list in place and keeps the first of each.
 */
package com.dorvivia.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.HashSet;

/** A menu button that drops down a list of items and hands the tapped one to its listener. */
public class SimpleSpinner extends ImageView {
    public interface OnDropDownListener {
        void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem item);
    }

    private ListPopupWindow mPopup;
    private SimpleDropDownAdapter mAdapter;
    private OnDropDownListener mListener;

    public SimpleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Leaves out an item whose id came earlier in the list. */
    public void checkItems(ArrayList<SimpleDropDownAdapter.DropDownItem> items) {
        HashSet<Integer> ids = new HashSet<>();
        for (int i = 0; i < items.size(); i++) {
            // HashSet.add returns false for an id already seen. Removing at i and stepping i back
            // makes the next item be read from the same index, so ids 1, 2, 1, 3 become 1, 2, 3.
            if (!ids.add(items.get(i).id)) {
                items.remove(i--);
            }
        }
    }

    public void setSpinnerAdapter(SimpleDropDownAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        mListener = listener;
    }

    public boolean isShowing() {
        return mPopup != null && mPopup.isShowing();
    }

    public void toggleDropDownList(View anchor) {
        if (isShowing()) {
            mPopup.dismiss();
            return;
        }
        // The adapter from setSpinnerAdapter is read both here and in the click handler, so it is
        // expected to be set before the first toggle.
        mPopup = new ListPopupWindow(getContext());
        mPopup.setAnchorView(anchor);
        mPopup.setAdapter(mAdapter);
        mPopup.setModal(true);
        // Fixed width of 220 dp, converted to pixels.
        mPopup.setWidth((int) (220 * getResources().getDisplayMetrics().density));
        mPopup.setOnItemClickListener((parent, view, position, id) -> {
            // The popup is dismissed before the listener runs, so a listener that toggles again
            // opens a new popup instead of closing this one.
            mPopup.dismiss();
            if (mListener != null) {
                mListener.onDropDownItemClick(mAdapter.getItem(position));
            }
        });
        mPopup.show();
    }
}
