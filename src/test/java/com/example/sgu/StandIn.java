package com.example.sgu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.sgu.ark.crypto.enums.Fees;
import com.example.sgu.ark.crypto.enums.Types;
import com.example.sgu.ark.crypto.identities.Address;
import com.example.sgu.ark.crypto.transactions.Transaction;
import com.example.sgu.ark.crypto.transactions.Transaction2;
import com.example.sgu.ark.crypto.utils.Slot;
import com.example.sgu.utils.ArkService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bitcoinj.core.ECKey;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.StandInServer;

/** The stand-in server shared by the screen tests, and the calls they set up state with. */
public final class StandIn {
    /** A genesis wallet with 10000 coins. */
    public static final String PAYER = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";

    private StandIn() {
    }

    /** Starts the stand-in once per JVM (HttpUtil reads sgu.backend and sgu.news once) and points sgu.node at it too. */
    public static String base() {
        if (System.getProperty("sgu.backend") == null) {
            System.setProperty("sgu.backend", "http://127.0.0.1:" + StandInServer.start(0).port() + "/");
            System.setProperty("sgu.news", System.getProperty("sgu.backend") + "topic/list");
        }
        System.setProperty("sgu.node", System.getProperty("sgu.backend"));
        return System.getProperty("sgu.backend");
    }

    /** GET, or POST of the form's name/value pairs when there are any. */
    public static JsonObject call(String path, String... form) throws Exception {
        Request.Builder request = new Request.Builder().url(base() + path);
        if (form.length > 0) {
            FormBody.Builder body = new FormBody.Builder();
            for (int i = 0; i < form.length; i += 2) {
                body.add(form[i], form[i + 1]);
            }
            request.post(body.build());
        }
        return JsonParser.parseString(new OkHttpClient().newCall(request.build()).execute().body().string()).getAsJsonObject();
    }

    public static String newAddress() {
        return Address.fromPublicKey(new ECKey().getPublicKeyAsHex(), 63);
    }

    /** Runs the main looper until done holds (10 s at most). */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /** Sends coins from passphrase's wallet to recipient through ArkService; returns the id, or the node's error. */
    public static String transfer(String passphrase, String recipient, long amount, String vendorField) throws Exception {
        base();
        Transaction t = new Transaction();
        t.type = Types.TRANSFER;
        t.fee = Fees.TRANSFER.getValue();
        t.amount = amount;
        t.recipient = recipient;
        t.vendorField = vendorField;
        t.timestamp = new Transaction.TimestampBean();
        t.timestamp.setUnix(Slot.time());
        t.sign(passphrase);
        Transaction2 w = new Transaction2();
        w.type = t.type;
        w.fee = t.fee;
        w.amount = t.amount;
        w.recipientId = t.recipient;
        w.vendorField = t.vendorField;
        w.timestamp = (int) t.timestamp.getUnix();
        w.senderPublicKey = t.secondPublicKey;
        w.signature = t.signature;
        w.id = t.computeId();
        final AtomicReference<String> sent = new AtomicReference<>();
        ArkService.getInstance(RuntimeEnvironment.getApplication()).saveTransaction(w, new ArkService.SaveTransactionCallback() {
            @Override
            public void success(String id) {
                sent.set(id);
            }

            @Override
            public void failure(String error) {
                sent.set(error);
            }
        });
        await(() -> sent.get() != null);
        return sent.get();
    }

    /** Pays an order's coin from the genesis wallet with vendorField MINE_<order_id>, then reports it at confirmPath. */
    public static void pay(String address, JsonObject order, String confirmPath) throws Exception {
        JsonObject data = order.getAsJsonObject("data");
        String orderId = data.get("order_id").getAsString();
        String id = transfer(PAYER, data.get("recipient").getAsString(), data.get("coin").getAsLong() * 100000000L, "MINE_" + orderId);
        assertTrue(call(confirmPath, "address", address, "order_id", orderId, "transaction_id", id).get("status").getAsBoolean());
    }
}
