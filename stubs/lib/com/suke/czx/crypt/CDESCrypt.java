// Stand-in for com.suke.czx.crypt.CDESCrypt (no public artifact): DES/CBC/PKCS5Padding with key and IV from the key's first 8 UTF-8 bytes, Base64 text.
package com.suke.czx.crypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/** Plain JVM code (java.util.Base64), so a server can encrypt with the same class. */
public class CDESCrypt {
    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    /** Encrypts the UTF-8 text and returns it as standard Base64. */
    public static String encryptString(String data, String key) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("DES encryption failed", e);
        }
    }

    /**
     * Decrypts standard Base64 text made by {@link #encryptString}. Throws IllegalArgumentException
     * when the text is not Base64 or does not decrypt with this key.
     */
    public static String decryptString(String data, String key) {
        try {
            byte[] in = Base64.getDecoder().decode(data.trim());
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("DES decryption failed", e);
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
                new IvParameterSpec(keyBytes));
        return cipher;
    }
}
