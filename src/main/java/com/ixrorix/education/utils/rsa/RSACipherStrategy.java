package com.ixrorix.education.utils.rsa;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts short texts (passwords, names) with an RSA public key before they are sent to the
 * server. The key is Base64 X.509 text that may hold line breaks (see LoginConfig).
 */
public class RSACipherStrategy {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private final PublicKey publicKey;

    public RSACipherStrategy(String publicKeyBase64) {
        try {
            byte[] der = Base64.decode(publicKeyBase64.replaceAll("\\s", ""), Base64.DEFAULT);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        } catch (Exception e) {
            throw new IllegalArgumentException("bad RSA public key", e);
        }
    }

    /**
     * @return the UTF-8 bytes of text encrypted with the public key, as one line of Base64
     */
    public String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }
}
