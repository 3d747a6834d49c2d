/*
 * Stores each custom icon as a Base64 string of PNG bytes in the private preferences file
 * "change_icon", under the key "package/class". putValue encodes a Bitmap into that string, and
 * getValue decodes it back into a Bitmap. After remove, getValue returns null for that component
 * again. Callers share one instance, built from the application context the first time it is
 * requested.
 */
package com.dorvivia.launcher.desktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * The icons the user gave apps in the edit screen, kept per component (package and class) as PNG data.
 */
public final class ChangeIconPreference {
    private static ChangeIconPreference sInstance;
    private final SharedPreferences mPrefs;

    private ChangeIconPreference(Context context) {
        mPrefs = context.getSharedPreferences("change_icon", Context.MODE_PRIVATE);
    }

    public static synchronized ChangeIconPreference getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ChangeIconPreference(context.getApplicationContext());
        }
        return sInstance;
    }

    private static String key(String pkg, String cls) {
        // For example, package "a.b" and class "a.b.Main" give the key "a.b/a.b.Main".
        return pkg + "/" + cls;
    }

    /** The stored icon of the component, or null. */
    public Bitmap getValue(String pkg, String cls) {
        String data = mPrefs.getString(key(pkg, cls), null);
        if (data == null) {
            return null;
        }
        // If the stored bytes are not a decodable image, decodeByteArray returns null, as it does
        // for a missing key.
        byte[] png = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    public void putValue(String pkg, String cls, Bitmap icon) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        mPrefs.edit().putString(key(pkg, cls), Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)).apply();
    }

    public void remove(String pkg, String cls) {
        mPrefs.edit().remove(key(pkg, cls)).apply();
    }
}
