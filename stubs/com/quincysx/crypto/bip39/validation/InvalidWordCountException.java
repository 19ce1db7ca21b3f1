// Stand-in for quincysx crypto bip39 validation.InvalidWordCountException, thrown by MnemonicValidator.validate.
package com.quincysx.crypto.bip39.validation;

public class InvalidWordCountException extends Exception {
    public InvalidWordCountException(String message) {
        super(message);
    }
}
