package com.dorbetor.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelrarel.statistic.encode.PayloadEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StatisticHandler;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilsTest {

    /**
     * The è and ü make the round trip fail if any step drops or changes characters.
     */
    private static final String TEXT = "{\"phead\":{\"pk\":\"scènes|ü\"}}";

    @Test
    public void encodingsRoundTripAndAWrongKeyDecryptsToNull() throws Exception {
        String sent = EncodeUtils.encode(CryptoUtils.encrypt(TEXT, "YOUR_SECRET_KEY").getBytes());
        // ISO-8859-1 maps each char from 0 to 255 to a single byte, so the encoded string's bytes
        // reach decode unchanged.
        String cipherText = EncodeUtils.decode(sent.getBytes("ISO-8859-1"));
        assertEquals(TEXT, CryptoUtils.decrypt(cipherText, "YOUR_SECRET_KEY"));
        assertNull(CryptoUtils.decrypt(cipherText, "OTHER_KEY"));

        assertEquals(TEXT, StatisticHandler.decode(PayloadEncoder.encode(TEXT)));
    }
}
