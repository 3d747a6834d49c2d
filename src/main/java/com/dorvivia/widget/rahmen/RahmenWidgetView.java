/*
 * Puts a centre-cropped ImageView inside a white background inset by padding, so the white shows
 * as the frame. The photo is loaded once, in the constructor, from the file SelectRahmenActivity
 * writes for this id.
 */
package com.dorvivia.widget.rahmen;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvivia.launcher.util.BitmapUtil;

import java.io.File;

/** The frame widget (8087): the photo picked in its setup screen inside a white frame. */
public class RahmenWidgetView extends FrameLayout {
    final ImageView mPhoto;

    public RahmenWidgetView(Context context, long id) {
        super(context);
        // 8dp converted to pixels; density 2.0 gives a 16 px border on each side.
        int border = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(border, border, border, border);
        setBackgroundColor(Color.WHITE);
        mPhoto = new ImageView(context);
        mPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Grey shows inside the frame when no photo file exists yet.
        mPhoto.setBackgroundColor(0xFF9E9E9E);
        File photo = SelectRahmenActivity.photoFile(context, id);
        if (photo.exists()) {
            mPhoto.setImageBitmap(BitmapUtil.getBitmap(photo.getPath(), 512, 512));
        }
        addView(mPhoto, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
