/*
 * Encrypts a string with DES in CBC mode and returns it as Base64 text without line breaks.
 */
package com.belnevia.wisedu.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES (CBC, PKCS5 padding, the key's first 8 bytes as IV) with a Base64 result.
 */
public class DESUtil {

    public static String encryptDES(String data, String key) {
        try {
            // The key's UTF-8 bytes give both the DES key and the IV, so the key must be at least
            // 8 bytes; DESKeySpec reads only the first 8.
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
                    new IvParameterSpec(keyBytes, 0, 8));
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as a key shorter than 8 bytes, comes back as an unchecked
            // IllegalStateException carrying the cause.
            throw new IllegalStateException("DES encryption failed", e);
        }
    }
}
