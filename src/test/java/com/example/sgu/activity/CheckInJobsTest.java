/*
 * Covers the check-in flows against the local backend. Each test gets a fresh random phone id, set
 * on the shadow TelephonyManager before CheckActivity is created, so server-side bindings from
 * other tests never apply. Tests combine wallets bound on the server through call() with the local
 * SPTool flags isbind and qianbao. They check how CheckActivity, Check2Activity, MycodeActivity
 * and LotteryActivity react. The READ_PHONE_STATE request with request code 2 is also covered,
 * with its rationale dialog, its denial toast and the settings dialog shown once the system stops
 * offering a rationale.
 */
package com.example.sgu.activity;

import static com.example.sgu.StandIn.await;
import static com.example.sgu.StandIn.base;
import static com.example.sgu.StandIn.call;
import static com.example.sgu.StandIn.newAddress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.sgu.R;
import com.example.sgu.bean.Wallet;
import com.example.sgu.tool.SPTool;
import com.example.sgu.utils.ArkService;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

/** Check-in from the Apply tab: bind a wallet (J21), check in (J22), my code (J23), and the branches they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CheckInJobsTest {
    /**
     * The permission array handed back to onRequestPermissionsResult, matching what the screen
     * asks for.
     */
    private static final String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};

    private Application app;
    private String phone;

    @Before
    public void setUp() {
        // Sets the backend system properties before any screen reads them.
        base();
        app = RuntimeEnvironment.getApplication();
        // A new uuid per test keeps this phone unbound on the server until the test binds it.
        phone = UUID.randomUUID().toString();
        // The ArkService instance is created for this application before any wallet is added or
        // any screen opens.
        ArkService.getInstance(app);
    }

    /** CheckActivity on this test's phone: Robolectric's telephony gives the phone id once READ_PHONE_STATE is granted. */
    private ActivityController<CheckActivity> checkScreen(Intent intent) {
        ActivityController<CheckActivity> controller = Robolectric.buildActivity(CheckActivity.class, intent);
        // controller.get() returns the activity before onCreate, so the device id is in place
        // before the screen reads it.
        shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(phone);
        return controller;
    }

    /** Whether the system would show a rationale for READ_PHONE_STATE (after an earlier refusal). */
    private void rationale(boolean show) {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, show);
    }

    private void grant(CheckActivity check) {
        shadowOf(app).grantPermissions(PHONE_STATE);
        // Request code 2 is the one CheckActivity asks with. The permission is granted on the
        // application first, so later permission checks agree with the delivered result.
        check.onRequestPermissionsResult(2, PHONE_STATE, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** Binds a fresh wallet for check-in on the server and stores it as this phone's check-in wallet. */
    private String boundWallet() throws Exception {
        String address = newAddress();
        // The phone id ties the server binding to this test's device. The two SPTool values match
        // what a successful bind stores locally.
        call("api/checkin/bind", "address", address, "uuid", phone, "name", "w");
        SPTool.putBoolean(app, "isbind", true);
        SPTool.putString(app, "qianbao", address);
        return address;
    }

    /** Opens the wallet picker, taps the first local wallet and confirms. */
    private static void pickFirstWallet(CheckActivity check) {
        check.findViewById(R.id.rl_check_xuanzeqianbao).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView rows = picker.findViewById(R.id.rv_dialog_check);
        // The picker's list gets child views only after measure and layout, so it is laid out by
        // hand before the first row is tapped.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 1000);
        rows.getChildAt(0).performClick();
        picker.findViewById(R.id.tv_dialog_check_queren).performClick();
    }

    private Check2Activity check2Loaded() throws Exception {
        Check2Activity check2 = Robolectric.buildActivity(Check2Activity.class).setup().get();
        // Non-empty total-days text shows that the check-in data has been loaded.
        await(() -> text(check2, R.id.tv_check2_leiji).length() > 0);
        return check2;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the work the button posts, such as a permission request or a settings start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void bindWalletForCheckInFromApplyTab() throws Exception {
        String inviter = newAddress();
        // A second bound wallet provides a real invitation code for this bind.
        call("api/checkin/bind", "address", inviter, "uuid", UUID.randomUUID().toString(), "name", "friend");
        String code = call("api/checkin/checkin?address=" + inviter).getAsJsonObject("data").get("code").getAsString();
        Wallet wallet = new Wallet();
        wallet.setAddress(newAddress());
        wallet.username = "mine";
        // The local wallet that appears as the picker's first row.
        ArkService.addWallet(wallet);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ((TabLayout) home.findViewById(R.id.tab_home_)).getTabAt(1).select();
        // The idle lets the tab switch settle before the sign-in image is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.iv_app_qiandao).performClick();
        CheckActivity check = checkScreen(nextStarted()).setup().get();
        // Opening the screen requests READ_PHONE_STATE, and grant() answers it.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(check).getLastRequestedPermission().requestedPermissions[0]);
        grant(check);

        check.findViewById(R.id.tv_check_bangding).performClick();
        // Binding before a wallet is chosen is refused with a toast.
        assertEquals(app.getString(R.string.choose_the_purse), toast());
        pickFirstWallet(check);
        assertEquals(wallet.getAddress(), text(check, R.id.tv_check_xuanzeqiabao));
        ((EditText) check.findViewById(R.id.et_check_yaoqingma)).setText(code);
        check.findViewById(R.id.tv_check_bangding).performClick();
        // The bind runs over the network, and success is awaited through the isbind flag the
        // screen stores.
        await(() -> SPTool.getBoolean(app, "isbind"));
        assertEquals(app.getString(R.string.bd) + app.getString(R.string.success), toast());
        assertEquals(View.VISIBLE, check.findViewById(R.id.ll_check_denglu).getVisibility());

        // Reopened with the local flags gone (as after a reinstall): the server's login says this phone is bound.
        SPTool.putBoolean(app, "isbind", false);
        SPTool.putString(app, "qianbao", "");
        CheckActivity again = checkScreen(null).setup().get();
        // With no local flags, the screen fills the address and the wallet name from the server's
        // login for this phone, and sets isbind again.
        await(() -> text(again, R.id.tv_check_qianbao).equals(wallet.getAddress()));
        assertEquals("mine", text(again, R.id.tv_check_qianbaoming));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_check_denglu).getVisibility());
        assertTrue(SPTool.getBoolean(app, "isbind"));
    }

    @Test
    public void dailyCheckInAddsADayOnce() throws Exception {
        boundWallet();
        CheckActivity check = checkScreen(null).setup().get();
        check.findViewById(R.id.tv_check_denglu).performClick();
        Intent intent = nextStarted();
        assertEquals(Check2Activity.class.getName(), intent.getComponent().getClassName());
        Check2Activity check2 = Robolectric.buildActivity(Check2Activity.class, intent).setup().get();
        // A fresh binding starts at 0 days and 0 points, and the reward row shows 10 for day 1 and
        // 100 for day 7.
        await(() -> text(check2, R.id.tv_check2_leiji).equals("0天"));
        assertEquals("0", text(check2, R.id.tv_check2_jifen));
        assertEquals("+ 10", text(check2, R.id.tv_check2_day1));
        assertEquals("+ 100", text(check2, R.id.tv_check2_day7));
        assertEquals("今日签到", text(check2, R.id.tv_check2_qiandao));

        check2.findViewById(R.id.tv_check2_qiandao).performClick();
        // After one check-in the screen shows 1 day and 10 points. The day-1 cell is highlighted,
        // and day 2 keeps its plain background.
        await(() -> text(check2, R.id.tv_check2_leiji).equals("1天"));
        assertEquals("10", text(check2, R.id.tv_check2_jifen));
        assertEquals("签到成功，+10积分", toast());
        assertEquals("已签到", text(check2, R.id.tv_check2_qiandao));
        // Drawables are compared by constant state because each getDrawable call returns a new
        // instance.
        assertEquals(app.getDrawable(R.drawable.bg_style_fff_100_0).getConstantState(),
                check2.findViewById(R.id.ll_check2_day1).getBackground().getConstantState());
        assertEquals(app.getDrawable(R.drawable.bg_style_0000).getConstantState(),
                check2.findViewById(R.id.ll_check2_day2).getBackground().getConstantState());

        check2.findViewById(R.id.tv_check2_qiandao).performClick();
        // The second tap is answered at once with the already-checked-in string, with no network
        // wait.
        assertEquals(app.getString(R.string.yiqiandao), toast());
    }

    @Test
    public void myInvitationCodeIsShownAndCopied() throws Exception {
        String address = boundWallet();
        String code = call("api/checkin/checkin?address=" + address).getAsJsonObject("data").get("code").getAsString();
        check2Loaded().findViewById(R.id.rl_check2).performClick();
        Intent intent = nextStarted();
        // MycodeActivity receives the code that Check2Activity loaded, as the code extra.
        assertEquals(code, intent.getStringExtra("code"));
        MycodeActivity mycode = Robolectric.buildActivity(MycodeActivity.class, intent).setup().get();
        assertEquals(code, text(mycode, R.id.tv_mycode_yaoqingma));
        mycode.findViewById(R.id.tv_mycode_fuzhi).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button places the code as the first item of the primary clip.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void phoneStateRationaleDeniedAndNeverAskAgain() {
        ActivityController<CheckActivity> controller = checkScreen(null);
        // Rationale is enabled before setup, so the screen shows its explanation dialog before
        // requesting.
        rationale(true);
        CheckActivity check = controller.setup().get();
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("读取本机识别码", shadowOf(why).getMessage().toString());
        click(why, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(check).getLastRequestedPermission().requestedPermissions[0]);
        // A denial while a rationale would still be shown produces only a toast.
        check.onRequestPermissionsResult(2, PHONE_STATE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("无法获得权限", toast());

        // With no rationale the same denial counts as never ask again. It brings up a dialog whose
        // positive button opens the app's settings page.
        rationale(false);
        check.onRequestPermissionsResult(2, PHONE_STATE, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(settings).getMessage().toString().startsWith("应用权限被拒绝"));
        click(settings, DialogInterface.BUTTON_POSITIVE);
        Intent intent = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The settings Intent targets this package's details page.
        assertEquals("package:" + app.getPackageName(), intent.getDataString());

        // The reset means the final assertion can only see a toast raised by the second screen.
        ShadowToast.reset();
        ActivityController<CheckActivity> again = checkScreen(null);
        rationale(true);
        again.setup();
        // Dismissing the rationale with the negative button ends in the same denial toast.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("无法获得权限", toast());
    }

    @Test
    public void notBoundIsRefused() throws Exception {
        // The permission is granted up front so no dialog appears, and with nothing bound locally
        // isbind stays unset.
        shadowOf(app).grantPermissions(PHONE_STATE);
        CheckActivity check = checkScreen(null).setup().get();
        check.findViewById(R.id.tv_check_denglu).performClick();
        assertEquals(app.getString(R.string.bd), toast());
        // The refused login starts no screen.
        assertNull(nextStarted());

        // A wallet stored locally but never bound on the server: Check2Activity's load is refused,
        // and the refusal is toasted.
        SPTool.putString(app, "qianbao", newAddress());
        Robolectric.buildActivity(Check2Activity.class).setup();
        await(() -> "钱包未绑定".equals(toast()));
    }

    @Test
    public void serverRefusalsAreShown() throws Exception {
        Wallet wallet = new Wallet();
        wallet.setAddress(newAddress());
        ArkService.addWallet(wallet);
        CheckActivity check = checkScreen(null).setup().get();
        grant(check);
        pickFirstWallet(check);
        ((EditText) check.findViewById(R.id.et_check_yaoqingma)).setText("NOSUCH");
        check.findViewById(R.id.tv_check_bangding).performClick();
        await(() -> (app.getString(R.string.bd) + app.getString(R.string.failure)).equals(toast()));
        // A failed bind stores nothing locally, and the server's login still reports this phone as
        // unbound.
        assertFalse(SPTool.getBoolean(app, "isbind"));
        JsonObject login = call("api/checkin/login", "uuid", phone).getAsJsonObject("data");
        assertFalse(login.get("is_bind").getAsBoolean());

        // Checked in elsewhere after this screen loaded: the server's refusal is shown.
        String address = boundWallet();
        Check2Activity check2 = check2Loaded();
        assertEquals("今日签到", text(check2, R.id.tv_check2_qiandao));
        // The check-in is made directly after the screen loaded, so the button still offers it.
        // The tap reaches the server, and the server's refusal is toasted.
        call("api/checkin/checkin", "address", address);
        check2.findViewById(R.id.tv_check2_qiandao).performClick();
        await(() -> "今日已签到".equals(toast()));

        // A draw with no points (J24): the server's refusal is the result.
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        // Started without an Intent, the lottery uses the stored wallet. That wallet has only the
        // 10 points from the direct check-in, fewer than a draw needs.
        lottery.findViewById(R.id.tv_lottery_choujiang).performClick();
        await(() -> text(lottery, R.id.tv_lottery_jieguo).equals("积分不足"));
    }
}
