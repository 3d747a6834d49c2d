package com.dorvivia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The drop target that removes what is dropped on it. */
public class DeleteDropTarget extends TextView {
    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
