// Stand-in for quincysx crypto bip39 WordCount: a phrase length and the entropy it encodes.
package com.quincysx.crypto.bip39;

public enum WordCount {
    TWELVE(128);

    private final int bitLength;

    WordCount(int bitLength) {
        this.bitLength = bitLength;
    }

    public int byteLength() {
        return bitLength / 8;
    }
}
