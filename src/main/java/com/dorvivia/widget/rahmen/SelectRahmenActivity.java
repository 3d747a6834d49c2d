/*
 * Adds a preview and a pick button above OK; the button asks for an image with ACTION_PICK. The
 * picked image is copied byte for byte into this id's file in the app's files directory, then
 * decoded into the preview. OK broadcasts the frame-create action, and RahmenWidgetView later
 * reads the same file through photoFile.
 */
package com.dorvivia.widget.rahmen;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvivia.launcher.util.BitmapUtil;
import com.dorvivia.widget.WidgetSetupActivity;
import com.welrovan.atop.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Setup screen of the frame widget: the photo picked from the gallery, shown in the frame. */
public class SelectRahmenActivity extends WidgetSetupActivity {
    /**
     * Request code that onActivityResult checks to recognise the pick result.
     */
    private static final int REQUEST_PHOTO = 1;
    private ImageView mPreview;

    public static void start(Context context, int itemId, boolean fromDrop) {
        start(context, SelectRahmenActivity.class, itemId, fromDrop);
    }

    /** Where the frame widget with this item id keeps its photo. */
    public static File photoFile(Context context, long id) {
        // One file per item id; a new pick overwrites it, since FileOutputStream truncates.
        return new File(context.getFilesDir(), "frame_" + id);
    }

    @Override
    protected String resultAction() {
        return RahmenConstants.ACTION_CREATE_FRAME_WIDGET;
    }

    @Override
    protected void addChoices(LinearLayout root) {
        mPreview = new ImageView(this);
        mPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Zero height with weight 1 gives the preview the space left above the buttons.
        root.addView(mPreview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button pick = new Button(this);
        pick.setText(R.string.frame_pick_photo);
        pick.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PHOTO));
        root.addView(pick);
    }

    /** Copies the picked photo into the app's files, where the widget reads it, and shows it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a URI leave the file and the
        // preview unchanged.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File photo = photoFile(this, mId);
        // try-with-resources closes both streams even when the copy fails partway.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(photo)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // A failed copy is only printed; the preview below still decodes whatever the file
            // holds.
            e.printStackTrace();
        }
        // The preview is decoded from the copied file, the same source the widget reads.
        mPreview.setImageBitmap(BitmapUtil.getBitmap(photo.getPath(), 512, 512));
    }
}
