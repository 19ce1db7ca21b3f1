/*
 * Drives screens reached from check-in and mining against the local backend. setUpRoom() prepares
 * an owner and a joiner through direct HTTP calls. The owner buys and deploys a server by paying
 * signed transfers, then creates a 7-day room, and the joiner is bound with the owner's invitation
 * code. Each test opens a starting screen, taps a control and reads the Intent the tap started. It
 * then builds that activity from the Intent and waits with await(), which pumps the main looper
 * until network results reach the views.
 */
package com.example.sgu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.sgu.R;
import com.example.sgu.bean.Wallet;
import com.example.sgu.tool.SPTool;
import com.google.gson.JsonObject;

import static com.example.sgu.StandIn.await;
import static com.example.sgu.StandIn.base;
import static com.example.sgu.StandIn.call;
import static com.example.sgu.StandIn.newAddress;
import static com.example.sgu.StandIn.pay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Clock;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import standin.Backend;

/** Check-in lottery and rules, mining rules, rankings, room join and room details, each from the screen that opens it. */
@RunWith(RobolectricTestRunner.class)
public class ApplyExtraScreensTest {
    /**
     * Filled by setUpRoom and shared by the room tests. A non-null roomId marks the setup as done.
     */
    private static String owner, joiner, roomId;

    /**
     * Removes and returns the oldest start recorded by the shadow application, or null when none
     * is pending.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Owner with a deployed server and a 7-day room; joiner bound with the owner's invitation code. */
    private static void setUpRoom() throws Exception {
        // Returning early keeps later tests from creating another owner and room, which would
        // change the lists and counts they check.
        if (roomId != null) {
            return;
        }
        owner = newAddress();
        call("api/mine/bind", "address", owner, "uuid", UUID.randomUUID().toString(), "name", "owner");
        // pay() pays the returned order's coin from the genesis wallet and confirms the transfer
        // at the given path. Deployment is ordered after the server purchase.
        pay(owner, call("api/mine/server/buy/order", "address", owner, "months", "1", "price", "100"), "api/mine/server/buy");
        pay(owner, call("api/mine/server/deploy/order", "address", owner, "price", "500"), "api/mine/server/deploy");
        call("api/mine/room/create", "address", owner, "days", "7", "name", "pool7");
        // The owner is new, so the first entry in my_rooms is the room just created.
        roomId = call("api/mine/rooms?address=" + owner).getAsJsonObject("data").getAsJsonArray("my_rooms")
                .get(0).getAsJsonObject().get("id").getAsString();
        // Binding the joiner with this code makes the owner the inviter. The invite ranking later
        // expects a count of 1.
        String code = call("api/mine/index?address=" + owner + "&lang=cn").getAsJsonObject("data")
                .getAsJsonObject("wallet").get("code").getAsString();
        joiner = newAddress();
        call("api/mine/bind", "address", joiner, "uuid", UUID.randomUUID().toString(), "name", "joiner", "code", code);
    }

    private static MeServerActivity meServer(String adds) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeServerActivity.class).putExtra("adds", adds);
        MeServerActivity activity = Robolectric.buildActivity(MeServerActivity.class, intent).setup().get();
        // The % ending appears only once the server's answer has been shown, so returning earlier
        // would race the network.
        await(() -> text(activity, R.id.tv_ms_xinyunzhi).endsWith("%"));
        return activity;
    }

    /** MineBomb's room list for adds, laid out, with the row of the set-up room in list rvId. */
    private static View roomRow(String adds, int rvId) throws Exception {
        Wallet wallet = new Wallet();
        wallet.setAddress(adds);
        // MineBombActivity receives the address both as the adds extra and inside a Wallet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineBombActivity.class)
                .putExtra("adds", adds).putExtra("wallet", wallet);
        MineBombActivity activity = Robolectric.buildActivity(MineBombActivity.class, intent).setup().visible().get();
        RecyclerView list = activity.findViewById(rvId);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Rows become child views only after measure and layout, so the list is laid out by hand
        // at 1080 px wide and up to 5000 px high. Without this, getChildCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matching on a ":" plus roomId suffix keeps room 5 from matching a row for room 15.
            if (((TextView) row.findViewById(R.id.tv_item_rr_xuhao)).getText().toString().endsWith(":" + roomId)) {
                return row;
            }
        }
        // Only laid-out rows are searched, so a room placed beyond 5000 px also ends here.
        throw new AssertionError("room " + roomId + " not listed");
    }

    @Test
    public void lotteryFromCheckInShowsTheDrawsAnswer() throws Exception {
        String address = newAddress();
        call("api/checkin/bind", "address", address, "uuid", UUID.randomUUID().toString(), "name", "w");
        try {
            // Check-ins two days ago, yesterday and today give 10 + 20 + 30 points; a draw costs 50.
            // (Going back leaves the stand-in's other time-driven state alone.)
            for (int day = -2; day <= 0; day++) {
                // Backend.clock is the static clock the backend reads. Offsets of -2, -1 and 0
                // days make three consecutive daily check-ins.
                Backend.clock = Clock.offset(Clock.systemUTC(), Duration.ofDays(day));
                call("api/checkin/checkin", "address", address);
            }
        } finally {
            // Restored in finally so a failing call cannot leave later tests on a shifted clock.
            Backend.clock = Clock.systemUTC();
        }
        // qianbao is the stored check-in wallet that Check2Activity and LotteryActivity load.
        SPTool.putString(RuntimeEnvironment.getApplication(), "qianbao", address);
        Activity check2 = Robolectric.buildActivity(Check2Activity.class).setup().get();
        check2.findViewById(R.id.tv_check2_choujiang).performClick();
        Intent intent = nextStarted();
        assertEquals(LotteryActivity.class.getName(), intent.getComponent().getClassName());

        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class, intent).setup().get();
        lottery.findViewById(R.id.tv_lottery_choujiang).performClick();
        await(() -> text(lottery, R.id.tv_lottery_jieguo).startsWith("抽中"));
        // The prize is every digit of the result joined. For example, a result containing 20 gives
        // an expected score of 60 - 50 + 20 = 30.
        long prize = Long.parseLong(text(lottery, R.id.tv_lottery_jieguo).replaceAll("\\D", ""));
        // With no form pairs call() sends a GET, used here to read the current score.
        assertEquals(60 - 50 + prize, call("api/checkin/checkin?address=" + address).getAsJsonObject("data").get("score").getAsLong());
    }

    @Test
    public void checkInRulesFromCheckIn() {
        Activity check2 = Robolectric.buildActivity(Check2Activity.class).setup().get();
        check2.findViewById(R.id.tv_check2_guize).performClick();
        Intent intent = nextStarted();
        assertEquals(RuleActivity.class.getName(), intent.getComponent().getClassName());
        RuleActivity rule = Robolectric.buildActivity(RuleActivity.class, intent).setup().get();
        // The rules screen must show the check-in rule text from its beginning.
        assertTrue(text(rule, R.id.tv_rule_neirong).startsWith("1. 绑定钱包后每天可签到一次"));
    }

    @Test
    public void miningRulesImageFromMyServer() throws Exception {
        setUpRoom();
        meServer(owner).findViewById(R.id.tv_ms_guize).performClick();
        Intent intent = nextStarted();
        // The image URL is built on the backend base, so it points at the local server.
        assertEquals(base() + "api/mine/rule.png", intent.getStringExtra("imgurl"));
        RuleYKActivity rule = Robolectric.buildActivity(RuleYKActivity.class, intent).setup().get();
        ImageView image = rule.findViewById(R.id.iv_ruleyk);
        // The image is loaded off the main thread, so the drawable is awaited instead of checked
        // once.
        await(() -> image.getDrawable() != null);
    }

    @Test
    public void inviteRankingFromMyServer() throws Exception {
        setUpRoom();
        meServer(owner).findViewById(R.id.tv_ms_paihangbang).performClick();
        Intent intent = nextStarted();
        assertEquals(owner, intent.getStringExtra("adds"));
        RevenueRankingActivity ranking = Robolectric.buildActivity(RevenueRankingActivity.class, intent).setup().get();
        // The first wait covers the initial ranking. After switching to the invite list, the
        // owner's line must end with a count of 1, the joiner bound with the owner's code.
        await(() -> text(ranking, R.id.tv_ranking_mine).endsWith("§"));
        ranking.findViewById(R.id.tv_ranking_invite).performClick();
        await(() -> text(ranking, R.id.tv_ranking_mine).endsWith("    1人"));
    }

    @Test
    public void joiningARoomOrdersItAndOpensPayment() throws Exception {
        setUpRoom();
        // In the joiner's full list (rv_mb_all), the row's button starts amount entry for the
        // room.
        roomRow(joiner, R.id.rv_mb_all).findViewById(R.id.tv_item_rr_jiaru).performClick();
        Intent intent = nextStarted();
        assertEquals(EnterAmountActivity.class.getName(), intent.getComponent().getClassName());

        EnterAmountActivity amount = Robolectric.buildActivity(EnterAmountActivity.class, intent).setup().get();
        ((EditText) amount.findViewById(R.id.et_ea_jine)).setText("5");
        amount.findViewById(R.id.tv_ea_queding).performClick();
        AtomicReference<Intent> pay = new AtomicReference<>();
        // An order is created over the network before the payment screen starts, so pending starts
        // are polled. Because nextStarted() consumes each start, the first one seen is kept in the
        // AtomicReference.
        await(() -> {
            if (pay.get() == null) {
                pay.set(nextStarted());
            }
            return pay.get() != null;
        });
        assertEquals(EnterPasswordActivity.class.getName(), pay.get().getComponent().getClassName());
        // The payment screen receives type 4, the amount, the joiner's address (both plain and in
        // a Wallet) and a server order_id.
        assertEquals("4", pay.get().getStringExtra("type"));
        assertEquals("5", pay.get().getStringExtra("coin"));
        assertEquals(joiner, pay.get().getStringExtra("adds"));
        assertEquals(joiner, ((Wallet) pay.get().getSerializableExtra("wallet")).getAddress());
        assertNotNull(pay.get().getStringExtra("order_id"));
        assertTrue(amount.isFinishing());
    }

    @Test
    public void roomDetailsFromMyRoomsLeadToParticipants() throws Exception {
        setUpRoom();
        // In the owner's own list (rv_mb_my), the same button opens the room's details instead of
        // joining.
        roomRow(owner, R.id.rv_mb_my).findViewById(R.id.tv_item_rr_jiaru).performClick();
        Intent intent = nextStarted();
        assertEquals(Details_zkActivity.class.getName(), intent.getComponent().getClassName());

        Details_zkActivity details = Robolectric.buildActivity(Details_zkActivity.class, intent).setup().get();
        await(() -> text(details, R.id.tv_dzk_kuangzhu).endsWith(owner));
        // The count must read 1 and the days must match the 7 used when the room was created.
        assertEquals("参与人数：1", text(details, R.id.tv_dzk_renshu));
        assertEquals("收益天数：7天", text(details, R.id.tv_dzk_tianshu));
        details.findViewById(R.id.tv_dzk_canyu).performClick();
        Intent participants = nextStarted();
        assertEquals(ParticipateActivity.class.getName(), participants.getComponent().getClassName());
        // The participants screen gets the room id and the owner's address as extras.
        assertEquals(roomId, participants.getStringExtra("id"));
        assertEquals(owner, participants.getStringExtra("adds"));
    }
}
