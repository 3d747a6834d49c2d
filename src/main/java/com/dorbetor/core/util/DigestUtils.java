/*
 * Hashes text to a hex MD5 string.
 */
package com.dorbetor.core.util;

import java.security.MessageDigest;

public final class DigestUtils {

    /** MD5 of the UTF-8 text as 32 lower-case hex digits. */
    public static String digest(String text) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) {
                // Masking with 0xff gives each byte's value from 0 to 255, printed as two digits;
                // for example 10 becomes 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
