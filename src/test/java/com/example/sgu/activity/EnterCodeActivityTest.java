/*
 * Checks that the PaymentActivity transfer button starts EnterCodeActivity for a result with
 * request code 2. The code screen compares the typed code with the one SPTool stored under
 * "userid". A mismatch shows the inconsistent_password toast and leaves the screen open; a match
 * finishes it with RESULT_OK, which lets the transfer go on.
 */
package com.example.sgu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.sgu.R;
import com.example.sgu.bean.Wallet;
import com.example.sgu.tool.SPTool;
import com.example.sgu.utils.ResUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J15: the transfer button asks for the unlock code, which lets the transfer on only when it matches. */
@RunWith(RobolectricTestRunner.class)
public class EnterCodeActivityTest {

    /**
     * The system property is JVM-wide, so it is cleared after each test to keep it from reaching
     * other tests run in the same JVM.
     */
    @After
    public void tearDown() {
        System.clearProperty("sgu.node");
    }

    @Test
    public void paymentRunsOnlyAfterTheStoredUnlockCode() {
        // Set before the payment screen is built.
        System.setProperty("sgu.node", "http://127.0.0.1:9/");
        // This stored value is what the code screen compares against: 654321 below is refused and
        // 123456 is accepted.
        SPTool.putString(RuntimeEnvironment.getApplication(), "userid", "123456");
        Wallet wallet = new Wallet();
        wallet.setAddress("AaddressOfTheTestWallet");
        Intent start = new Intent().putExtra("wallet", wallet).putExtra("yue", "1.00§");
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, start).setup().get();

        payment.findViewById(R.id.tv_payment_fukuan).performClick();
        // The shadow records startActivityForResult calls, so the test can check both the target
        // class and the request code without any real launch.
        ShadowActivity.IntentForResult asked = shadowOf(payment).getNextStartedActivityForResult();
        assertEquals(EnterCodeActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(2, asked.requestCode);

        // Built from the very Intent that was asked for, so it carries whatever extras
        // PaymentActivity attached.
        EnterCodeActivity code = Robolectric.buildActivity(EnterCodeActivity.class, asked.intent).setup().get();
        EditText field = code.findViewById(R.id.et_ec_code);
        field.setText("654321");
        code.findViewById(R.id.tv_ec_queren).performClick();
        // A wrong code keeps the screen open and sets no result.
        assertFalse(code.isFinishing());
        assertEquals(ResUtils.getString(R.string.inconsistent_password), ShadowToast.getTextOfLatestToast());

        field.setText("123456");
        code.findViewById(R.id.tv_ec_queren).performClick();
        assertTrue(code.isFinishing());
        // RESULT_OK is what PaymentActivity receives for request code 2 once the code matches.
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
    }
}
