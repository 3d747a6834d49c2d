package com.dorvivia.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's own dialog: a title, a message, an optional content view and up to two buttons (negative, positive).
 * A button without a listener just closes the dialog. The setters return the dialog so calls can be chained.
 */
public class MaterialDialog {
    private final Context mContext;
    private final Dialog mDialog;
    private final TextView mTitle;
    private final TextView mMessage;
    private final FrameLayout mContent;
    private final LinearLayout mButtons;

    public MaterialDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(24, 24, 24, 12);
        mTitle = addText(root, 20);
        mMessage = addText(root, 16);
        mContent = new FrameLayout(context);
        root.addView(mContent);
        mButtons = new LinearLayout(context);
        mButtons.setGravity(android.view.Gravity.END);
        root.addView(mButtons);
        mDialog.setContentView(root);
    }

    private TextView addText(LinearLayout root, int size) {
        TextView text = new TextView(mContext);
        text.setTextSize(size);
        text.setTextColor(Color.BLACK);
        text.setVisibility(View.GONE);
        root.addView(text);
        return text;
    }

    public MaterialDialog setTitle(int resId) {
        return setTitle(mContext.getText(resId));
    }

    public MaterialDialog setTitle(CharSequence title) {
        mTitle.setText(title);
        mTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(int resId) {
        return setMessage(mContext.getText(resId));
    }

    public MaterialDialog setMessage(CharSequence message) {
        mMessage.setText(message);
        mMessage.setVisibility(message == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /** Puts the view below the message. */
    public MaterialDialog setContentView(View view) {
        mContent.removeAllViews();
        mContent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /** The view alone makes the dialog: title, message and buttons are hidden. */
    public MaterialDialog setView(View view) {
        setTitle(null);
        setMessage(null);
        mButtons.setVisibility(View.GONE);
        return setContentView(view);
    }

    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        return addButton(resId, listener, DialogInterface.BUTTON_POSITIVE);
    }

    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        return addButton(resId, listener, DialogInterface.BUTTON_NEGATIVE);
    }

    private MaterialDialog addButton(int resId, final View.OnClickListener listener, int which) {
        Button button = (Button) mButtons.findViewById(which);
        if (button == null) {
            button = new Button(mContext);
            button.setId(which);
            // The positive button stays on the right of the negative one.
            mButtons.addView(button, which == DialogInterface.BUTTON_POSITIVE ? mButtons.getChildCount() : 0);
        }
        button.setText(resId);
        button.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return this;
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public MaterialDialog setCancel(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
