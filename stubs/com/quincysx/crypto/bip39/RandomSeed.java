// Stand-in for quincysx crypto bip39 RandomSeed: fresh entropy for a new phrase.
package com.quincysx.crypto.bip39;

import java.security.SecureRandom;

public final class RandomSeed {
    private RandomSeed() {
    }

    /** SecureRandom entropy of the phrase length's size (16 bytes for twelve words). */
    public static byte[] random(WordCount words) {
        byte[] seed = new byte[words.byteLength()];
        new SecureRandom().nextBytes(seed);
        return seed;
    }
}
