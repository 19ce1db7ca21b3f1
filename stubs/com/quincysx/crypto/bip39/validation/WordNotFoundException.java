// Stand-in for quincysx crypto bip39 validation.WordNotFoundException, thrown by MnemonicValidator.validate.
package com.quincysx.crypto.bip39.validation;

public class WordNotFoundException extends Exception {
    public WordNotFoundException(String message) {
        super(message);
    }
}
