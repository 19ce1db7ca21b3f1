// Stand-in for quincysx crypto bip39 wordlists.English: the standard BIP39 English list, as bitcoinj's
// MnemonicCode holds it.
package com.quincysx.crypto.bip39.wordlists;

import org.bitcoinj.crypto.MnemonicCode;

public enum English {
    INSTANCE;

    /** bitcoinj's MnemonicCode, which loads the English list from its own jar. */
    public MnemonicCode mnemonicCode() {
        if (MnemonicCode.INSTANCE == null) {
            throw new IllegalStateException("BIP39 English word list could not be loaded");
        }
        return MnemonicCode.INSTANCE;
    }
}
