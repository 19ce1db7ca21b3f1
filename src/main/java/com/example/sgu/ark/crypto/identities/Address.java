/*
 * Derives and checks chain addresses. fromPublicKey writes the network byte and then the 20-byte
 * RIPEMD-160 of the hex key into a 21-byte payload, and Base58Check-encodes it. validate accepts
 * an address only when its checksum holds, it is 21 bytes long and its first byte equals network.
 */
package com.example.sgu.ark.crypto.identities;

import com.example.sgu.ark.crypto.encoding.Base58;

import org.bitcoinj.core.Utils;
import org.bouncycastle.crypto.digests.RIPEMD160Digest;

/**
 * Address = Base58Check(network byte + RIPEMD-160 of the compressed public key).
 */
public class Address {

    public static String fromPublicKey(String publicKeyHex, int network) {
        byte[] key = Utils.HEX.decode(publicKeyHex);
        RIPEMD160Digest digest = new RIPEMD160Digest();
        digest.update(key, 0, key.length);
        byte[] payload = new byte[21];
        // Only the low 8 bits of network are kept.
        payload[0] = (byte) network;
        digest.doFinal(payload, 1);
        return Base58.encodeChecked(payload);
    }

    public static boolean validate(String address, int network) {
        try {
            byte[] payload = Base58.decodeChecked(address);
            // The & 0xff turns the signed byte into 0..255, so a network above 127 still compares
            // correctly; byte -1 becomes 255.
            return payload.length == 21 && (payload[0] & 0xff) == network;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
