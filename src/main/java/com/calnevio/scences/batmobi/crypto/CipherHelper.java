/*
 * Provides DES encryption with a single key built from a fixed seed. Strings are encrypted to
 * lowercase hex and decrypted from hex back to text through one lazily created shared instance.
 * Both ciphers are set up once in the constructor after a security provider is registered.
 */
package com.calnevio.scences.batmobi.crypto;

import com.crypto.security.provider.SecurityProvider;

import java.security.Key;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public final class CipherHelper {
    /**
     * Key seed used by the no-argument constructor; only its first 8 bytes reach the key.
     */
    private static String defaultKey = "YOUR_DES_KEY";
    private static CipherHelper instance;
    private Cipher decryptCipher;
    private Cipher encryptCipher;

    private CipherHelper() {
        this(defaultKey);
    }

    /**
     * Modes 1 and 2 are Cipher.ENCRYPT_MODE and DECRYPT_MODE. If any step throws, the trace is
     * printed and the cipher fields stay null.
     */
    private CipherHelper(String keyseed) {
        this.encryptCipher = null;
        this.decryptCipher = null;
        try {
            Security.addProvider(new SecurityProvider());
            Key key = buildKey(keyseed.getBytes());
            this.encryptCipher = Cipher.getInstance("DES");
            this.encryptCipher.init(1, key);
            this.decryptCipher = Cipher.getInstance("DES");
            this.decryptCipher.init(2, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static CipherHelper getInstance() {
        if (instance == null) {
            instance = new CipherHelper();
        }
        return instance;
    }

    /**
     * DES takes exactly 8 key bytes. Longer seeds are cut and shorter ones are zero-padded, so a
     * 5-byte seed leaves bytes 5 to 7 as zero.
     */
    private static Key buildKey(byte[] des) {
        byte[] newDes = new byte[8];
        for (int i = 0; i < des.length && i < newDes.length; i++) {
            newDes[i] = des[i];
        }
        return new SecretKeySpec(newDes, "DES");
    }

    /**
     * Reads two characters per byte as base-16. For example, "0aff" gives 10 and 255, and 255 is
     * cast to byte -1.
     */
    private static byte[] hexToBytes(String hexStr) {
        byte[] bytes = hexStr.getBytes();
        int hexlen = bytes.length;
        byte[] array = new byte[hexlen / 2];
        String arg = null;
        for (int i = 0; i < hexlen; i += 2) {
            arg = new String(bytes, i, 2);
            array[i / 2] = (byte) Integer.parseInt(arg, 16);
        }
        return array;
    }

    /**
     * Each cipher byte becomes two lowercase hex digits, so the output is twice the ciphertext
     * length. The signed byte is lifted into 0..255, so -3 becomes 253, "fd". Values below 16 get
     * a leading zero, so 10 becomes "0a".
     */
    public final String encrypt(String encryptstr) throws BadPaddingException, IllegalBlockSizeException {
        byte[] input = encryptstr.getBytes();
        byte[] tmp = this.encryptCipher.doFinal(input);
        String strhex = "";
        for (int b : tmp) {
            while (b < 0) {
                b += 256;
            }
            if (b < 16) {
                strhex = strhex + "0";
            }
            strhex = strhex + Integer.toString(b, 16);
        }
        return strhex;
    }

    /**
     * Inverse of encrypt: hex back to bytes, decrypted, then decoded with the platform default
     * charset.
     */
    public final String decrypt(String decryptstr) throws BadPaddingException, IllegalBlockSizeException {
        byte[] tmp = hexToBytes(decryptstr);
        byte[] output = this.decryptCipher.doFinal(tmp);
        return new String(output);
    }
}
