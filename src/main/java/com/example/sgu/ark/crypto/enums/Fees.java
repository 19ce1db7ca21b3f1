/*
 * Fixed fee for each transaction kind. TRANSFER's 10000000 base units is 0.1 coin, VOTE is 1 coin
 * and DELEGATE_REGISTRATION is 25 coins.
 */
package com.example.sgu.ark.crypto.enums;

/**
 * Static fees in base units (1 coin = 100000000).
 */
public enum Fees {
    TRANSFER(10000000L),
    VOTE(100000000L),
    DELEGATE_REGISTRATION(2500000000L);

    private final long value;

    Fees(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
