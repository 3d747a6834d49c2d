/*
 * Maps a key to a paired key through three fixed pairs held as encrypted hex. The input is
 * encrypted with the shared CipherHelper and compared against the table, and the paired ciphertext
 * is decrypted to the result. The two methods use the same pairs in opposite directions.
 */
package com.calnevio.scences.batmobi.crypto;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public final class KeyMapper {
    /**
     * Encrypts the key, selects the paired ciphertext for a match, then decrypts it, so the result
     * is plaintext.
     */
    public static String toAlternateKey(String key) throws BadPaddingException, IllegalBlockSizeException {
        CipherHelper cipher = CipherHelper.getInstance();
        String encryptKey = CipherHelper.getInstance().encrypt(key) ;
        if(encryptKey.equals("c812ac42230b11ff58d399947561c39b6afb64d91a19c6b5e9bd18a48fb11896")){
            key = "c81edbf4d4a476ad6470a7d686b5bad7a1eec19841fae3b3f51c24204cb66c3a";
        } else if(encryptKey.equals("c8152a643d2627850ef7d16b084bf6d60a677872fb516a5b12a93278756f7f0d")){
            key = "c81764c0f298eadd88c1ac9ee7ea97b75ec4d9499a80713eb11fc613b9e4f09d90aac0c99ed31944";
        } else if(encryptKey.equals("c81b4dd86657a5bfe5c01dcf25048f79a439fe9a81f2233f58a492ecab598994")){
            key = "c8179c737d744dab7720a819057a3a4146c2443da717c18b059c4568320d82beaffe0f916d5b9b57";
        } else {
            key = "";
        }
        return cipher.decrypt(key);
    }

    /**
     * Same pairs as toAlternateKey with sides swapped, so a key that matched there maps back to
     * the original here.
     */
    public static String toPrimaryKey(String key) throws BadPaddingException, IllegalBlockSizeException {
        CipherHelper cipher = CipherHelper.getInstance();
        String encryptKey = CipherHelper.getInstance().encrypt(key) ;
        if(encryptKey.equals("c81edbf4d4a476ad6470a7d686b5bad7a1eec19841fae3b3f51c24204cb66c3a")){
            key = "c812ac42230b11ff58d399947561c39b6afb64d91a19c6b5e9bd18a48fb11896";
        } else if(encryptKey.equals("c81764c0f298eadd88c1ac9ee7ea97b75ec4d9499a80713eb11fc613b9e4f09d90aac0c99ed31944")){
            key = "c8152a643d2627850ef7d16b084bf6d60a677872fb516a5b12a93278756f7f0d";
        } else if(encryptKey.equals("c8179c737d744dab7720a819057a3a4146c2443da717c18b059c4568320d82beaffe0f916d5b9b57")){
            key = "c81b4dd86657a5bfe5c01dcf25048f79a439fe9a81f2233f58a492ecab598994";
        } else {
            key = "";
        }
        return cipher.decrypt(key);
    }
}
