/*
 * Builds DetailActivity from an Intent that carries one transaction's fields as string extras, and
 * checks that each field lands in its TextView.
 */
package com.example.sgu.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.example.sgu.R;
import com.example.sgu.utils.ResUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J12: a transaction row's extras, as the wallet-detail lists put them, are shown. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    private static String text(DetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTransactionWithItsTypeInTheAppLanguage() {
        // The extra keys, including "tiem", are the ones the screen reads. Every value except
        // "type" is expected verbatim.
        Intent intent = new Intent().putExtra("jiaoyiid", "tx1").putExtra("shouxufei", "0.1§")
                .putExtra("type", "付款").putExtra("jine", "-2.5§").putExtra("soukuanren", "AaddressTo")
                .putExtra("fukuanren", "AaddressFrom").putExtra("tiem", "2024-01-02 03:04:05");
        DetailActivity a = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();

        assertEquals("tx1", text(a, R.id.tv_detail_jiaoyiid));
        assertEquals("0.1§", text(a, R.id.tv_detail_shouxufei));
        // The raw type 付款 is not shown as passed; the screen replaces it with the app's
        // R.string.payment text, so the check follows the app language.
        assertEquals(ResUtils.getString(R.string.payment), text(a, R.id.tv_detail_type));
        assertEquals("-2.5§", text(a, R.id.tv_detail_jine));
        assertEquals("AaddressTo", text(a, R.id.tv_detail_soukuanren));
        assertEquals("AaddressFrom", text(a, R.id.tv_detail_fukuanren));
        assertEquals("2024-01-02 03:04:05", text(a, R.id.tv_detail_tiem));
    }
}
