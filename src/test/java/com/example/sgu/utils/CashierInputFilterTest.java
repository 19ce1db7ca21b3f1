/*
 * Checks CashierInputFilter on amounts typed at the end of the field. Digits and a single point
 * are kept with at most two decimals; anything else is dropped.
 */
package com.example.sgu.utils;

import static org.junit.Assert.assertEquals;

import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CashierInputFilterTest {

    /** The field's text after typing input at the end of text. */
    private static String type(String text, String input) {
        // Under the InputFilter contract, a null result keeps the typed text as it is, and any
        // other result replaces it; an empty result refuses it. The helper applies either case to
        // get the field's new text.
        CharSequence out = new CashierInputFilter().filter(input, 0, input.length(),
                new SpannedString(text), text.length(), text.length());
        return text + (out == null ? input : out);
    }

    @Test
    public void keepsAPlainAmountWithTwoDecimals() {
        assertEquals("12", type("1", "2"));
        assertEquals("12.", type("12", "."));
        assertEquals("12.34", type("12.3", "4"));
        // A point typed into an empty field must become 0., so here the filter returns a
        // replacement rather than null.
        assertEquals("0.", type("", "."));
    }

    @Test
    public void refusesLettersASecondPointAndAThirdDecimal() {
        assertEquals("12", type("12", "a"));
        assertEquals("12.3", type("12.3", "."));
        assertEquals("12.34", type("12.34", "5"));
        assertEquals("", type("", "1.2.3"));
    }
}
