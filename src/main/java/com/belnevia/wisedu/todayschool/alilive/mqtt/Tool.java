/*
 * Computes the Base64 HmacSHA1 signature that MqttUtil sends as the MQTT password.
 */
package com.belnevia.wisedu.todayschool.alilive.mqtt;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Tool {
    public static String macSignature(String text, String secretKey) throws InvalidKeyException, NoSuchAlgorithmException {
        Charset charset = Charset.forName("UTF-8");
        String algorithm = "HmacSHA1";
        Mac mac = Mac.getInstance(algorithm);
        // Key and text are both UTF-8 encoded, so the result is the same as a signature made
        // elsewhere from the same strings.
        mac.init(new SecretKeySpec(secretKey.getBytes(charset), algorithm));
        byte[] bytes = mac.doFinal(text.getBytes(charset));
        // HmacSHA1 gives 20 bytes, which become 28 Base64 characters; NO_WRAP keeps them free of a
        // trailing newline that would alter the password.
        return new String(Base64.encode(bytes, Base64.NO_WRAP), charset);
    }
}
