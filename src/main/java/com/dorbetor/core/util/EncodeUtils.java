package com.dorbetor.core.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The transport encoding of the strategy protocol: URL-safe Base64 of the text's bytes.
 */
public final class EncodeUtils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String decode(byte[] encoded) {
        return new String(Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
