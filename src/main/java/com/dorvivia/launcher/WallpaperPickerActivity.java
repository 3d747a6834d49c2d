/*
 * Shows the bundled wallpapers as a row of square thumbnails and sets the tapped one as the system
 * wallpaper. onCreate adds one ImageView per WALLPAPERS entry, and each click hands that resource
 * id to setWallpaper. On success the screen closes; on an IOException it stays open and shows the
 * error in a toast. setWallpaperStripYOffset relies on mStrip, which onCreate looks up.
 */
package com.dorvivia.launcher;

import android.app.Activity;
import android.app.WallpaperManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.welrovan.atop.launcher.R;

import java.io.IOException;

/** The launcher's wallpaper picker: a strip of the bundled wallpapers; a tap sets one. */
public class WallpaperPickerActivity extends Activity {
    static final int[] WALLPAPERS = {R.drawable.wallpaper_blue, R.drawable.wallpaper_green, R.drawable.wallpaper_grey};
    private View mStrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_picker);
        mStrip = findViewById(R.id.wallpaper_strip);
        ViewGroup list = (ViewGroup) findViewById(R.id.wallpaper_list);
        // 96 dp converted to px by hand: at density 2.0 each thumbnail is 192 by 192 px.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        for (final int res : WALLPAPERS) {
            ImageView thumb = new ImageView(this);
            thumb.setImageResource(res);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each loop pass has its own final res, so each lambda sets the wallpaper its
            // thumbnail shows.
            thumb.setOnClickListener(v -> setWallpaper(res));
            list.addView(thumb, new ViewGroup.MarginLayoutParams(size, size));
        }
    }

    void setWallpaper(int res) {
        try {
            WallpaperManager.getInstance(this).setResource(res);
            finish();
        } catch (IOException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /** Keeps the strip above the navigation bar. */
    public void setWallpaperStripYOffset(int offset) {
        mStrip.setPadding(mStrip.getPaddingLeft(), mStrip.getPaddingTop(), mStrip.getPaddingRight(), offset);
    }
}
