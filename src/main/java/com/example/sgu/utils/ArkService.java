/*
 * Keeps the user's wallets on the device and talks to the chain node's REST API. Wallets are
 * stored as one JSON array under "wallets" in the "ark_service" preferences; getWallets, addWallet
 * and removeWallet read the whole list, change it and write it back with commit. Each network
 * method builds a URL from node() and passes it to send, which runs the request on OkHttp's
 * thread, parses the answer as a JSON object and posts it to the main thread through deliver; the
 * caller's Reply then turns that into its own callback. The static storage methods need
 * getInstance to have run first; otherwise reads come back empty and saves fail.
 */
package com.example.sgu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.example.sgu.ark.crypto.transactions.Transaction;
import com.example.sgu.ark.crypto.transactions.Transaction2;
import com.example.sgu.ark.crypto.transactions.Transaction3;
import com.example.sgu.bean.Delegate;
import com.example.sgu.bean.Wallet;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The wallets kept on the device (SharedPreferences, JSON, keyed by address) and the client of the chain
 * node, whose base URL is the system property sgu.node. Every request calls back exactly once, on the
 * main thread.
 */
public class ArkService {
    private static final String WALLETS = "wallets";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();
    /**
     * The one shared service; getInstance replaces it when it is called with a different
     * application context.
     */
    private static ArkService instance;

    private final Context context;
    private final SharedPreferences prefs;

    private ArkService(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("ark_service", Context.MODE_PRIVATE);
    }

    public static ArkService getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Compared by reference against the application context, so every Activity in one process
        // reuses the same instance.
        if (instance == null || instance.context != app) {
            instance = new ArkService(app);
        }
        return instance;
    }

    public static String node() {
        // The system property sgu.node overrides the built-in default. Callers append paths such
        // as api/v2/wallets/, so the base must end with a slash.
        return System.getProperty("sgu.node", "http://203.0.113.10:4103/");
    }

    /** A fresh list in insertion order, never null. */
    public static List<Wallet> getWallets() {
        // Before getInstance runs there are no preferences to read, so the result is an empty
        // list.
        String json = instance == null ? null : instance.prefs.getString(WALLETS, null);
        // Stored text that Gson parses to null, such as the JSON literal null, also ends as an
        // empty list.
        List<Wallet> wallets = json == null ? null : gson.<List<Wallet>>fromJson(json, new TypeToken<List<Wallet>>() {
        }.getType());
        return wallets == null ? new ArrayList<Wallet>() : wallets;
    }

    /** Stores the wallet, replacing the one with the same address. */
    public static boolean addWallet(Wallet wallet) {
        List<Wallet> wallets = getWallets();
        // The address match uses exact String.equals. A wallet whose address is already stored
        // keeps its old position; a new one goes to the end.
        int i = indexOf(wallets, wallet.getAddress());
        if (i >= 0) {
            wallets.set(i, wallet);
        } else {
            wallets.add(wallet);
        }
        // commit writes synchronously and returns whether the write succeeded. It also returns
        // false when getInstance has never run.
        return save(wallets);
    }

    /**
     * Works on the same stored list as the static methods. It returns false when no stored wallet
     * has this address, and then nothing is written.
     */
    public boolean removeWallet(Wallet wallet) {
        List<Wallet> wallets = getWallets();
        int i = indexOf(wallets, wallet.getAddress());
        if (i < 0) {
            return false;
        }
        wallets.remove(i);
        return save(wallets);
    }

    private static int indexOf(List<Wallet> wallets, String address) {
        for (int i = 0; i < wallets.size(); i++) {
            if (wallets.get(i).getAddress().equals(address)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean save(List<Wallet> wallets) {
        return instance != null && instance.prefs.edit().putString(WALLETS, gson.toJson(wallets)).commit();
    }

    public static void getWallet(Wallet wallet, GetWalletCallback callback) throws IOException {
        getWallet(wallet.getAddress(), callback);
    }

    /** An address the node does not know (or an unreachable node) gives balance 0 and no vote. */
    public static void getWallet(String address, final GetWalletCallback callback) throws IOException {
        // The error text is dropped here. A failed call or a non-2xx reply has body null, so the
        // callback gets 0 and null, the same as for an unknown address.
        send(new Request.Builder().url(node() + "api/v2/wallets/" + address).build(), new Reply() {
            @Override
            public void done(JsonObject body, String error) {
                JsonObject data = body == null ? null : body.getAsJsonObject("data");
                // An absent vote and a JSON null vote both map to null.
                JsonElement vote = data == null ? null : data.get("vote");
                callback.success(data == null ? 0L : data.get("balance").getAsLong(),
                        vote == null || vote.isJsonNull() ? null : vote.getAsString());
            }
        });
    }

    public static void getTransactions(Wallet wallet, final GetTransactionsCallback callback) throws IOException {
        send(new Request.Builder().url(node() + "api/v2/wallets/" + wallet.getAddress() + "/transactions").build(), new Reply() {
            @Override
            public void done(JsonObject body, String error) {
                if (body == null) {
                    // error is the node's first error message, the raw answer text, or the network
                    // exception's message.
                    callback.failure(error);
                } else {
                    callback.success(gson.<List<Transaction>>fromJson(body.get("data"), new TypeToken<List<Transaction>>() {
                    }.getType()));
                }
            }
        });
    }

    public static void getDelegates(String page, int limit, final GetDelegateCallback callback) throws IOException {
        send(new Request.Builder().url(node() + "api/v2/delegates?page=" + page + "&limit=" + limit).build(), new Reply() {
            @Override
            public void done(JsonObject body, String error) {
                // A failed request gives an empty list, the same as a page with no delegates, so
                // callers cannot tell the two apart.
                callback.success(body == null ? new ArrayList<Delegate>() : gson.<List<Delegate>>fromJson(body.get("data"),
                        new TypeToken<List<Delegate>>() {
                        }.getType()));
            }
        });
    }

    public void saveTransaction(Transaction2 transaction, SaveTransactionCallback callback) {
        // Both transaction kinds go through the same broadcast. The id must already be set on the
        // transaction, because success is matched against it.
        broadcast(transaction, transaction.id, callback);
    }

    public void saveTransaction(Transaction3 transaction, SaveTransactionCallback callback) {
        broadcast(transaction, transaction.id, callback);
    }

    /** POSTs {"transactions":[tx]}; success only when the node lists the id under data.accept. */
    private static void broadcast(Object transaction, final String id, final SaveTransactionCallback callback) {
        JsonObject body = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(gson.toJsonTree(transaction));
        body.add("transactions", list);
        send(new Request.Builder().url(node() + "api/v2/transactions").post(RequestBody.create(JSON, body.toString())).build(), new Reply() {
            @Override
            public void done(JsonObject answer, String error) {
                // The id is compared as a JSON string element, so an accept array ["abc"] matches
                // the id "abc". A 2xx answer whose accept array lacks the id goes to failure with
                // the node's error message or the full answer text.
                if (answer != null && answer.getAsJsonObject("data").getAsJsonArray("accept").contains(gson.toJsonTree(id))) {
                    callback.success(id);
                } else {
                    callback.failure(error);
                }
            }
        });
    }

    /** Runs the request and hands the JSON answer (null unless HTTP 2xx) or an error text to reply on the main thread. */
    private static void send(Request request, final Reply reply) {
        // A Handler on the main looper is how results leave OkHttp's background thread; every
        // reply.done runs there.
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Concatenating with "" turns a null exception message into the text "null", so
                // error is never null.
                deliver(main, reply, null, "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                JsonObject json = null;
                try {
                    // The body is read whatever the status, so error replies still yield their
                    // text and JSON.
                    text = response.body().string();
                    json = JsonParser.parseString(text).getAsJsonObject();
                } catch (IOException | RuntimeException e) {
                    text = "" + e.getMessage();
                }
                // A non-2xx reply is delivered as null even when it parsed; this is how every
                // caller detects failure. The error text is computed on success too, and callers
                // ignore it there.
                deliver(main, reply, response.isSuccessful() ? json : null, errorOf(json, text));
            }
        });
    }

    /** The first message of the node's "errors" object, else the whole answer text. */
    private static String errorOf(JsonObject json, String text) {
        JsonElement errors = json == null ? null : json.get("errors");
        if (errors != null && errors.isJsonObject()) {
            // Only the first key in the object's order is read. For example,
            // {"errors":{"amount":[{"message":"too low"}]}} gives "too low".
            for (String key : errors.getAsJsonObject().keySet()) {
                return errors.getAsJsonObject().getAsJsonArray(key).get(0).getAsJsonObject().get("message").getAsString();
            }
        }
        return text;
    }

    private static void deliver(Handler main, final Reply reply, final JsonObject json, final String error) {
        // Posting instead of calling directly lets every callback touch views.
        main.post(new Runnable() {
            @Override
            public void run() {
                reply.done(json, error);
            }
        });
    }

    /**
     * Contract between send and the public methods: body is null on any failure, and error carries
     * the node's message or the answer text.
     */
    private interface Reply {
        void done(JsonObject body, String error);
    }

    public interface GetWalletCallback {
        /**
         * balance and vote arrive already defaulted, so this callback has no failure method.
         */
        void success(Long balance, String vote);
    }

    public interface GetTransactionsCallback {
        /**
         * The list holds the node's data array, parsed into Transaction objects.
         */
        void success(List<Transaction> transactions);

        void failure(String error);
    }

    public interface GetDelegateCallback {
        /**
         * Gets an empty list when the request fails.
         */
        void success(List<Delegate> delegates);
    }

    public interface SaveTransactionCallback {
        /**
         * Gets the id that the node listed as accepted.
         */
        void success(String id);

        void failure(String error);
    }
}
