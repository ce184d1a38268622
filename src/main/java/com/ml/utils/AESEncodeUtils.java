package com.ml.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes the account name and password kept in the "AccountMsg" preferences: AES/CBC with the
 * app's fixed key, stored as Base64 text.
 */
public class AESEncodeUtils {
    private static final byte[] KEY = "MLSdkAccountKey1".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "MLSdkAccountIv01".getBytes(StandardCharsets.UTF_8);

    public static String aes(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reverses aes. Empty text stays empty, and text that is not ours (BindLoginActivity stores
     * the account name in plain text, as older installs did passwords) comes back unchanged.
     */
    public static String dec(String stored) {
        if (stored == null || stored.length() == 0) {
            return stored;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return new String(cipher.doFinal(Base64.decode(stored, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return stored;
        }
    }
}
