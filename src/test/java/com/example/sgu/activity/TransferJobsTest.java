/*
 * Drives payment, voting and delegate registration from a wallet's details screen and checks each
 * outcome on the node through StandIn.call. Each test funds a wallet with WalletJobsTest.fresh,
 * opens its details screen with details, then starts the payment form or the node screen from
 * there. Robolectric does not carry results between separately built activities, so the helpers
 * build each started screen from its intent and hand its result code and data back to the caller
 * with receiveResult. Most waits go through StandIn.await on a screen or node condition, because
 * balances and votes arrive asynchronously.
 */
package com.example.sgu.activity;

import static com.example.sgu.activity.WalletJobsTest.click;
import static com.example.sgu.activity.WalletJobsTest.details;
import static com.example.sgu.activity.WalletJobsTest.fresh;
import static com.example.sgu.activity.WalletJobsTest.idle;
import static com.example.sgu.activity.WalletJobsTest.menu;
import static com.example.sgu.activity.WalletJobsTest.text;
import static com.example.sgu.activity.WalletJobsTest.toast;
import static com.example.sgu.activity.WalletJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.sgu.R;
import com.example.sgu.StandIn;
import com.example.sgu.bean.MenuListBean;
import com.example.sgu.bean.Wallet;
import com.example.sgu.tool.SPTool;
import com.example.sgu.utils.ArkService;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.utils.SaveArrayListUtil;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

/** J15-J17: transfer, vote and delegate registration from a wallet's details screen, against the stand-in node. */
@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest {

    @Before
    public void setUp() {
        // Runs before the preferences and the service below are set up, so each test starts from
        // the same node and stored state.
        StandIn.base();
        SPTool.putString(RuntimeEnvironment.getApplication(), "language", "en");
        // The unlock code that pay() types on EnterCodeActivity is this same value, 123456.
        SPTool.putString(RuntimeEnvironment.getApplication(), "userid", "123456");
        // Created here, before any test calls ArkService's static wallet methods.
        ArkService.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the node's wallet record, or null when the node gives no data for that address.
     */
    static JsonObject node(String address) throws Exception {
        return StandIn.call("api/v2/wallets/" + address).getAsJsonObject("data");
    }

    static long balance(String address) throws Exception {
        // A never-funded address has no record on the node, so its balance reads as 0 rather than
        // throwing.
        return node(address) == null ? 0 : node(address).get("balance").getAsLong();
    }

    static String delegateKey(int index) throws Exception {
        // Gives the public key of the delegate at that position in the node's delegate list, for
        // comparison with the key a wallet voted for.
        return StandIn.call("api/v2/delegates").getAsJsonArray("data").get(index).getAsJsonObject().get("publicKey").getAsString();
    }

    /** The details screen's Payment button: the transfer form, its balance read from the node. */
    static PaymentActivity payment(WalletDetailsActivity d) throws Exception {
        click(d, R.id.tv_wd_fukuan);
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, shadowOf(d).getNextStartedActivityForResult().intent).setup().get();
        // The loaded balance is read from the form's private Balance field by reflection.
        Field balance = PaymentActivity.class.getDeclaredField("Balance");
        balance.setAccessible(true);
        // Waiting for a positive balance means any amount typed later is checked against the
        // node's figure and not against an unset one.
        StandIn.await(() -> balance.getLong(pay) > 0);
        return pay;
    }

    /** Pay, then the right unlock code on EnterCodeActivity; returns once the form has had its answer. */
    static void pay(PaymentActivity pay, String address, String amount) throws Exception {
        type(pay, R.id.et_payment_dizhi, address);
        type(pay, R.id.et_payment_jine, amount);
        // Clearing earlier toasts lets the closing await tell that this attempt has answered.
        ShadowToast.reset();
        click(pay, R.id.tv_payment_fukuan);
        ShadowActivity.IntentForResult asked = shadowOf(pay).getNextStartedActivityForResult();
        EnterCodeActivity code = Robolectric.buildActivity(EnterCodeActivity.class, asked.intent).setup().get();
        type(code, R.id.et_ec_code, "123456");
        click(code, R.id.tv_ec_queren);
        // The form only sees the code screen's outcome once it is delivered here by hand.
        shadowOf(pay).receiveResult(asked.intent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** An NV21 preview frame showing text as a QR code. */
    static byte[] frameWithQr(String text, int width, int height) throws Exception {
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        // NV21 holds width*height luma bytes, then width*height/2 interleaved chroma bytes; at
        // 640x480 that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 is neutral chroma, so only the luma plane carries the picture.
        Arrays.fill(frame, (byte) 128);
        for (int i = 0; i < width * height; i++) {
            // Pixel i sits at x = i % width, y = i / width; dark modules become luma 0 and light
            // ones 255.
            frame[i] = (byte) (qr.get(i % width, i / width) ? 0 : 255);
        }
        return frame;
    }

    @Test
    public void transferToAPickedThenScannedAddressMovesCoinsAndRefreshesTheWallet() throws Exception {
        Wallet w = fresh("main", 5);
        String contact = StandIn.newAddress();
        String scanned;
        MenuListBean bob = new MenuListBean();
        bob.setName("bob");
        bob.setAddress(contact);
        // Stores a single contact under the key the payment form's contact picker reads.
        new SaveArrayListUtil(RuntimeEnvironment.getApplication(), "contactslist").setDataList("contactslist", Collections.singletonList(bob));
        WalletDetailsActivity d = details(w);
        PaymentActivity pay = payment(d);
        EditText to = pay.findViewById(R.id.et_payment_dizhi);

        click(pay, R.id.img_payment_contact);
        Dialog contacts = ShadowDialog.getLatestDialog();
        RecyclerView list = contacts.findViewById(R.id.rv_dialog_check);
        // Measuring and laying out the list at 320x400 creates its row views, so getChildAt(0)
        // exists to be tapped.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        list.getChildAt(0).findViewById(R.id.tab_layout).performClick();
        contacts.findViewById(R.id.tv_dialog_check_queren).performClick();
        assertEquals(contact, to.getText().toString());

        // With the camera permission already granted, the scan button opens CaptureActivity
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(pay, R.id.img_payment_sys);
        ShadowActivity.IntentForResult scan = shadowOf(pay).getNextStartedActivityForResult();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The frame is built at the camera's own preview size, which the decoder is given as the
        // frame's width and height.
        Camera.Size size = capture.camera.getParameters().getPreviewSize();
        // About one random code in a hundred, drawn perfectly sharp, misleads zxing's finder patterns.
        do {
            scanned = StandIn.newAddress();
        } while (CaptureActivity.decode(frameWithQr(scanned, size.width, size.height), size.width, size.height) == null);
        // Feeding the frame through the shadow camera's preview callback runs the capture screen's
        // real decode path.
        shadowOf(capture.camera).invokePreviewCallback(frameWithQr(scanned, size.width, size.height));
        shadowOf(pay).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals(scanned, to.getText().toString());

        pay(pay, scanned, "1.5");
        assertEquals(ResUtils.getString(R.string.payment) + ResUtils.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        // 1.5 coins is 150000000 units at 100000000 units a coin.
        assertEquals(150000000L, balance(scanned));
        // 500000000 - 150000000 - 340000000 leaves 10000000 units, so the node took a fee of 0.1
        // coin on top of the amount.
        assertEquals(340000000L, balance(w.getAddress()));
        // The details screen refreshes on the result alone (no resume here).
        shadowOf(d).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), null);
        // Balances show with two decimals and a § sign, 340000000 units giving 3.40§.
        StandIn.await(() -> text(d, R.id.tv_wd).equals("3.40§"));
    }

    @Test
    public void transferRefusalsAndARefusedBroadcastChangeNothing() throws Exception {
        Wallet w = fresh("main", 5);
        String to = StandIn.newAddress();
        PaymentActivity pay = payment(details(w));
        String[][] refused = {
                {"SfjpW5LCYEeX9UnFLWhK97Tc11ZEiQRyQx", "1", ResUtils.getString(R.string.incorrect_wallet_address)},
                {to, "", ResUtils.getString(R.string.the_amount_cannot_be_empty)},
                {to, "0.04", ResUtils.getString(R.string.quantity_must_not_be_less_than) + "0.1"},
                {to, "5.2", ResUtils.getString(R.string.lack_of_balance)},
                // The form lets the whole balance through; the node wants the fee on top and refuses.
                {to, "5", ResUtils.getString(R.string.payment) + ResUtils.getString(R.string.failure)}};
        for (String[] c : refused) {
            pay(pay, c[0], c[1]);
            // The amount is the assertion message, so a failure names the case that broke.
            assertEquals(c[1], c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(pay.isFinishing());
        }
        // After every refusal the payer still holds all 5 coins and the payee none.
        assertEquals(500000000L, balance(w.getAddress()));
        assertEquals(0L, balance(to));
    }

    /** The delegate list the node screen shows now, once loaded. */
    static RecyclerView delegates(NodeActivity node, int title) throws Exception {
        RecyclerView rv = node.findViewById(R.id.rv_node);
        // The tab click is done only when the adapter has been swapped for a new one and has bound
        // more than one row.
        RecyclerView.Adapter<?> before = rv.getAdapter();
        click(node, title);
        StandIn.await(() -> rv.getAdapter() != before && rv.getChildCount() > 1);
        return rv;
    }

    /** Taps the row's vote button and confirms; returns the node's vote of the wallet afterwards. */
    static String vote(RecyclerView rv, int row, String address) throws Exception {
        // The button's text changes from vote to cancel_vote once the node has taken the vote, so
        // the old text is kept to wait for that change.
        String before = text(rv.getChildAt(row), R.id.tv_item_jiedian_tp);
        rv.getChildAt(row).findViewById(R.id.tv_item_jiedian_tp).performClick();
        // Running the looper lets the confirmation dialog show before its confirm button is
        // tapped.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_queren).performClick();
        StandIn.await(() -> !text(rv.getChildAt(row), R.id.tv_item_jiedian_tp).equals(before));
        // The node reports a JSON null vote after a cancel, which is returned as Java null.
        return node(address).get("vote").isJsonNull() ? null : node(address).get("vote").getAsString();
    }

    /** Details menu, vote: the node screen, given the wallet as a copy, as a device parcels it. */
    static NodeActivity nodeScreen(WalletDetailsActivity d) throws Exception {
        menu(d, R.id.rl_dialog_toupiao);
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a Parcel and reading it back hands the wallet extra to
        // NodeActivity as a copy, not as the test's own object.
        shadowOf(d).getNextStartedActivityForResult().intent.writeToParcel(parcel, 0);
        // Rewinding the parcel is needed before createFromParcel reads from its start.
        parcel.setDataPosition(0);
        NodeActivity node = Robolectric.buildActivity(NodeActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        RecyclerView list = node.findViewById(R.id.rv_node);
        StandIn.await(() -> list.getChildCount() > 1);
        return node;
    }

    @Test
    public void voteAndCancelInEitherListAsTheNodeRecordsIt() throws Exception {
        Wallet w = fresh("voter", 5);
        WalletDetailsActivity d = details(w);
        NodeActivity node = nodeScreen(d);
        click(node, R.id.img_node_up);
        RecyclerView rv = delegates(node, R.id.tv_node_title2);
        // Row 1 of the second list shows rank 33, the delegate at index 32 of the node's list.
        assertTrue(text(rv.getChildAt(1), R.id.tv_item_jiedian_zhuangtai).startsWith("33/"));
        assertEquals(delegateKey(32), vote(rv, 1, w.getAddress()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ResUtils.getString(R.string.cancel_vote), text(rv.getChildAt(1), R.id.tv_item_jiedian_tp));

        // Tapping the same row again cancels the vote, and the node then reports none.
        assertEquals(null, vote(rv, 1, w.getAddress()));
        assertEquals(ResUtils.getString(R.string.cancel) + ResUtils.getString(R.string.success), ShadowToast.getTextOfLatestToast());

        rv = delegates(node, R.id.tv_node_title);
        assertEquals(delegateKey(0), vote(rv, 0, w.getAddress()));

        // Back on the details screen, which refetches the wallet; the vote screen opened again offers to cancel.
        click(node, R.id.img_node_back);
        shadowOf(d).receiveResult(node.getIntent(), shadowOf(node).getResultCode(), shadowOf(node).getResultIntent());
        // Three vote transactions, a vote, a cancel and a second vote, have taken 3.00 of the 5
        // coins, leaving 2.00§.
        StandIn.await(() -> text(d, R.id.tv_wd).equals("2.00§"));
        rv = nodeScreen(d).findViewById(R.id.rv_node);
        // The reopened screen learns of the earlier vote from the wallet it was given, so row 0
        // offers cancel_vote.
        assertEquals(ResUtils.getString(R.string.cancel_vote), text(rv.getChildAt(0), R.id.tv_item_jiedian_tp));
        assertEquals(null, vote(rv, 0, w.getAddress()));
    }

    @Test
    public void registerRefusesAnEmptyNameAndAPoorWalletThenRegisters() throws Exception {
        Wallet poor = fresh("poor", 20);
        Wallet rich = fresh("rich", 30);
        menu(details(poor), R.id.rl_dialog_jiedian);
        Dialog form = ShadowDialog.getLatestDialog();
        // With the name box empty, the form refuses before checking the balance.
        form.findViewById(R.id.sure_btn).performClick();
        toast(R.string.please_enter_the_name_of_your_wallet);
        ((EditText) form.findViewById(R.id.qb_edit)).setText("poor");
        form.findViewById(R.id.sure_btn).performClick();
        // 20 coins is not enough to register, while the 30-coin wallet below succeeds.
        toast(R.string.lack_of_balance);

        WalletDetailsActivity d = details(rich);
        menu(d, R.id.rl_dialog_jiedian);
        // A name built from System.nanoTime() is unique on each run, so the node does not refuse
        // it as already taken.
        String name = "d" + Long.toHexString(System.nanoTime());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.qb_edit)).setText(name);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        StandIn.await(() -> ResUtils.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(name, node(rich.getAddress()).get("username").getAsString());
        // Index 1 is the rich wallet, since it was stored after the poor one.
        assertEquals(name, ArkService.getWallets().get(1).getUsername());
        // Registration has taken 25 of the 30 coins, leaving 5.00§.
        StandIn.await(() -> text(d, R.id.tv_wd).equals("5.00§"));
    }

    @Test
    public void aTransferSendsTheTypedCentsUnderACommaLocale() throws Exception {
        Wallet w = fresh("cents", 2);
        String to = StandIn.newAddress();
        PaymentActivity pay = payment(details(w));
        Locale locale = Locale.getDefault();
        // Under Locale.GERMANY the decimal separator is a comma, and the typed "1.15" must still
        // be read as 1.15 coins.
        Locale.setDefault(Locale.GERMANY);
        try {
            pay(pay, to, "1.15");
        } finally {
            // The default locale is put back even when pay() throws, so later tests keep theirs.
            Locale.setDefault(locale);
        }
        assertEquals(ResUtils.getString(R.string.payment) + ResUtils.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        // 1.15 coins is 115000000 units, so the cents survived the comma locale.
        assertEquals(115000000L, balance(to));
    }
}
