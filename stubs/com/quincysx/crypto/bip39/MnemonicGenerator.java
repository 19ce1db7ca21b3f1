// Stand-in for quincysx crypto bip39 MnemonicGenerator: entropy to BIP39 words, through bitcoinj's MnemonicCode.
package com.quincysx.crypto.bip39;

import com.quincysx.crypto.bip39.wordlists.English;

import org.bitcoinj.crypto.MnemonicCode;
import org.bitcoinj.crypto.MnemonicException;

import java.util.ArrayList;
import java.util.List;

public final class MnemonicGenerator {
    private final MnemonicCode mCode;

    public MnemonicGenerator(English wordList) {
        mCode = wordList.mnemonicCode();
    }

    /** The words for the entropy with its checksum appended; the list is an ArrayList (Serializable). */
    public List<String> createMnemonic(byte[] entropy) {
        try {
            return new ArrayList<>(mCode.toMnemonic(entropy));
        } catch (MnemonicException.MnemonicLengthException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
