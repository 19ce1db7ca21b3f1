package com.example.sgu.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps an amount field a plain decimal: digits with at most one point and two decimals. A
 * leading point becomes "0.".
 */
public class CashierInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        if (!result.matches("\\d*(\\.\\d{0,2})?")) {
            return "";
        }
        if (result.startsWith(".")) {
            return "0" + input;
        }
        return null;
    }
}
