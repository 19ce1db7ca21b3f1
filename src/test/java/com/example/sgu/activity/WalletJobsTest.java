/*
 * Runs the Wallet tab's jobs through real screens under Robolectric: creating, importing, listing,
 * refreshing, renaming and deleting wallets, the details screen and its menu. Static helpers
 * shared with TransferJobsTest do the common steps: fresh stores and funds a wallet, home waits
 * for the list, details opens a wallet's screen, and click and menu tap and then drain the main
 * looper. A helper that taps a view and waits must run idle or StandIn.await afterwards, because
 * the screens post their work and fetch balances asynchronously. Wallets stored through ArkService
 * are compared with what the node reports through StandIn.
 */
package com.example.sgu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.sgu.R;
import com.example.sgu.StandIn;
import com.example.sgu.ark.crypto.identities.Address;
import com.example.sgu.bean.Wallet;
import com.example.sgu.fragment.HomeFragment;
import com.example.sgu.tool.SPTool;
import com.example.sgu.utils.ArkService;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.utils.Utils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quincysx.crypto.bip39.MnemonicGenerator;
import com.quincysx.crypto.bip39.RandomSeed;
import com.quincysx.crypto.bip39.WordCount;
import com.quincysx.crypto.bip39.wordlists.English;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Sha256Hash;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/** J7-J14, J18, J19: the Wallet tab's jobs, run through the screens against the stand-in node. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @Before
    public void setUp() {
        // Runs before the preferences and the service below are set up, so each test starts from
        // the same node and stored state.
        StandIn.base();
        SPTool.putString(RuntimeEnvironment.getApplication(), "language", "en");
        ArkService.getInstance(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        // Runs every task queued on the paused main looper, so posted UI work happens before the
        // next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        // The click's handler may post work, and the idle that follows lets it run before the
        // helper returns.
        a.findViewById(id).performClick();
        idle();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        // Searching from the decor view finds any text view in the window, including ones inside
        // fragments.
        return text(a.getWindow().getDecorView(), id);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void toast(int id) {
        assertEquals(ResUtils.getString(id), ShadowToast.getTextOfLatestToast());
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // The screen is built from the intent the previous screen started, and visible() attaches
        // its window so its views are laid out.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().visible().get();
    }

    /** A finger moving over v in steps of (dx, dy). */
    static void drag(View v, int x, int y, int dx, int dy) {
        // One DOWN, 15 MOVEs 20 ms apart and an UP at 320 ms; with dx = -20 the finger travels 300
        // px left, and with dy = 25 it travels 375 px down.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 15; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + i * dx, y + i * dy, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 320, MotionEvent.ACTION_UP, x + 15 * dx, y + 15 * dy, 0));
    }

    /** A new stored wallet with a random phrase, funded from the genesis payer. */
    static Wallet fresh(String name, long coins) throws Exception {
        List<String> words = new MnemonicGenerator(English.INSTANCE).createMnemonic(RandomSeed.random(WordCount.TWELVE));
        // The private key is the SHA-256 of the space-joined phrase, and the public key is taken
        // in compressed form.
        String key = ECKey.fromPrivate(Sha256Hash.hash(String.join(" ", words).getBytes()), true).getPublicKeyAsHex();
        Wallet w = new Wallet();
        // The same 63 is used by the create test to validate a generated address.
        w.setAddress(Address.fromPublicKey(key, 63));
        w.setPublicKey(key);
        w.setMnemonic(words);
        w.username = name;
        ArkService.addWallet(w);
        // Only a positive amount is sent; fresh(…, 0) leaves the address unknown to the node.
        // Coins become units at 100000000 each, so 5 coins is 500000000.
        if (coins > 0) {
            StandIn.transfer(StandIn.PAYER, w.getAddress(), coins * 100000000L, "");
        }
        return w;
    }

    /** The Wallet tab once every stored wallet is listed with its balance from the node. */
    static ActivityController<HomeActivity> home() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        RecyclerView rv = home.get().findViewById(R.id.rv_home);
        int n = ArkService.getWallets().size();
        // Both the adapter's item count and the bound child count must reach the number of stored
        // wallets, or rows may still be missing when a test looks them up.
        StandIn.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n && rv.getChildCount() == n);
        return home;
    }

    static View row(Activity home, String address) {
        RecyclerView rv = home.findViewById(R.id.rv_home);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Each row's tv_item_home_name shows the wallet's address, which is what the rows are
            // matched on.
            if (text(rv.getChildAt(i), R.id.tv_item_home_name).equals(address)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + address);
    }

    /** Home, tap the wallet's row: its details screen with the balance shown. */
    static WalletDetailsActivity details(Wallet w) throws Exception {
        HomeActivity home = home().get();
        row(home, w.getAddress()).findViewById(R.id.layout_left).performClick();
        WalletDetailsActivity d = next(home, WalletDetailsActivity.class);
        // The balance text ends in § only once the node's figure has been shown.
        StandIn.await(() -> text(d, R.id.tv_wd).endsWith("§"));
        return d;
    }

    static void menu(Activity details, int item) {
        click(details, R.id.iv_wd_menu);
        // The menu dialog opened by iv_wd_menu is the latest dialog when the item is tapped.
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        idle();
    }

    @Test
    public void createGivesTwelveWordsANameAndAListedWallet() throws Exception {
        ActivityController<HomeActivity> home = home();
        click(home.get(), R.id.iv_home_sort);
        click(home.get(), R.id.iv_home_chjian);
        GenerateWalletActivity gen = next(home.get(), GenerateWalletActivity.class);
        ((SeekBar) gen.findViewById(R.id.seekbar)).setProgress(100);
        Intent toLabel = shadowOf(gen).getNextStartedActivity();
        Wallet made = (Wallet) toLabel.getSerializableExtra("wallet");
        // An address made by the app starts with S and passes Address.validate with the same 63.
        assertTrue(made.getAddress().startsWith("S") && Address.validate(made.getAddress(), 63));

        SetLabelActivity label = Robolectric.buildActivity(SetLabelActivity.class, toLabel).setup().get();
        click(label, R.id.tv_sl_qd);
        toast(R.string.please_enter_the_name_of_your_wallet);
        type(label, R.id.et_sl, "savings");
        click(label, R.id.tv_sl_qd);
        Mnemonic2Activity words = next(label, Mnemonic2Activity.class);
        assertEquals(12, ((RecyclerView) words.findViewById(R.id.rv_m2)).getAdapter().getItemCount());

        // Pausing and resuming makes the Wallet tab reload the stored wallets.
        home.pause().resume();
        StandIn.await(() -> ((RecyclerView) home.get().findViewById(R.id.rv_home)).getChildCount() == 1);
        assertEquals("savings", text(row(home.get(), made.getAddress()), R.id.tv_item_home_title));
    }

    @Test
    public void importRefusesBadPhrasesAndGivesTheVectorAddress() throws Exception {
        ActivityController<HomeActivity> home = home();
        click(home.get(), R.id.iv_home_sort);
        click(home.get(), R.id.iv_home_daoru);
        MnemonicActivity form = next(home.get(), MnemonicActivity.class);
        click(form, R.id.tv_mnemonic_wyjx);
        toast(R.string.please_enter_a_complete_mnemonics);
        for (int i = 1; i <= 12; i++) {
            // Fields et_mnemonic_1 to et_mnemonic_12 are looked up by name, since their ids are
            // numbered.
            type(form, form.getResources().getIdentifier("et_mnemonic_" + i, "id", form.getPackageName()), "abandon");
        }
        click(form, R.id.tv_mnemonic_wyjx);
        // Twelve abandon words are not a valid BIP39 phrase and are refused; replacing the last
        // with about makes the phrase valid.
        toast(R.string.verification_failed);
        type(form, R.id.et_mnemonic_12, "about");
        click(form, R.id.tv_mnemonic_wyjx);

        Intent toLabel = shadowOf(form).getNextStartedActivity();
        assertEquals("SfjpW5LCYEeX9UnFLWhK97Tc11ZEiQRyQZ", ((Wallet) toLabel.getSerializableExtra("wallet")).getAddress());
        SetLabelActivity label = Robolectric.buildActivity(SetLabelActivity.class, toLabel).setup().get();
        type(label, R.id.et_sl, "payer");
        click(label, R.id.tv_sl_qd);
        assertTrue(label.isFinishing());
        home.pause().resume();
        StandIn.await(() -> ((RecyclerView) home.get().findViewById(R.id.rv_home)).getChildCount() == 1);
        assertEquals("payer", text(row(home.get(), "SfjpW5LCYEeX9UnFLWhK97Tc11ZEiQRyQZ"), R.id.tv_item_home_title));
    }

    @Test
    public void listShowsBalancesAndTotalRefreshesOnPullAndHidesTotal() throws Exception {
        Wallet a = fresh("a", 2);
        fresh("b", 3);
        ActivityController<HomeActivity> shown = home();
        HomeActivity home = shown.get();
        assertEquals("a", text(row(home, a.getAddress()), R.id.tv_item_home_title));
        // A row shows its amount with a space before §, while the total at tv_home_zzc has none.
        assertEquals("2.00 §", text(row(home, a.getAddress()), R.id.tv_item_home_amount));
        assertEquals("5.00§", text(home, R.id.tv_home_zzc));

        StandIn.transfer(StandIn.PAYER, a.getAddress(), 100000000L, "");
        SwipeRefreshLayout pull = home.findViewById(R.id.swiperefreshlayout);
        // A 375 px downward drag from near the top starts the pull-to-refresh spinner.
        drag(pull, 100, 10, 0, 25);
        assertTrue(pull.isRefreshing());
        // The widget calls its listener when the spinner's view animation ends; Robolectric runs no view animations.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        RecyclerView rv = home.findViewById(R.id.rv_home);
        // the next frame, before the balances come back, shows the emptied list
        frame(rv);
        assertEquals(0, rv.getChildCount());
        StandIn.await(() -> rv.getChildCount() == 2 && text(row(home, a.getAddress()), R.id.tv_item_home_amount).equals("3.00 §"));
        // Advancing the looper's clock by two seconds lets the spinner stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(pull.isRefreshing());
        // 2 + 3 + the 1 just sent gives 6.00§.
        assertEquals("6.00§", text(home, R.id.tv_home_zzc));
        // not 2 coins again: the same transfer within the second of fresh("a", 2) has its id, and the node refuses it
        StandIn.transfer(StandIn.PAYER, a.getAddress(), 400000000L, "");
        shown.pause().resume();
        // 6 + 4 gives 10.00§.
        StandIn.await(() -> text(home, R.id.tv_home_zzc).equals("10.00§"));

        click(home, R.id.iv_home_eyes);
        // Hiding the total swaps tv_home_zzc for tv_home_zzc2.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tv_home_zzc).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_home_zzc2).getVisibility());
        click(home, R.id.iv_home_eyes);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_home_zzc).getVisibility());
    }

    @Test
    public void swipeMenuRenamesAndDeletesTheTouchedWallet() throws Exception {
        Wallet a = fresh("a", 0);
        Wallet b = fresh("b", 2);
        Wallet c = fresh("c", 0);
        HomeActivity home = home().get();
        // Only b is funded, so the total starts at 2.00§.
        assertEquals("2.00§", text(home, R.id.tv_home_zzc));
        // A 300 px leftward drag on the row scrolls it open to show the delete and other buttons.
        drag(row(home, b.getAddress()), 300, 10, -20, 0);
        assertTrue(row(home, b.getAddress()).getScrollX() > 0);
        row(home, b.getAddress()).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        // Deletion removes b from storage at once, before the list reloads.
        assertEquals(Arrays.asList(a.getAddress(), c.getAddress()), addresses());

        // The next frame lays out the rows again; the list's reload from the node has not come back yet.
        RecyclerView rv = home.findViewById(R.id.rv_home);
        frame(rv);
        // The rename goes to c, the wallet whose row was touched.
        row(home, c.getAddress()).findViewById(R.id.other).performClick();
        Intent rename = shadowOf(home).getNextStartedActivity();
        assertEquals(c.getAddress(), ((Wallet) rename.getSerializableExtra("wallet")).getAddress());
        SetLabelActivity label = Robolectric.buildActivity(SetLabelActivity.class, rename).setup().get();
        type(label, R.id.et_sl, "renamed");
        click(label, R.id.tv_sl_qd);
        // Index 1 holds c, since a stays at index 0 once b is gone.
        assertEquals("renamed", ArkService.getWallets().get(1).getUsername());
        // With b gone, no stored wallet is funded, so the total falls to 0.00§.
        StandIn.await(() -> text(home, R.id.tv_home_zzc).equals("0.00§"));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void detailsShowHistoryCopyReceiveAndTheMenuRenamesAndDeletes() throws Exception {
        Wallet other = fresh("other", 0);
        Wallet w = fresh("main", 5);
        // The payment is signed with the wallet's own phrase, which gives the details screen one
        // payment row and one receipt row.
        String paid = StandIn.transfer(String.join(" ", w.getMnemonic()), StandIn.newAddress(), 100000000L, "");
        WalletDetailsActivity d = details(w);
        assertEquals("main", text(d, R.id.tv_wd_name));
        assertEquals(w.getAddress(), text(d, R.id.tv_wd_adds));
        // 5 in, 1 out and a fee of 0.1 leave 3.90§.
        assertEquals("3.90§", text(d, R.id.tv_wd));
        RecyclerView all = d.findViewById(R.id.rv_allwd);
        RecyclerView payments = d.findViewById(R.id.rv_payment);
        RecyclerView receipts = d.findViewById(R.id.rv_receipt);
        // All three history lists fill asynchronously; the combined list holds both transactions.
        StandIn.await(() -> all.getChildCount() == 2 && payments.getAdapter() != null && receipts.getAdapter() != null);
        assertEquals(1, payments.getAdapter().getItemCount());
        assertEquals(1, receipts.getAdapter().getItemCount());

        // Row 0 is the payment, the newer of the two transactions.
        all.getChildAt(0).performClick();
        DetailActivity row = next(d, DetailActivity.class);
        assertEquals(paid, text(row, R.id.tv_detail_jiaoyiid));
        // The payment's amount shows negative with one decimal.
        assertEquals("-1.0§", text(row, R.id.tv_detail_jine));
        assertEquals(w.getAddress(), text(row, R.id.tv_detail_fukuanren));

        click(d, R.id.iv_wd_copy);
        ClipboardManager clip = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(w.getAddress(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying also shows a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        click(d, R.id.tv_wd_shoukuan);
        View qrDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(w.getAddress(), text(qrDialog, R.id.tv_dialog_adds));
        Bitmap qr = ((BitmapDrawable) ((ImageView) qrDialog.findViewById(R.id.img_dialog_ewm)).getDrawable()).getBitmap();
        // The xxhdpi qualifier fixes the density, so the bitmap's width in pixels is checked
        // against Utils.dip2px of 300 dp.
        assertEquals(Utils.dip2px(d, 300f), qr.getWidth());
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE suits a rendered code with no border or skew, and decoding it must give
        // back the address.
        assertEquals(w.getAddress(), new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText());

        // J10, J11 from the menu.
        menu(d, R.id.rl_dialog_biaoqian);
        assertEquals(w.getAddress(), ((Wallet) shadowOf(d).getNextStartedActivity().getSerializableExtra("wallet")).getAddress());
        menu(d, R.id.rl_dialog_shanchu);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        // Deleting from the menu closes the details screen, leaving only the other stored wallet.
        assertTrue(d.isFinishing());
        assertEquals(Arrays.asList(other.getAddress()), addresses());
    }

    @Test
    public void menuBacksUpTheWordsAndChartsTheStoredPointsByTheirDates() throws Exception {
        Wallet w = fresh("main", 4);
        // Stored chart points live under "x" and "y" plus the address, as JSON arrays of strings.
        SPTool.putString(RuntimeEnvironment.getApplication(), "x" + w.getAddress(), "[\"01-02\",\"01-09\"]");
        SPTool.putString(RuntimeEnvironment.getApplication(), "y" + w.getAddress(), "[\"1.0\",\"2.0\"]");
        WalletDetailsActivity d = details(w);
        menu(d, R.id.rl_dialog_beifen);
        Intent backup = shadowOf(d).getNextStartedActivity();
        assertEquals(w.getMnemonic(), ((Wallet) backup.getSerializableExtra("wallet")).getMnemonic());
        assertEquals(Mnemonic2Activity.class.getName(), backup.getComponent().getClassName());

        menu(d, R.id.rl_dialog_tongji);
        String today = new SimpleDateFormat("MM-dd").format(new Date());
        Intent chart = shadowOf(d).getNextStartedActivity();
        // Opening the chart appends the current balance, 4.0, to the two stored points.
        assertEquals(Arrays.asList("1.0", "2.0", "4.0"), chart.getStringArrayListExtra("ydata"));
        XAxis x = ((LineChart) Robolectric.buildActivity(LineChartActivity.class, chart).setup().get().findViewById(R.id.chart)).getXAxis();
        assertEquals("01-02", x.getValueFormatter().getFormattedValue(0f, x));
        // Index 2 is the appended point, labelled with today's MM-dd date.
        assertEquals(today, x.getValueFormatter().getFormattedValue(2f, x));
        // An index past the last point gets an empty label.
        assertEquals("", x.getValueFormatter().getFormattedValue(3f, x));
    }

    static List<String> addresses() {
        return ArkService.getWallets().stream().map(Wallet::getAddress).collect(Collectors.toList());
    }

    @Test
    public void swipeDeleteAfterAnEarlierRowWentTakesTheTouchedWallet() throws Exception {
        Wallet a = fresh("a", 0);
        Wallet b = fresh("b", 0);
        Wallet c = fresh("c", 0);
        HomeActivity home = home().get();
        RecyclerView rv = home.findViewById(R.id.rv_home);
        for (Wallet gone : new Wallet[] {a, c}) {
            row(home, gone.getAddress()).findViewById(R.id.delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
            // The next frame, before the list's reload from the node comes back.
            frame(rv);
        }
        // Deleting a and then c leaves only b, the one row neither tap touched.
        assertEquals(Arrays.asList(b.getAddress()), addresses());
    }

    /** The layout of the next frame, which a change of the rows asks for. */
    static void frame(View v) {
        // The view is measured at its current size with EXACTLY and laid out in the same place, so
        // only the changed rows are bound again.
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    @Test
    public void aRefreshAfterTheWalletTabClosedReloadsOnlyTheOpenOne() throws Exception {
        fresh("a", 1);
        // The first Wallet tab is fully destroyed before the second is built.
        home().pause().stop().destroy();
        HomeActivity again = home().get();
        LocalBroadcastManager.getInstance(again).sendBroadcastSync(
                new Intent("android.intent.action.CART_BROADCAST").putExtra("data", "refresh"));
        StandIn.await(() -> text(again, R.id.tv_home_zzc).equals("1.00§"));
    }

    @Test
    public void aReloadWhileBalancesAreComingShowsTheWalletsLeftWithTheirOwnBalances() throws Exception {
        Wallet a = fresh("a", 1);
        Wallet b = fresh("b", 2);
        Wallet c = fresh("c", 4);
        HomeActivity home = home().get();
        HomeFragment tab = (HomeFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        // A first reload starts fetching balances for all three wallets.
        tab.setData();
        ArkService.getInstance(home).removeWallet(a);
        // A second reload starts while the first one's balances are still coming back.
        tab.setData();
        StandIn.await(() -> ((RecyclerView) home.findViewById(R.id.rv_home)).getChildCount() == 2
                && text(home, R.id.tv_home_zzc).equals("6.00§"));
        assertEquals("2.00 §", text(row(home, b.getAddress()), R.id.tv_item_home_amount));
        assertEquals("4.00 §", text(row(home, c.getAddress()), R.id.tv_item_home_amount));
    }
}
