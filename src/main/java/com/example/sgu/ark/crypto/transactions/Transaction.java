/*
 * Holds one transaction and builds the byte form that its signature and id cover. sign derives a
 * key from the passphrase, stores its public key in secondPublicKey and signs toBytes(true).
 * computeId hashes toBytes(false), so after sign the id covers the signature too. toBytes reads
 * type, timestamp and secondPublicKey directly, so all three must be set before it runs.
 */
package com.example.sgu.ark.crypto.transactions;

import com.example.sgu.ark.crypto.encoding.Base58;
import com.example.sgu.ark.crypto.enums.Types;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A transaction: the signer (v1 byte layout) and the bean for the node's transaction rows.
 */
public class Transaction {
    public String id;
    public Types type;
    public long amount;
    public long fee;
    public int network;
    public int version;
    public String sender;
    public String recipient;
    public String vendorField;
    public TimestampBean timestamp;
    /**
     * Created empty so that toBytes can read asset.votes and asset.delegate directly.
     */
    public Asset asset = new Asset();
    /** The sender's public key (hex), set by sign. */
    public String secondPublicKey;
    public String signature;

    /** Signs with the key SHA-256(passphrase); sets secondPublicKey and signature (DER hex). */
    public void sign(String passphrase) {
        // The private key is the SHA-256 of the passphrase's UTF-8 bytes, so the same passphrase
        // always yields the same key. The true flag selects the compressed public key.
        ECKey key = ECKey.fromPrivate(Sha256Hash.hash(passphrase.getBytes(StandardCharsets.UTF_8)), true);
        secondPublicKey = key.getPublicKeyAsHex();
        // Signs the SHA-256 of the bytes without the signature, so any earlier signature is left
        // out. The DER encoding is stored as hex.
        signature = Utils.HEX.encode(key.sign(Sha256Hash.of(toBytes(true))).encodeToDER());
    }

    public String computeId() {
        return Utils.HEX.encode(Sha256Hash.hash(toBytes(false)));
    }

    /**
     * v1 bytes, little-endian: type, timestamp, sender key, recipient (21 bytes), vendorField (64 bytes),
     * amount, fee, asset (delegate name or joined votes), then the signature unless skipped.
     */
    public byte[] toBytes(boolean skipSignature) {
        // The capacity is fixed at 1000 bytes. With a 33-byte key, the fields up to fee take
        // 1+4+33+21+64+8+8 = 139 bytes, and the asset and signature share the rest. Writing past
        // 1000 bytes throws BufferOverflowException.
        ByteBuffer b = ByteBuffer.allocate(1000).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) type.getValue());
        // Only the low 32 bits of the stored time are written.
        b.putInt((int) timestamp.getUnix());
        b.put(Utils.HEX.decode(secondPublicKey));
        // A null or empty recipient becomes 21 zero bytes. Otherwise the decoded 21-byte address
        // is written, and a bad checksum throws.
        b.put(recipient == null || recipient.isEmpty() ? new byte[21] : Base58.decodeChecked(recipient));
        // vendorField is zero-padded to 64 bytes. UTF-8 text longer than 64 bytes makes arraycopy
        // throw IndexOutOfBoundsException.
        byte[] vendor = new byte[64];
        if (vendorField != null) {
            byte[] v = vendorField.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(v, 0, vendor, 0, v.length);
        }
        b.put(vendor);
        b.putLong(amount);
        b.putLong(fee);
        if (type == Types.DELEGATE_REGISTRATION) {
            // The username bytes go in with no length prefix, so asset.delegate.username must be
            // set for this type.
            b.put(asset.delegate.username.getBytes(StandardCharsets.UTF_8));
        } else if (type == Types.VOTE) {
            // Votes are concatenated with no separator, so ["ab", "cd"] is written as "abcd".
            b.put(String.join("", asset.votes).getBytes(StandardCharsets.UTF_8));
        }
        // A null signature is left out even when skipSignature is false.
        if (!skipSignature && signature != null) {
            b.put(Utils.HEX.decode(signature));
        }
        // Copies only the position bytes actually written, not the whole 1000-byte buffer.
        byte[] out = new byte[b.position()];
        b.flip();
        b.get(out);
        return out;
    }

    public static class TimestampBean {
        private long unix;

        public long getUnix() {
            return unix;
        }

        public void setUnix(long unix) {
            this.unix = unix;
        }
    }

    public static class Asset {
        public List<String> votes = new ArrayList<>();
        public DelegateAsset delegate = new DelegateAsset();
    }

    public static class DelegateAsset {
        public String username;
        public String publicKey;
    }
}
