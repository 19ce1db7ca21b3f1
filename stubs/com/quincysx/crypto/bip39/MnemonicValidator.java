// Stand-in for quincysx crypto bip39 MnemonicValidator: checks a phrase's spacing, words, count and
// checksum, through bitcoinj's MnemonicCode.
package com.quincysx.crypto.bip39;

import com.quincysx.crypto.bip39.validation.InvalidChecksumException;
import com.quincysx.crypto.bip39.validation.InvalidWordCountException;
import com.quincysx.crypto.bip39.validation.UnexpectedWhiteSpaceException;
import com.quincysx.crypto.bip39.validation.WordNotFoundException;
import com.quincysx.crypto.bip39.wordlists.English;

import org.bitcoinj.crypto.MnemonicCode;
import org.bitcoinj.crypto.MnemonicException;

import java.util.Arrays;
import java.util.List;

public final class MnemonicValidator {
    private final MnemonicCode mCode;

    private MnemonicValidator(MnemonicCode code) {
        mCode = code;
    }

    public static MnemonicValidator ofWordList(English wordList) {
        return new MnemonicValidator(wordList.mnemonicCode());
    }

    /** Words must be separated by single spaces, with none before or after. */
    public void validate(CharSequence mnemonic) throws InvalidChecksumException, InvalidWordCountException,
            WordNotFoundException, UnexpectedWhiteSpaceException {
        List<String> words = Arrays.asList(mnemonic.toString().split(" ", -1));
        for (String word : words) {
            if (word.isEmpty()) {
                throw new UnexpectedWhiteSpaceException("Unexpected whitespace in \"" + mnemonic + "\"");
            }
            if (!mCode.getWordList().contains(word)) {
                throw new WordNotFoundException("Word not found in word list \"" + word + "\"");
            }
        }
        try {
            mCode.check(words);
        } catch (MnemonicException.MnemonicLengthException e) {
            throw new InvalidWordCountException("Invalid word count " + words.size());
        } catch (MnemonicException e) {
            throw new InvalidChecksumException("Invalid checksum");
        }
    }
}
