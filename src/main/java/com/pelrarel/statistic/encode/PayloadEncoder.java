package com.pelrarel.statistic.encode;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * The record encoding of the statistics protocol: the UTF-8 record gzipped, then standard Base64 on one line.
 */
public final class PayloadEncoder {

    public static String encode(String record) {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(buf);
            gzip.write(record.getBytes(StandardCharsets.UTF_8));
            gzip.close();
            return Base64.encodeToString(buf.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
