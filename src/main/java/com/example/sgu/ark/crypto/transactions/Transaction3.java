/*
 * Carries a delegate registration for broadcast, with no amount or recipient. Its asset reuses
 * Transaction.DelegateAsset, which starts empty so username and publicKey can be set directly.
 */
package com.example.sgu.ark.crypto.transactions;

import com.example.sgu.ark.crypto.enums.Types;

/**
 * A delegate registration as broadcast to the node.
 */
public class Transaction3 {
    public String id;
    public Types type;
    public long fee;
    public int timestamp;
    public String senderPublicKey;
    public String signature;
    public Asset asset = new Asset();

    public static class Asset {
        public Transaction.DelegateAsset delegate = new Transaction.DelegateAsset();
    }
}
