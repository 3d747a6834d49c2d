package com.dorvivia.launcher.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The long-press menu shown over a desktop or dock item: one row of labelled entries. Each entry's view has its
 * action id as view id; picking one closes the menu and tells the listener the id, the item's view and the source.
 */
public class QuickAction extends PopupWindow {
    /**
     * Told which entry of a {@link QuickAction} menu was picked: its action id, the item's view and the menu's source.
     */
    public interface onActionListener {
        void onActionClick(int actionId, View view, Object source);
    }

    private final Context mContext;
    private final LinearLayout mTrack;
    private onActionListener mListener;
    private View mAnchor;
    private Object mSource;

    public QuickAction(Context context) {
        super(context);
        mContext = context;
        mTrack = new LinearLayout(context);
        mTrack.setBackgroundColor(0xEE303030);
        setContentView(mTrack);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void addActionItem(final int actionId, int titleRes) {
        TextView item = new TextView(mContext);
        item.setId(actionId);
        item.setText(titleRes);
        item.setTextColor(Color.WHITE);
        item.setPadding(20, 16, 20, 16);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onActionClick(actionId, mAnchor, mSource);
                }
            }
        });
        mTrack.addView(item);
    }

    public void setOnActionItemClickListener(onActionListener listener) {
        mListener = listener;
    }

    /** Shows the menu above the item's view; source is handed on with the picked action. */
    public void show(View anchor, Object source) {
        mAnchor = anchor;
        mSource = source;
        mTrack.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAsDropDown(anchor, 0, -anchor.getHeight() - mTrack.getMeasuredHeight());
    }
}
