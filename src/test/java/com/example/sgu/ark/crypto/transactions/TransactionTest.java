/*
 * Signs transactions of three types with fixed passphrases and a fixed timestamp, then compares
 * the public key, signature or id with recorded vectors. It also derives an address from a
 * passphrase and checks Address.validate on it and on a near copy. Any change to how transactions
 * are serialized, hashed or signed changes these hex strings, so these tests fail first when that
 * code changes.
 */
package com.example.sgu.ark.crypto.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.sgu.ark.crypto.enums.Fees;
import com.example.sgu.ark.crypto.enums.Types;
import com.example.sgu.ark.crypto.identities.Address;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Sha256Hash;
import org.junit.Test;

/** Vectors from the inventory's chain-vectors.txt (timestamp 12345678). */
public class TransactionTest {
    static final String ABANDON = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    static final String ZOO = "zoo zoo zoo zoo zoo zoo zoo zoo zoo zoo zoo wrong";
    static final String ZOO_KEY = "03d74b600d3f9efdc34baca2153ec7c8773627bfdbc0326ca33dc041615e1e84a0";

    /**
     * The timestamp is fixed at 12345678 because it is part of what gets signed and hashed. With
     * the current time the ids and signatures would not match the vectors.
     */
    private static Transaction tx(Types type, long fee) {
        Transaction t = new Transaction();
        t.type = type;
        t.fee = fee;
        t.timestamp = new Transaction.TimestampBean();
        t.timestamp.setUnix(12345678);
        return t;
    }

    @Test
    public void signedTransferMatchesVector() {
        Transaction t = tx(Types.TRANSFER, Fees.TRANSFER.getValue());
        t.amount = 123000000;
        t.recipient = "SYPtdryKQa4txwqoiMgDP4RBNzH2RGtVra";
        t.vendorField = "";
        // sign writes the sender's public key into secondPublicKey and the signature into
        // signature, which the next two assertions read.
        t.sign(ABANDON);
        assertEquals("02fb065f66113f5b13cb512445ccffb08912fbdf049fff7a3b382a9d76b268d28d", t.secondPublicKey);
        assertEquals("30450221008385ab0b792b201f292658f0c1f5af8dfb1c4701d75b65ecca16108671221dd6022044b315656e8d95a33aa6c23fac894c59c8bc451dd656c955a7d89c71f30752ee", t.signature);
        assertEquals("8d120fb17a838545879ac1ba9b4ac83aec35c7dfadf4ed14173e35bc309216c9", t.computeId());
    }

    @Test
    public void signedVoteMatchesVector() {
        Transaction t = tx(Types.VOTE, Fees.VOTE.getValue());
        t.recipient = "SfjpW5LCYEeX9UnFLWhK97Tc11ZEiQRyQZ";
        // A vote names the delegate's public key with a leading plus sign. The recipient is the
        // voter's own address, the one ArkServiceTest uses as A.
        t.asset.votes.add("+" + ZOO_KEY);
        t.sign(ABANDON);
        assertEquals("994e10b38b7488cdddc1e29b414711f6d02e13a465177d9734b9536122ea63cd", t.computeId());
    }

    @Test
    public void signedDelegateRegistrationMatchesVector() {
        Transaction t = tx(Types.DELEGATE_REGISTRATION, Fees.DELEGATE_REGISTRATION.getValue());
        t.asset.delegate.username = "alice";
        t.sign(ZOO);
        assertEquals("7926870b65831a3e658ef2a5a6c7b8e51e37f97da6ff6ce0760e606e2eeb4aef", t.computeId());
    }

    @Test
    public void addressFromPhraseValidatesAndAChangedCharacterDoesNot() {
        // The private key is the SHA-256 of the passphrase's bytes, and the public key is taken in
        // compressed form. 63 is the version passed to both calls, and the result must equal the
        // transfer recipient used above.
        String key = ECKey.fromPrivate(Sha256Hash.hash(ZOO.getBytes()), true).getPublicKeyAsHex();
        String address = Address.fromPublicKey(key, 63);
        assertEquals("SYPtdryKQa4txwqoiMgDP4RBNzH2RGtVra", address);
        assertTrue(Address.validate(address, 63));
        // Only the last character differs, so validate must reject an address one character away
        // from a valid one.
        assertFalse(Address.validate("SYPtdryKQa4txwqoiMgDP4RBNzH2RGtVrb", 63));
    }
}
