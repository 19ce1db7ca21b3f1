// Stand-in for quincysx crypto bip39 validation.UnexpectedWhiteSpaceException, thrown by MnemonicValidator.validate.
package com.quincysx.crypto.bip39.validation;

public class UnexpectedWhiteSpaceException extends Exception {
    public UnexpectedWhiteSpaceException(String message) {
        super(message);
    }
}
