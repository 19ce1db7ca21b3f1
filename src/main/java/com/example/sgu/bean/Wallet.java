/*
 * Holds the address, public key and mnemonic word list, plus entropy, seed and wif, which have
 * setters only. vote, username and balance come from the node. The class implements Serializable,
 * so the whole object, mnemonic included, can be serialized.
 */
package com.example.sgu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A wallet kept on the device: address, key, mnemonic (the signing passphrase), label, and the balance and
 * vote last read from the node.
 */
public class Wallet implements Serializable {
    private String address;
    private String publicKey;
    /**
     * Kept as a list of words rather than as one string.
     */
    private List<String> mnemonic;
    private String entropy;
    private String seed;
    private String wif;
    private String vote;
    /**
     * username and balance are public and also have getters, so they can be set directly; username
     * has no setter.
     */
    public String username;
    public long balance;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public List<String> getMnemonic() {
        return mnemonic;
    }

    public void setMnemonic(List<String> mnemonic) {
        this.mnemonic = mnemonic;
    }

    public void setEntropy(String entropy) {
        this.entropy = entropy;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public void setWif(String wif) {
        this.wif = wif;
    }

    public String getVote() {
        return vote;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }

    public String getUsername() {
        return username;
    }

    public long getBalance() {
        return balance;
    }

    /**
     * Takes a boxed Long and unboxes it into the long field, so a null argument throws
     * NullPointerException.
     */
    public void setBalance(Long balance) {
        this.balance = balance;
    }
}
