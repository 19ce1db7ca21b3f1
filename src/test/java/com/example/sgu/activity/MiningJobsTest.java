/*
 * Runs the cloud-mining screens under Robolectric against the backend that the StandIn helpers
 * call, pay, transfer and await reach. Tests set state through API calls such as api/mine/bind and
 * paid orders, then open each screen from the Intent an earlier click started and check both the
 * views and the backend's JSON. setUp resets with base(), selects English, stores the PIN under
 * "userid", and gives every test a fresh ANDROID_ID. The costly fixtures host, stopped and lucky
 * are built once in static fields and shared, shifting Backend.clock to age them. Screens load
 * asynchronously, so assertions poll with await() instead of idling once.
 */
package com.example.sgu.activity;

import static com.example.sgu.StandIn.PAYER;
import static com.example.sgu.StandIn.await;
import static com.example.sgu.StandIn.base;
import static com.example.sgu.StandIn.call;
import static com.example.sgu.StandIn.newAddress;
import static com.example.sgu.StandIn.pay;
import static com.example.sgu.StandIn.transfer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.example.sgu.R;
import com.example.sgu.ark.crypto.identities.Address;
import com.example.sgu.bean.GetmineindexBean;
import com.example.sgu.bean.Wallet;
import com.example.sgu.tool.SPTool;
import com.example.sgu.utils.ArkService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zhy.http.okhttp.OkHttpUtils;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Sha256Hash;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

import standin.Backend;

/** Cloud mining from the Apply tab (J26-J33, J36-J39) through its screens, and the order and payment rules under them. */
@RunWith(RobolectricTestRunner.class)
public class MiningJobsTest {
    /**
     * Balances and transfer amounts are in these units: 281 coins is 281 * COIN, and the 0.1-coin
     * amount in the balance checks is 10000000.
     */
    private static final long COIN = 100000000L;
    /**
     * Stored under "userid" in setUp and typed on the PIN pad, which accepts only a matching code.
     */
    private static final String PIN = "123456";
    /**
     * Fixed for the whole run because the lucky fixture is bound on it once, and
     * aRewardServerIsBoundToAnotherWalletOfThisDevice switches ANDROID_ID back to it.
     */
    private static final String LUCKY_DEVICE = uuid();
    /** Made once and shared, as the genesis payer's coins are few (a server costs 600). */
    private static Wallet host, stopped;
    /**
     * hostRoom is the id of the room the host fixture created; lucky is the lucky fixture's
     * address. Both are null until their builders first run.
     */
    private static String hostRoom, lucky;
    private final Context app = getApplication();
    /**
     * This test's ANDROID_ID. Binding with it makes an address count as bound on this device.
     */
    private String device;

    @Before
    public void setUp() {
        base();
        SPTool.putString(app, "language", "en");
        SPTool.putString(app, "userid", PIN);
        device = uuid();
        // The fresh ANDROID_ID keeps bindings made by earlier tests from looking like this
        // device's.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        // ArkService is created with the application context here, before any test's local() calls
        // addWallet.
        ArkService.getInstance(app);
    }

    /** A wallet kept on this device, given coins by the genesis payer. */
    private static Wallet local(String name, long coins) throws Exception {
        // The private key is the SHA-256 of a random phrase, so every wallet is new. Its
        // compressed public key gives the address, and the phrase split on spaces gives a two-word
        // mnemonic of "mining" and the UUID.
        String phrase = "mining " + UUID.randomUUID();
        String key = ECKey.fromPrivate(Sha256Hash.hash(phrase.getBytes(StandardCharsets.UTF_8)), true).getPublicKeyAsHex();
        Wallet w = new Wallet();
        w.setAddress(Address.fromPublicKey(key, 63));
        w.setMnemonic(Arrays.asList(phrase.split(" ")));
        w.username = name;
        ArkService.addWallet(w);
        // Zero coins skips the transfer, so such a wallet starts empty.
        if (coins > 0) {
            transfer(PAYER, w.getAddress(), coins * COIN, null);
        }
        return w;
    }

    private static void bind(String address, String uuid, String code) throws Exception {
        // An empty code binds with no inviter; a non-empty one credits the wallet whose code it
        // is.
        assertTrue(call("api/mine/bind", "address", address, "uuid", uuid, "name", "n", "code", code).get("status").getAsBoolean());
    }

    private static void order(String address, String path, String... form) throws Exception {
        // Asks path + "/order" for an order and passes the reply together with the base path to
        // pay, which settles it.
        pay(address, call(path + "/order", form), path);
    }

    /** A 1-month server order. */
    private static JsonObject buyOrder(String address) throws Exception {
        // Price 100 for 1 month is the pairing the backend accepts;
        // ordersAreRefusedWithTheirReasons shows that 2 months or price 99 are refused.
        return call("api/mine/server/buy/order", "address", address, "months", "1", "price", "100");
    }

    /** Binds address with a 1-month server bought and deployed daysAgo days ago (the stand-in's clock set back). */
    private static void running(String address, String uuid, int daysAgo) throws Exception {
        try {
            // Binding, buying and deploying all happen on a clock set daysAgo days back, so the
            // server's dates start then. The finally block restores the real clock even when a
            // call fails, so later tests never run on a shifted clock.
            Backend.clock = Clock.offset(Clock.systemUTC(), Duration.ofDays(-daysAgo));
            bind(address, uuid, "");
            pay(address, buyOrder(address), "api/mine/server/buy");
            order(address, "api/mine/server/deploy", "address", address, "price", "500");
        } finally {
            Backend.clock = Clock.systemUTC();
        }
    }

    private static String room(String owner, String name) throws Exception {
        // Creates a 7-day room. Entry 0 of my_rooms is taken as the new room, which
        // tappingTheCreateButtonOpensTheFormThatCreatesARoom also expects of the list order.
        call("api/mine/room/create", "address", owner, "days", "7", "name", name);
        return call("api/mine/rooms?address=" + owner).getAsJsonObject("data").getAsJsonArray("my_rooms").get(0)
                .getAsJsonObject().get("id").getAsString();
    }

    /** Local, with coins for a renewal; its server runs since 2 days ago; owns a room of 11 joiners. */
    private static Wallet host() throws Exception {
        if (host == null) {
            // 101 coins leave room for a 100-coin renewal plus its fee. The 11 joiners, each
            // betting 1 coin, fill more than one participants page of 10.
            host = local("host", 101);
            running(host.getAddress(), uuid(), 2);
            hostRoom = room(host.getAddress(), "host");
            for (int i = 0; i < 11; i++) {
                String m = newAddress();
                bind(m, uuid(), "");
                order(m, "api/mine/room/join", "address", m, "id", hostRoom, "coin", "1");
            }
        }
        // Re-registered on every call, not only when first built, so each test that uses the
        // fixture has it in ArkService after its own setUp.
        ArkService.addWallet(host);
        return host;
    }

    /** Local; its 1-month server ran out a day or more ago, which started a mine disaster. */
    private static Wallet stopped() throws Exception {
        if (stopped == null) {
            // No coins are needed because the wallet only has to hold an expired server. Starting
            // 32 days ago puts the end of its 1-month term in the past.
            stopped = local("stopped", 0);
            running(stopped.getAddress(), uuid(), 32);
        }
        ArkService.addWallet(stopped);
        return stopped;
    }

    /** Bound on LUCKY_DEVICE, running; two settled rooms of three raised its lucky value to 100: a reward server. */
    private static String lucky() throws Exception {
        if (lucky == null) {
            lucky = newAddress();
            String[] members = {newAddress(), newAddress()};
            // Running since 21 days ago, so both rooms, created 20 and 10 days ago, fall within
            // its server's term. Each room has the owner and the two members.
            running(lucky, LUCKY_DEVICE, 21);
            for (String m : members) {
                bind(m, uuid(), "");
            }
            try {
                for (int daysAgo : new int[]{20, 10}) {
                    Backend.clock = Clock.offset(Clock.systemUTC(), Duration.ofDays(-daysAgo));
                    String id = room(lucky, "lucky" + daysAgo);
                    for (String m : members) {
                        order(m, "api/mine/room/join", "address", m, "id", id, "coin", "1");
                    }
                }
            } finally {
                Backend.clock = Clock.systemUTC();
            }
        }
        return lucky;
    }

    private static JsonObject wallet(String address) throws Exception {
        // Passing lang=en on this call is what ordersAreRefusedWithTheirReasons relies on for
        // English refusal messages.
        return call("api/mine/index?address=" + address + "&lang=en").getAsJsonObject("data").getAsJsonObject("wallet");
    }

    private static String uuid() {
        return "dev-" + UUID.randomUUID();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent next() {
        return shadowOf(getApplication()).getNextStartedActivity();
    }

    private static Intent awaitNext() throws Exception {
        // next() consumes the Intent it returns, so the first non-null one is kept in the array
        // and returned on every later poll instead of taking another.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = started[0] != null ? started[0] : next()) != null);
        return started[0];
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    private static ActivityController<MeServerActivity> meServer(String adds) throws Exception {
        ActivityController<MeServerActivity> c = Robolectric.buildActivity(MeServerActivity.class,
                new Intent(getApplication(), MeServerActivity.class).putExtra("adds", adds)).setup();
        // The lucky value text ending in "%" is taken as the sign that the server index has loaded
        // into the screen.
        await(() -> text(c.get(), R.id.tv_ms_xinyunzhi).endsWith("%"));
        return c;
    }

    private static View row(RecyclerView rooms, String id) {
        for (int i = 0; i < rooms.getChildCount(); i++) {
            // Rows are matched by their number label, "Number:" followed by the room id. Only
            // attached children are searched, so the list must have been laid out; when no row
            // matches, the test fails with an AssertionError.
            if (text(rooms.getChildAt(i), R.id.tv_item_rr_xuhao).equals("Number:" + id)) {
                return rooms.getChildAt(i);
            }
        }
        throw new AssertionError("room " + id + " not listed");
    }

    private static String text(Object in, int id) {
        // Accepts either an Activity or a View, so the same helper reads screen fields and list
        // rows.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Measures 1080 wide exactly and up to 5000 high, then lays out, so the RecyclerView
        // creates child views for getChildAt and findViewHolderForAdapterPosition to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** Ticks row in the open picker dialog and confirms. */
    private static void pick(int row) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog list is laid out first; otherwise the row child would not exist yet to be
        // clicked.
        laidOut(d.findViewById(R.id.rv_dialog_check)).getChildAt(row).performClick();
        d.findViewById(R.id.tv_dialog_check_queren).performClick();
    }

    /** The PIN pad of an order, once it knows the wallet's balance. */
    private static EnterPasswordActivity pad(Intent order) throws Exception {
        EnterPasswordActivity pad = open(EnterPasswordActivity.class, order);
        // Polls the pad's private Balance field through reflection until it is above zero, that
        // is, until the wallet balance has arrived, so typed digits meet a loaded balance.
        await(() -> (long) ReflectionHelpers.getField(pad, "Balance") > 0);
        return pad;
    }

    private static void type(Activity pad, String digits) {
        for (char c : digits.toCharArray()) {
            // Each digit maps to the view id "tv_ep_" plus that digit, looked up by name, so only
            // the characters 0 to 9 can be typed.
            pad.findViewById(pad.getResources().getIdentifier("tv_ep_" + c, "id", pad.getPackageName())).performClick();
        }
    }

    private static void payOnPad(Intent order) throws Exception {
        EnterPasswordActivity pad = pad(order);
        type(pad, PIN);
        // The pad finishes after the payment goes through; the success toast is checked once it
        // has.
        await(pad::isFinishing);
        assertEquals("Payment successful", toast());
    }

    /** The user allows READ_PHONE_STATE, which the screen asks for on opening. */
    private static void allowPhone(Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The screen must ask for exactly READ_PHONE_STATE and nothing else.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);
        shadowOf(getApplication()).grantPermissions(asked.requestedPermissions);
        // Robolectric does not call back with the answer to a permission request, so the grant is
        // recorded on the shadow and the callback is invoked by hand.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        next(); // the system's permission screen
    }

    private static void touch(View v, int action, int x, int y) {
        // Down time and event time are the same, and meta state is 0; only the action and position
        // vary between calls.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void bindsAWalletWithACodeThenLogsIntoItsServer() throws Exception { // J26
        String inviter = newAddress();
        // The inviter is bound first so that it has an invitation code for alice to enter.
        bind(inviter, uuid(), "");
        Wallet w = local("alice", 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.vp_home_)).setCurrentItem(1);
        // Idling lets the page switch to item 1 finish before its cloud-mining icon is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.iv_app_yunkuang).performClick();
        BindLoginActivity login = open(BindLoginActivity.class, next());
        allowPhone(login);
        login.findViewById(R.id.tv_bl_button).performClick(); // no wallet picked yet
        assertEquals("Choose a wallet", toast());

        login.findViewById(R.id.rl_bl_qianbaodizhi).performClick();
        pick(0);
        ((EditText) login.findViewById(R.id.et_bl_yaoqingma)).setText(wallet(inviter).get("code").getAsString());
        login.findViewById(R.id.tv_bl_button).performClick();
        // Once bound, the invitation row is hidden and the button turns into a login for the
        // wallet's name; the inviter's task progress reaches 10.
        await(() -> login.findViewById(R.id.rl_bl_yaoqingma).getVisibility() == View.GONE);
        assertEquals("Log in alice", text(login, R.id.tv_bl_button) + " " + text(login, R.id.tv_bl_nichen));
        assertEquals(10, wallet(inviter).get("task_progress").getAsInt());

        login.findViewById(R.id.rl_bl_qianbaodizhi).performClick();
        pick(0);
        // With the wallet already bound, the same button now logs in: it starts MeServerActivity
        // with the address as "adds" and closes the login screen.
        login.findViewById(R.id.tv_bl_button).performClick();
        Intent started = next();
        assertEquals(MeServerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(w.getAddress(), started.getStringExtra("adds"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void myServerShowsItsStateIncomeAndCodeAndRefreshes() throws Exception { // J27
        String a = host().getAddress();
        JsonObject server = wallet(a).getAsJsonObject("server");
        MeServerActivity ms = meServer(a).get();
        // The expected line joins the run state, IP, expiry, a 0% lucky value and a total income
        // of 10, which matches the two income logs of +5 over the host's two days.
        assertEquals("Running IP:" + server.get("ip").getAsString() + " Expire date" + server.get("end_at").getAsString() + " 0% 10",
                text(ms, R.id.tv_ms_zhengzaiyunxing) + " " + text(ms, R.id.tv_ms_ip) + " " + text(ms, R.id.tv_ms_yaoqing10) + " "
                + text(ms, R.id.tv_ms_xinyunzhi) + " " + text(ms, R.id.tv_ms_zongshouyi));
        RecyclerView logs = laidOut(ms.findViewById(R.id.rv_ms_shouyi));
        assertEquals(2, logs.getAdapter().getItemCount());
        assertEquals("Server mining income +5", text(logs.getChildAt(0), R.id.tv_item_ms_remark) + " " + text(logs.getChildAt(0), R.id.tv_item_ms_coins));

        String code = wallet(a).get("code").getAsString();
        // Binding a new address with the host's code adds one invitation, which the refresh below
        // must show as 10% task progress.
        bind(newAddress(), uuid(), code);
        SwipeRefreshLayout pull = ms.findViewById(R.id.sl_ms);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        await(() -> text(ms, R.id.tv_ms_renwudu).equals("10%"));
        ms.findViewById(R.id.tv_ms_shengchengyaoqingma).performClick();
        // The invitation screen receives the wallet's code as the "yqm" extra.
        assertEquals(code, next().getStringExtra("yqm"));
    }

    @Test
    public void buyingAServerPaysItsOrderOnChain() throws Exception { // J28
        // 281 coins cover the 280-coin order picked in row 1 plus the 0.1-coin amount, leaving
        // COIN - 10000000, or 0.9 coin.
        Wallet w = local("buyer", 281);
        bind(w.getAddress(), device, "");
        ActivityController<MeServerActivity> c = meServer(w.getAddress());
        c.get().findViewById(R.id.iv_ms_server_l).performClick();
        PurchaseServerActivity buy = open(PurchaseServerActivity.class, next());
        buy.findViewById(R.id.rl_ps_time).performClick();
        pick(1);
        buy.findViewById(R.id.tv_ps_lijigoumai).performClick();
        Intent order = awaitNext();
        assertEquals("1 280", order.getStringExtra("type") + " " + order.getStringExtra("coin"));

        // A wrong code is refused; a further digit checks it again, and deleting clears it.
        EnterPasswordActivity pad = pad(order);
        type(pad, "111111");
        type(pad, "2");
        // One toast for the six wrong digits and a second for the seventh digit, which checks the
        // code again.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Passwords do not match", toast());
        // Six taps on the delete key clear all six places, so the PIN can then be typed from
        // empty.
        for (int i = 0; i < 6; i++) {
            pad.findViewById(R.id.iv_ep_shanchu).performClick();
        }
        assertEquals("", text(pad, R.id.tv_ep_pw1));
        type(pad, PIN);
        await(pad::isFinishing);
        assertEquals("Payment successful", toast());
        assertEquals(COIN - 10000000L, call("api/v2/wallets/" + w.getAddress()).getAsJsonObject("data").get("balance").getAsLong());
        c.pause().resume();
        // After the purchase the screen, resumed to reload, shows the server as bought but not
        // deployed.
        await(() -> text(c.get(), R.id.tv_ms_zhengzaiyunxing).equals("Not deployed"));
    }

    @Test
    public void deployingPaysThePledgeAndStartsTheServer() throws Exception { // J29
        Wallet w = local("deployer", 501);
        bind(w.getAddress(), device, "");
        // The purchase is paid through the API, so the screen already offers deployment.
        pay(w.getAddress(), buyOrder(w.getAddress()), "api/mine/server/buy");
        ActivityController<MeServerActivity> c = meServer(w.getAddress());
        c.get().findViewById(R.id.iv_ms_server_bushu).performClick();
        ServerInformationActivity info = open(ServerInformationActivity.class, next());
        // The information screen shows the same IP the backend assigned to the bought server.
        assertEquals(wallet(w.getAddress()).getAsJsonObject("server").get("ip").getAsString(), text(info, R.id.tv_si_ip));
        info.findViewById(R.id.tv_si_zidongbushu).performClick();
        Intent order = awaitNext();
        // Deployment orders are type 2 with a 500-coin pledge.
        assertEquals("2 500", order.getStringExtra("type") + " " + order.getStringExtra("coin"));
        payOnPad(order);
        c.pause().resume();
        await(() -> text(c.get(), R.id.tv_ms_zhengzaiyunxing).equals("Running"));
    }

    @Test
    public void renewingARunningServerExtendsItsTerm() throws Exception { // J30
        Wallet w = host();
        // The term is read before renewing so it can be compared with the term afterwards.
        int months = wallet(w.getAddress()).getAsJsonObject("server").get("buy_months").getAsInt();
        ActivityController<MeServerActivity> c = meServer(w.getAddress());
        c.get().findViewById(R.id.iv_ms_server_l).performClick();
        RenewActivity renew = open(RenewActivity.class, next());
        renew.findViewById(R.id.rl_renew_chixushijan).performClick();
        pick(0);
        renew.findViewById(R.id.tv_renew_xuya).performClick();
        Intent order = awaitNext();
        // Row 0 of the duration picker gives a type 3 order of 100 coins, and paying it adds one
        // month to buy_months.
        assertEquals("3 100", order.getStringExtra("type") + " " + order.getStringExtra("coin"));
        payOnPad(order);
        JsonObject server = wallet(w.getAddress()).getAsJsonObject("server");
        assertEquals(months + 1, server.get("buy_months").getAsInt());
        c.pause().resume();
        // The expected expiry is the backend's new end_at, read after payment, and the resumed
        // screen must show it.
        await(() -> text(c.get(), R.id.tv_ms_yaoqing10).equals("Expire date" + server.get("end_at").getAsString()));
    }

    @Test
    public void aRewardServerIsBoundToAnotherWalletOfThisDevice() throws Exception { // J31
        String owner = lucky();
        // The screen checks the device, and the lucky fixture was bound on LUCKY_DEVICE, so this
        // test's own device id is replaced.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, LUCKY_DEVICE);
        Wallet other = local("other", 0);
        MeServerActivity ms = meServer(owner).get();
        ms.findViewById(R.id.tv_ms_bindnewserver).performClick();
        Intent intent = next();
        BindNewActivity bindNew = open(BindNewActivity.class, intent);
        allowPhone(bindNew);
        // Row 0 is picked; the reward server goes to the wallet chosen there, here "other".
        bindNew.findViewById(R.id.rl_bl_qianbaodizhi).performClick();
        pick(0);
        bindNew.findViewById(R.id.tv_bl_button).performClick();
        await(bindNew::isFinishing);
        // The other wallet now has a server with pledge status 0, and the owner's reward_server is
        // cleared, so the reward was used up by this bind.
        assertEquals(0, wallet(other.getAddress()).getAsJsonObject("server").get("pledge_status").getAsInt());
        assertTrue(wallet(owner).get("reward_server").isJsonNull());

        // The same Intent opens a second screen; its back button finishes it without binding
        // anything.
        BindNewActivity again = open(BindNewActivity.class, intent);
        again.findViewById(R.id.iv_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aMineDisasterShowsItsProgressAndLeadsToTheInvitation() throws Exception { // J32
        String a = stopped().getAddress();
        String code = wallet(a).get("code").getAsString();
        // One new invitation against the disaster's target of 5 invites gives the 20% shown below.
        bind(newAddress(), uuid(), code);
        JsonObject disaster = wallet(a).getAsJsonObject("disaster");
        MeServerActivity ms = meServer(a).get();
        // The disaster icon is visible only because this server's term has run out.
        assertEquals(View.VISIBLE, ms.findViewById(R.id.iv_ms_kuangnan).getVisibility());
        ms.findViewById(R.id.iv_ms_kuangnan).performClick();
        SolutionActivity solution = open(SolutionActivity.class, next());
        assertEquals("Remaining time: " + disaster.get("left_days").getAsInt() + " days 20% Invite 5 users to lift the mine disaster",
                text(solution, R.id.tv_solution_zixingjieshu) + " " + text(solution, R.id.tv_solution_jindu) + " " + text(solution, R.id.tv_solution_kuangnan5));
        solution.findViewById(R.id.tv_solution_quyaoqing).performClick();
        Intent invite = next();
        // The invitation button leads to Mycode2Activity carrying the wallet's code as "yqm".
        assertEquals(Mycode2Activity.class.getName(), invite.getComponent().getClassName());
        assertEquals(code, invite.getStringExtra("yqm"));
    }

    @Test
    public void theInvitationCodeIsCopiedAndItsPictureSaved() throws Exception { // J33
        String a = newAddress();
        bind(a, device, "");
        String code = wallet(a).get("code").getAsString();
        meServer(a).get().findViewById(R.id.tv_ms_shengchengyaoqingma).performClick();
        Mycode2Activity mine = open(Mycode2Activity.class, next());
        mine.findViewById(R.id.tv_mycode_fuzhi).performClick();
        assertEquals(code, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        // Long-pressing the QR image and tapping save each toast the path of a written file. The
        // two paths must differ and both files must be non-empty.
        mine.findViewById(R.id.iv_mc_ewm).performLongClick();
        String held = toast();
        mine.findViewById(R.id.tv_mc_baocun).performClick();
        String saved = toast();
        assertNotEquals(held, saved);
        assertTrue(new File(held).length() > 0 && new File(saved).length() > 0);
    }

    @Test
    public void theRoomsListShowsOpenRoomsToJoin() throws Exception { // J36
        // Called for its side effect: it makes sure the host's room exists before the list loads.
        host();
        String a = newAddress();
        bind(a, device, "");
        meServer(a).get().findViewById(R.id.iv_ms_server_r).performClick();
        MineBombActivity rooms = open(MineBombActivity.class, next());
        RecyclerView all = rooms.findViewById(R.id.rv_mb_all);
        // The adapter is set and filled asynchronously, so the test waits for at least one item
        // before laying out and searching.
        await(() -> all.getAdapter() != null && all.getAdapter().getItemCount() > 0);
        View row = row(laidOut(all), hostRoom);
        assertEquals("host Recruitment countdown Join", text(row, R.id.tv_item_rr_nichen) + " " + text(row, R.id.tv_item_rr_type)
                + " " + text(row, R.id.tv_item_rr_jiaru));
    }

    @Test
    public void tappingTheCreateButtonOpensTheFormThatCreatesARoom() throws Exception { // J37
        // The lucky address is used because its raised lucky value lets it create rooms, which is
        // when the create button turns visible.
        String a = lucky();
        meServer(a).get().findViewById(R.id.iv_ms_server_r).performClick();
        ActivityController<MineBombActivity> c = Robolectric.buildActivity(MineBombActivity.class, next()).setup();
        View create = c.get().findViewById(R.id.iv_mb);
        await(() -> create.getVisibility() == View.VISIBLE);
        // Dragging the button (here straight down) moves it and opens nothing; a tap opens the form.
        touch(create, MotionEvent.ACTION_DOWN, 100, 600);
        touch(create, MotionEvent.ACTION_MOVE, 100, 900);
        touch(create, MotionEvent.ACTION_UP, 100, 900);
        // The drag moved the button 300 pixels and started nothing. The tap at its new place,
        // drifting 2 and 1 pixels, still counts as a click.
        assertNull(next());
        touch(create, MotionEvent.ACTION_DOWN, 100, 900);
        touch(create, MotionEvent.ACTION_UP, 102, 901);
        InitiateZKActivity form = open(InitiateZKActivity.class, next());
        form.findViewById(R.id.tv_izk_faqi).performClick();
        // Submitting without a name is refused and the form stays open.
        assertEquals("Please enter a name", toast());
        assertFalse(form.isFinishing());
        form.findViewById(R.id.rl_izk_tiem).performClick();
        pick(1);
        // A ticked option counts only once confirmed: closing the picker keeps 15 days.
        form.findViewById(R.id.rl_izk_tiem).performClick();
        laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_check)).getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().cancel();
        assertEquals("15 days", text(form, R.id.tv_izk_time));
        ((EditText) form.findViewById(R.id.tv_izk_nicheng)).setText("my pool");
        form.findViewById(R.id.tv_izk_faqi).performClick();
        await(form::isFinishing);
        assertEquals("Room created", toast());
        c.pause().resume();
        RecyclerView mine = c.get().findViewById(R.id.rv_mb_my);
        String id = call("api/mine/rooms?address=" + a).getAsJsonObject("data").getAsJsonArray("my_rooms").get(0).getAsJsonObject().get("id").getAsString();
        // Three items: the two rooms the fixture created plus the new one. The new room's row
        // shows the entered name and a details button, since the viewer owns it.
        await(() -> mine.getAdapter().getItemCount() == 3);
        assertEquals("my pool Details", text(row(laidOut(mine), id), R.id.tv_item_rr_nichen) + " " + text(row(mine, id), R.id.tv_item_rr_jiaru));
        // The backend stored the confirmed 15 days, not the option ticked in the cancelled picker.
        assertEquals(15, call("api/mine/rooms/" + id + "?address=" + a).getAsJsonObject("data").get("days").getAsInt());
    }

    @Test
    public void joiningARoomPaysTheBetAndJoinsIt() throws Exception { // J38
        host();
        String id = hostRoom;
        // 6 coins cover the 5-coin bet plus the fee taken on payment.
        Wallet w = local("joiner", 6);
        bind(w.getAddress(), device, "");
        EnterAmountActivity amount = open(EnterAmountActivity.class, new Intent(app, EnterAmountActivity.class)
                .putExtra("adds", w.getAddress()).putExtra("id", id).putExtra("wallet", w));
        ((EditText) amount.findViewById(R.id.et_ea_jine)).setText("5");
        amount.findViewById(R.id.tv_ea_queding).performClick();
        payOnPad(awaitNext());
        MineBombActivity rooms = open(MineBombActivity.class, new Intent(app, MineBombActivity.class).putExtra("adds", w.getAddress()));
        RecyclerView mine = rooms.findViewById(R.id.rv_mb_my);
        await(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1);
        assertEquals("Joined", text(laidOut(mine).getChildAt(0), R.id.tv_item_rr_jiaru));
    }

    @Test
    public void participantsArePagedAndEachShowsItsOwnAddressCode() throws Exception { // J39
        Details_zkActivity details = open(Details_zkActivity.class, new Intent(app, Details_zkActivity.class)
                .putExtra("adds", host().getAddress()).putExtra("id", hostRoom));
        // Page 2 of 10 per page holds the participants after the first ten. Its entry 1 is the
        // eleventh participant, and that address must come out of the QR code.
        String second = call("api/mine/rooms/" + hostRoom + "/wallets?page=2&per_page=10").getAsJsonArray("data").get(1)
                .getAsJsonObject().get("address").getAsString();
        details.findViewById(R.id.tv_dzk_canyu).performClick();
        ParticipateActivity people = open(ParticipateActivity.class, next());
        RecyclerView list = people.findViewById(R.id.rv_canyu);
        await(() -> {
            // Each poll scrolls to the last item so that the next page loads and position 11 gets
            // a bound view holder.
            laidOut(list).scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() >= 12 && list.findViewHolderForAdapterPosition(11) != null;
        });
        // Row 11 is the second page's second row.
        list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.tv_item_canyu_chakan).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.img_dialog_ewm)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // Decodes the dialog's bitmap with ZXing. PURE_BARCODE tells the reader that the image is
        // only the code, and the decoded text must equal that participant's address.
        assertEquals(second, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText());
    }

    @Test
    public void myServerRefusesBuyingWithoutTheWalletAndRenewingAStoppedServer() throws Exception { // J28, J30
        String elsewhere = newAddress();
        bind(elsewhere, device, "");
        // The address is bound on this device but has no local wallet, so buying is refused with a
        // toast.
        meServer(elsewhere).get().findViewById(R.id.iv_ms_server_l).performClick();
        assertEquals("This wallet address is not on this device", toast());
        meServer(stopped().getAddress()).get().findViewById(R.id.iv_ms_server_l).performClick();
        assertEquals("Cannot renew now", toast());
        // Neither refusal started a screen.
        assertNull(next());
    }

    @Test
    public void thePinPadRefusesAmountsUnderATenthAndOverTheBalance() throws Exception { // J28
        Wallet w = local("poor", 1);
        bind(w.getAddress(), device, "");
        JsonObject order = buyOrder(w.getAddress()).getAsJsonObject("data");
        // With 1 coin, 100 coins is more than the balance, and 0.04 is under the 0.1 minimum; each
        // is refused with its own toast while the pad stays open.
        String[][] refusals = {{"100", "Insufficient balance"}, {"0.04", "Quantity must not be less than 0.1"}};
        for (String[] coin : refusals) {
            EnterPasswordActivity pad = pad(new Intent(app, EnterPasswordActivity.class).putExtra("order_id", order.get("order_id").getAsString())
                    .putExtra("recipient", order.get("recipient").getAsString()).putExtra("coin", coin[0]).putExtra("adds", w.getAddress())
                    .putExtra("type", "1").putExtra("wallet", w));
            type(pad, PIN);
            assertEquals(coin[1], toast());
            assertFalse(pad.isFinishing());
        }
        // The balance is still exactly one coin, so neither refusal sent anything.
        assertEquals(COIN, call("api/v2/wallets/" + w.getAddress()).getAsJsonObject("data").get("balance").getAsLong());
    }

    @Test
    public void ordersAreRefusedWithTheirReasons() throws Exception {
        String a = newAddress();
        String owner = host().getAddress();
        // These index calls fetch with lang=en, so the refusals that follow come back in English.
        wallet(a); // English messages
        wallet(owner);
        // Before binding, a wallet can neither order a server nor join a room.
        assertRefused("Wallet not bound", buyOrder(a));
        assertRefused("You cannot join this room", call("api/mine/room/join/order", "address", a, "id", hostRoom, "coin", "5"));
        bind(a, device, "");
        // Once bound, each rule is checked on its own: the month count, the price, deploying with
        // nothing bought, renewing with nothing deployed, a fractional bet, and an owner buying a
        // second server.
        assertRefused("Invalid number of months", call("api/mine/server/buy/order", "address", a, "months", "2", "price", "100"));
        assertRefused("Price mismatch", call("api/mine/server/buy/order", "address", a, "months", "1", "price", "99"));
        assertRefused("The server cannot be deployed", call("api/mine/server/deploy/order", "address", a, "price", "500"));
        assertRefused("The server is not deployed", call("api/mine/server/renew/order", "address", a, "months", "1", "price", "100"));
        assertRefused("The amount must be a whole number of coins", call("api/mine/room/join/order", "address", a, "id", hostRoom, "coin", "1.5"));
        assertRefused("You already own a server", buyOrder(owner));
        // None of the refused orders gave the address a server.
        assertTrue(wallet(a).get("server").isJsonNull());
    }

    @Test
    public void aPaymentReportWithoutItsTransferIsRefusedAndChangesNothing() throws Exception {
        String a = newAddress();
        bind(a, device, "");
        wallet(a);
        JsonObject order = buyOrder(a).getAsJsonObject("data");
        String id = order.get("order_id").getAsString();
        String to = order.get("recipient").getAsString();
        // The real payment: 100 coins to the order's recipient with "MINE_" plus the order id as
        // the fourth argument.
        String paid = transfer(PAYER, to, 100 * COIN, "MINE_" + id);
        // Only the report naming that transfer counts, not one naming a missing, other or smaller one.
        String[] notIt = {String.join("", Collections.nCopies(64, "0")), transfer(PAYER, to, COIN, "MINE_x" + id),
                transfer(PAYER, to, COIN, "MINE_" + id)};
        for (String tx : notIt) {
            assertRefused("The payment is not on the chain", call("api/mine/server/buy", "address", a, "order_id", id, "transaction_id", tx));
        }
        assertTrue(wallet(a).get("server").isJsonNull());
        // The matching report is accepted once; a second report of the same transfer is refused,
        // and buy_status ends at 2.
        assertTrue(call("api/mine/server/buy", "address", a, "order_id", id, "transaction_id", paid).get("status").getAsBoolean());
        assertRefused("The order is already paid", call("api/mine/server/buy", "address", a, "order_id", id, "transaction_id", paid));
        assertEquals(2, wallet(a).getAsJsonObject("server").get("buy_status").getAsInt());
    }

    private static void assertRefused(String message, JsonObject reply) {
        // The reply's status must be false and its message must match exactly.
        assertFalse(reply.get("status").getAsBoolean());
        assertEquals(message, reply.get("message").getAsString());
    }

    @Test
    public void thePadPaysTheOrderedAmountToTheUnitOnceUnderACommaLocale() throws Exception { // J28
        Wallet w = local("exact", 1);
        // Order id "0" and a fresh recipient mean no backend order stands behind this pad; only
        // the transfer is checked.
        EnterPasswordActivity pad = pad(new Intent(app, EnterPasswordActivity.class).putExtra("order_id", "0")
                .putExtra("recipient", newAddress()).putExtra("coin", "0.29").putExtra("adds", w.getAddress())
                .putExtra("type", "1").putExtra("wallet", w));
        Locale locale = Locale.getDefault();
        // In the German locale the decimal separator is a comma, so "0.29" must still become
        // 29000000 units and not be misread or rounded.
        Locale.setDefault(Locale.GERMANY);
        try {
            type(pad, PIN);
            // A digit tapped in a later second, while the transfer is out, would sign a new one.
            Thread.sleep(1000);
            type(pad, "1");
        } finally {
            Locale.setDefault(locale);
        }
        // The first drop in balance shows that the transfer has landed.
        await(() -> call("api/v2/wallets/" + w.getAddress()).getAsJsonObject("data").get("balance").getAsLong() < COIN);
        // The extra half second gives a duplicate transfer time to land before the final check.
        // The expected balance is one coin minus 0.29 minus the 0.1 amount: exactly one transfer.
        Thread.sleep(500);
        assertEquals(COIN - 29000000L - 10000000L, call("api/v2/wallets/" + w.getAddress()).getAsJsonObject("data").get("balance").getAsLong());
    }

    @Test
    public void aMineDisasterBetweenTwoTensFillsTheSegmentsOfTheLowerTen() throws Exception { // J32
        // The disaster data is built from JSON with Gson and passed as the mDisasterBean extra, so
        // the screen shows it without a backend call. A progress of 35 lies between 30 and 40.
        SolutionActivity solution = open(SolutionActivity.class, new Intent(app, SolutionActivity.class).putExtra("mDisasterBean", new Gson()
                .fromJson("{\"left_days\":\"9\",\"progress\":35,\"expect_invite_num\":\"5\"}", GetmineindexBean.DataBean.WalletBean.DisasterBean.class)));
        assertEquals(R.drawable.myserver_schedule_1, shadowOf(((ImageView) solution.findViewById(R.id.iv_solution_jd6)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.myserver_schedule_1_1, shadowOf(((ImageView) solution.findViewById(R.id.iv_solution_jd7)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aParticipantsPageThatFailsToLoadShowsItAndLoadsOnATap() throws Exception { // J39
        String owner = host().getAddress();
        AtomicBoolean offline = new AtomicBoolean(true);
        // The static sClient of OkHttpUtils is replaced through reflection with a client whose
        // interceptor throws an IOException on any request for page 2 while the offline flag is
        // set.
        ReflectionHelpers.setStaticField(OkHttpUtils.class, "sClient", new OkHttpClient.Builder().addInterceptor(chain -> {
            if (offline.get() && "2".equals(chain.request().url().queryParameter("page"))) {
                throw new IOException("offline");
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            RecyclerView list = open(ParticipateActivity.class, new Intent(app, ParticipateActivity.class).putExtra("adds", owner)
                    .putExtra("id", hostRoom)).findViewById(R.id.rv_canyu);
            // Position 10 follows the first page's ten rows. The test waits until that footer's
            // second child is visible, showing that the failure is displayed.
            await(() -> laidOut(list).findViewHolderForAdapterPosition(10) != null
                    && ((ViewGroup) list.findViewHolderForAdapterPosition(10).itemView).getChildAt(1).getVisibility() == View.VISIBLE);
            offline.set(false);
            // With requests allowed again, tapping the footer loads page 2, so the list grows to
            // at least 12 items.
            list.findViewHolderForAdapterPosition(10).itemView.performClick();
            await(() -> laidOut(list).getAdapter().getItemCount() >= 12);
        } finally {
            // The replaced client is reset in finally whatever the outcome, so later tests do not
            // inherit the interceptor.
            ReflectionHelpers.setStaticField(OkHttpUtils.class, "sClient", null);
        }
    }
}
