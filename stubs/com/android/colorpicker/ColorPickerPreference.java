// Stand-in for the colour picker preference bundled under com.android.colorpicker (own code, not the library's):
// setAlphaSliderEnabled allows a see-through colour, setHexValueEnabled adds a hex field, setColor sets the
// starting colour and showDialog shows the picker. A picked colour goes to the change listener
// and, when the listener agrees, is persisted under the key (only while the preference is attached to a screen).
package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.view.View;

public class ColorPickerPreference extends Preference {
    static final int[] SWATCHES = {0xFFFFFFFF, 0xFF9E9E9E, 0xFF424242, 0xFF000000, 0xFFF44336, 0xFFFF9800,
            0xFFFFEB3B, 0xFF4CAF50, 0xFF009688, 0xFF03A9F4, 0xFF3F51B5, 0xFF9C27B0};
    private boolean mAlpha;
    private boolean mHex;
    private int mColor = Color.BLACK;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public void setAlphaSliderEnabled(boolean alphaSliderEnabled) {
        mAlpha = alphaSliderEnabled;
    }

    public void setHexValueEnabled(boolean hexValueEnabled) {
        mHex = hexValueEnabled;
    }

    public void setColor(int color) {
        mColor = color;
    }

    /** Shows the picker: a grid of swatches, and the hex field with an OK button when enabled. */
    public void showDialog() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(root);
        final EditText hex = new EditText(context);
        hex.setText(String.format("#%08X", mColor));
        if (mHex) {
            builder.setPositiveButton(android.R.string.ok, (d, w) -> {
                try {
                    pick(Color.parseColor(hex.getText().toString().trim()));
                } catch (IllegalArgumentException ignored) {
                }
            });
        }
        final AlertDialog dialog = builder.create();
        for (final int c : SWATCHES) {
            View swatch = new View(context);
            swatch.setBackgroundColor(c);
            swatch.setContentDescription(String.format("#%08X", c));
            swatch.setOnClickListener(v -> {
                pick(c);
                dialog.dismiss();
            });
            grid.addView(swatch, new GridLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
        }
        root.addView(grid);
        if (mHex) {
            root.addView(hex);
        }
        dialog.show();
    }

    void pick(int color) {
        if (!mAlpha) {
            color |= 0xFF000000;
        }
        mColor = color;
        if (callChangeListener(color)) {
            persistInt(color);
        }
    }
}
