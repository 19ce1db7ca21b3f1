package com.example.sgu.ark.crypto.encoding;

import org.bitcoinj.core.Sha256Hash;

import java.util.Arrays;

/**
 * Base58Check over a whole payload (version byte included): payload + 4 bytes of SHA-256(SHA-256(payload)).
 */
public class Base58 {

    public static String encodeChecked(byte[] payload) {
        byte[] check = Sha256Hash.hashTwice(payload);
        byte[] all = Arrays.copyOf(payload, payload.length + 4);
        System.arraycopy(check, 0, all, payload.length, 4);
        return org.bitcoinj.core.Base58.encode(all);
    }

    /** The payload without its checksum; throws AddressFormatException on bad input or checksum. */
    public static byte[] decodeChecked(String text) {
        return org.bitcoinj.core.Base58.decodeChecked(text);
    }
}
