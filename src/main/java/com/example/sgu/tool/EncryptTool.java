/*
 * Computes MD5 digests and renders them as hex text.
 */
package com.example.sgu.tool;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests as hex text.
 */
public class EncryptTool {

    /** Upper-case hex MD5 of the string's bytes. */
    public static String encryptMD5ToString(String data) {
        try {
            // getBytes uses the platform default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives a value from 0 to 255, so byte -1 becomes FF; the 16 digest bytes
                // give 32 characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked, since MD5 is a standard algorithm.
            throw new IllegalStateException(e);
        }
    }
}
