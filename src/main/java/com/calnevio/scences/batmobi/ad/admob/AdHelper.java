package com.calnevio.scences.batmobi.ad.admob;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.calnevio.scences.component.AppContext;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * 工具 类
 */
public final class AdHelper {

    /**
     * Returns the MD5 hash of the device's Android ID, "emulator" when there is no Android ID or the device is an
     * emulator, or null when MD5 is not available.
     */
    public static String getHashedAndroidId() {
        ContentResolver resolver = AppContext.getInstance().getAppContext().getContentResolver();
        String androidId = resolver == null ? null : Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
        // An empty Android ID or a device name starting with "generic" both give "emulator", so
        // the hash below always has input.
        if (TextUtils.isEmpty(androidId) || Build.DEVICE.startsWith("generic")) {//模拟器
            return "emulator";
        }

        int length = 2;
        // At most two attempts; if MD5 is unavailable both times, the method returns null.
        for (int i = 0; i < length; i++) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(androidId.getBytes());
                // Signum 1 keeps the digest positive, and %032X pads it with zeros to 32 uppercase
                // hex digits, so a digest starting with 0x0A gives "0A...".
                return String.format(Locale.US, "%032X", new BigInteger(1, digest.digest()));
            } catch (NoSuchAlgorithmException e) {
                // try again
            }
        }
        return null;
    }

    /**
     * Codes 0 to 3 map to text; any other code, including a negative one, gives "unknown error".
     */
    public static String errorMessage(int error) {
        switch (error) {
            case 0:
                return "internal error";
            case 1:
                return "invalid request";
            case 2:
                return "network error";
            case 3:
                return "no fill";
            default:
                return "unknown error";
        }
    }
}
