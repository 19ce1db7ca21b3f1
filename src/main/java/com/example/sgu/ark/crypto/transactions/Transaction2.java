/*
 * Carries a transfer or vote in the shape the node accepts for broadcast, as plain public fields.
 * type is written as its number through the Types adapter, and asset starts with an empty votes
 * list.
 */
package com.example.sgu.ark.crypto.transactions;

import com.example.sgu.ark.crypto.enums.Types;

import java.util.ArrayList;
import java.util.List;

/**
 * A transfer or vote as broadcast to the node (v1 field names).
 */
public class Transaction2 {
    public String id;
    public Types type;
    public long amount;
    public long fee;
    public int timestamp;
    public int network;
    public int version;
    public String recipientId;
    public String vendorField;
    public String senderPublicKey;
    public String signature;
    public Asset asset = new Asset();

    public static class Asset {
        public List<String> votes = new ArrayList<>();
    }
}
