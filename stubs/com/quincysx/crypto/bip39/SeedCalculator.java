// Stand-in for quincysx crypto bip39 SeedCalculator: the BIP39 PBKDF2 seed, through bitcoinj's MnemonicCode.
package com.quincysx.crypto.bip39;

import org.bitcoinj.crypto.MnemonicCode;

import java.util.List;

public final class SeedCalculator {

    /** The 64-byte seed of the words and passphrase (PBKDF2-HMAC-SHA512, 2048 rounds). */
    public byte[] calculateSeed(List<String> words, String passphrase) {
        return MnemonicCode.toSeed(words, passphrase);
    }
}
