package com.example.sgu.ark.crypto.utils;

/**
 * Chain time: seconds since the chain's epoch, 2017-03-21T13:00:00Z.
 */
public class Slot {
    public static final long EPOCH_UNIX = 1490101200L;

    public static int time() {
        return (int) (System.currentTimeMillis() / 1000 - EPOCH_UNIX);
    }
}
