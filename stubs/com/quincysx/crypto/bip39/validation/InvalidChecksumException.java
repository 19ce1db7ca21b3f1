// Stand-in for quincysx crypto bip39 validation.InvalidChecksumException, thrown by MnemonicValidator.validate.
package com.quincysx.crypto.bip39.validation;

public class InvalidChecksumException extends Exception {
    public InvalidChecksumException(String message) {
        super(message);
    }
}
