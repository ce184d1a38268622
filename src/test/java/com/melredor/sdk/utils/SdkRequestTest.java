/*
 * Unit checks of MLHttpUtils and RSAUtils, with no SdkServer: the request signature, the reply of
 * sendPost when nothing answers, and RSA encryption of a password for a given public key.
 */
package com.melredor.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

/** What every SDK request rests on: its signature, its never-null reply and the password encryption. */
@RunWith(RobolectricTestRunner.class)
public class SdkRequestTest {

    @Test
    public void signIsOverSortedParamsThenAppHeadersThenKey() {
        Map<String, String> params = new LinkedHashMap<>();
        // Entries are put in out of order, so the expected digest holds only if Sign sorts them.
        params.put("b", "2");
        params.put("a", "1");
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("X-App-Time", "5");
        // An old X-App-Sign and Content-Type are present but stay out of the signed string, as the
        // digest shows, so a stale signature never feeds into the new one.
        headers.put("X-App-Sign", "old");
        headers.put("Content-Type", "text/plain");
        headers.put("X-App-OS", "Android");
        // md5("a=1&b=2&X-App-OS=Android&X-App-Time=5&key")
        assertEquals("2b17b9b8e6df742e7240dd0df93372c3", MLHttpUtils.Sign(params, headers, "key"));
    }

    @Test
    public void postWithoutAServerRepliesEmpty() {
        // Port 1 on localhost with a 2000 ms timeout; the failed connection must come back as an
        // empty string, not as null or an exception.
        assertEquals("", MLHttpUtils.sendPost("https://localhost:1/v2/Init", new LinkedHashMap(), null, 2000));
    }

    @Test
    public void rsaEncryptsForTheServersKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A fresh 1024-bit pair is made on each run; only the public half, Base64 encoded, goes to
        // RSAUtils, in the form the server's key would have.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT);
        // The non-ASCII character checks that the charset argument decides the bytes that are
        // encrypted.
        String sealed = RSAUtils.encrypt("pässword", key, "UTF-8");
        // The result must be a single line, even though a 1024-bit ciphertext encoded with
        // Base64.DEFAULT would span several lines.
        assertFalse(sealed.contains("\n"));
        // Decrypting with PKCS#1 v1.5 padding shows that RSAUtils uses the same scheme.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals("pässword", new String(cipher.doFinal(Base64.decode(sealed, Base64.DEFAULT)), "UTF-8"));
        // A key string that cannot be read as a public key gives an empty string instead of
        // throwing.
        assertEquals("", RSAUtils.encrypt("x", "bm90IGEga2V5", "UTF-8"));
    }
}
