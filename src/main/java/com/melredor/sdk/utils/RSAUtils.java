package com.melredor.sdk.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of passwords with the server's public key (X.509 DER in Base64, as the init reply
 * gives it).
 */
public class RSAUtils {

    /**
     * Base64 (no line breaks) of the RSA/ECB/PKCS1Padding ciphertext of data in the given charset.
     * Returns "" when the key is missing or unusable.
     */
    public static String encrypt(String data, String publicKey, String charset) {
        if (data == null || publicKey == null || publicKey.length() == 0) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKey));
            byte[] out = cipher.doFinal(data.getBytes(charset));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static PublicKey getPublicKey(String key) throws Exception {
        String clean = key.replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "").replaceAll("\\s", "");
        byte[] der = Base64.decode(clean, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }
}
