/*
 * Read-only row: each field has a getter and none has a setter.
 */
package com.example.sgu.bean;

/**
 * A delegate row from the node's delegate list.
 */
public class Delegate {
    private String username;
    private String address;
    private String publicKey;
    private long votes;
    private int rank;
    /**
     * Starts as an empty Production, so getProduction returns non-null unless the field is
     * replaced.
     */
    private Production production = new Production();

    public String getUsername() {
        return username;
    }

    public String getAddress() {
        return address;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public long getVotes() {
        return votes;
    }

    public int getRank() {
        return rank;
    }

    public Production getProduction() {
        return production;
    }

    public static class Production {
        private double approval;

        public double getApproval() {
            return approval;
        }
    }
}
