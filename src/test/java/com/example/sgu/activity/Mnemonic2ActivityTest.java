/*
 * Drives SetLabelActivity into Mnemonic2Activity: a Wallet holding a fixed twelve-word list starts
 * the labelling screen, a label is typed and confirmed, and the intent that screen starts is used
 * to build the word screen. The test then checks that the words reach its RecyclerView in their
 * original order and that the done button finishes the activity.
 */
package com.example.sgu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.sgu.R;
import com.example.sgu.bean.Wallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** J7: after naming a new wallet its 12 words are shown to be written down; done closes. */
@RunWith(RobolectricTestRunner.class)
public class Mnemonic2ActivityTest {

    @Test
    public void aNewWalletShowsItsWordsInOrder() {
        List<String> words = Arrays.asList("abandon", "ability", "able", "about", "above", "absent",
                "absorb", "abstract", "absurd", "abuse", "access", "accident");
        Wallet wallet = new Wallet();
        wallet.setAddress("AaddressOfTheNewWallet");
        wallet.setMnemonic(words);
        Intent start = new Intent().putExtra("wallet", wallet).putExtra("type", "1");
        SetLabelActivity label = Robolectric.buildActivity(SetLabelActivity.class, start).setup().get();
        ((EditText) label.findViewById(R.id.et_sl)).setText("savings");
        label.findViewById(R.id.tv_sl_qd).performClick();
        // The intent SetLabelActivity starts is reused as is, so the words only show if that
        // screen passes the wallet on in its extras.
        Intent started = shadowOf(label).getNextStartedActivity();

        Mnemonic2Activity shown = Robolectric.buildActivity(Mnemonic2Activity.class, started).setup().get();
        RecyclerView rv = shown.findViewById(R.id.rv_m2);
        assertEquals(12, rv.getAdapter().getItemCount());
        // Measuring and laying out the list makes it bind its rows; getChildAt(11) needs all
        // twelve rows to fit within the 720 by 1000 area.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1000);
        // Each row is cast straight to TextView, so the item view must be a bare TextView.
        assertEquals("abandon", ((TextView) rv.getChildAt(0)).getText().toString());
        assertEquals("accident", ((TextView) rv.getChildAt(11)).getText().toString());

        shown.findViewById(R.id.tv_m2_wancheng).performClick();
        assertTrue(shown.isFinishing());
    }
}
