// Stand-in for the chain node (ARK Core API v2 paths under /api/v2/ that ArkService and NodeActivity call):
// a ledger in memory, seeded from /standin/genesis.json, that verifies and applies broadcast transactions.
package standin;

import com.example.sgu.ark.crypto.enums.Fees;
import com.example.sgu.ark.crypto.enums.Types;
import com.example.sgu.ark.crypto.identities.Address;
import com.example.sgu.ark.crypto.transactions.Transaction;
import com.example.sgu.ark.crypto.utils.Slot;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Utils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps accounts, delegates and an append-only ledger of accepted transactions in memory, and
 * serves them over a few ARK Core v2 routes. A POST of transactions passes each one through apply,
 * which checks the type, signature, id, duplicates, fee, balance and the vote or registration
 * rules before it changes balances and appends the enriched JSON to the ledger. balance and
 * hasTransfer let other code read that state, and they are synchronized on the instance, as handle
 * is.
 */
public class Node implements HttpHandler {
    static final int NETWORK = 63;

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<Account> delegates = new ArrayList<>();
    private final List<JsonObject> ledger = new ArrayList<>();

    static class Account {
        String address;
        String publicKey;
        String username;
        String vote;
        long balance;
    }

    /** Genesis: "accounts" [{address, balance}] and "delegates" [{username, publicKey}], in rank order. */
    public Node() {
        JsonObject genesis = JsonParser.parseReader(new InputStreamReader(
                Node.class.getResourceAsStream("/standin/genesis.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : genesis.getAsJsonArray("accounts")) {
            account(e.getAsJsonObject().get("address").getAsString()).balance = e.getAsJsonObject().get("balance").getAsLong();
        }
        for (JsonElement e : genesis.getAsJsonArray("delegates")) {
            JsonObject d = e.getAsJsonObject();
            register(d.get("publicKey").getAsString(), d.get("username").getAsString());
        }
    }

    private Account account(String address) {
        Account a = accounts.get(address);
        if (a == null) {
            a = new Account();
            a.address = address;
            accounts.put(address, a);
        }
        return a;
    }

    private void register(String publicKey, String username) {
        Account a = account(Address.fromPublicKey(publicKey, NETWORK));
        a.publicKey = publicKey;
        a.username = username;
        delegates.add(a);
    }

    public synchronized long balance(String address) {
        Account a = accounts.get(address);
        return a == null ? 0 : a.balance;
    }

    /** Whether the ledger holds transfer id, of at least amount to recipient with this vendorField. */
    public synchronized boolean hasTransfer(String id, String recipient, long amount, String vendorField) {
        for (JsonObject row : ledger) {
            if (row.get("id").getAsString().equals(id) && row.get("type").getAsInt() == 0
                    && row.get("recipient").getAsString().equals(recipient) && row.get("amount").getAsLong() >= amount
                    && row.get("vendorField").getAsString().equals(vendorField)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().substring("/api/v2/".length()).split("/");
        JsonObject out;
        int status = 200;
        if (ex.getRequestMethod().equals("POST") && path.length == 1 && path[0].equals("transactions")) {
            out = broadcast(JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("transactions"));
            status = out.getAsJsonObject("data").getAsJsonArray("accept").size() > 0 ? 200 : 422;
        } else if (path.length == 1 && path[0].equals("delegates")) {
            out = delegates(ex.getRequestURI().getQuery());
        } else if (path.length == 2 && path[0].equals("wallets") && accounts.containsKey(path[1])) {
            out = new JsonObject();
            out.add("data", wallet(accounts.get(path[1])));
        } else if (path.length == 3 && path[0].equals("wallets") && path[2].equals("transactions")) {
            JsonArray rows = new JsonArray();
            for (int i = ledger.size() - 1; i >= 0; i--) {
                JsonObject row = ledger.get(i);
                if (path[1].equals(row.get("sender").getAsString())
                        || row.has("recipient") && path[1].equals(row.get("recipient").getAsString())) {
                    rows.add(row);
                }
            }
            out = new JsonObject();
            // The list comes back whole, newest first, with no meta or paging, unlike the
            // paginated answer of an ARK v2 node.
            out.add("data", rows);
        } else {
            status = 404;
            out = new JsonObject();
            out.addProperty("error", "Not Found");
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private JsonObject wallet(Account a) {
        JsonObject w = new JsonObject();
        w.addProperty("address", a.address);
        w.addProperty("publicKey", a.publicKey);
        w.addProperty("balance", a.balance);
        w.addProperty("vote", a.vote);
        w.addProperty("username", a.username);
        w.addProperty("isDelegate", a.username != null);
        return w;
    }

    private long votes(Account delegate) {
        long sum = 0;
        for (Account a : accounts.values()) {
            if (delegate.publicKey.equals(a.vote)) {
                sum += a.balance;
            }
        }
        return sum;
    }

    /** Ranked by votes, ties in registration order; page and limit as in the query (defaults 1 and 100). */
    private JsonObject delegates(String query) {
        int page = 1;
        int limit = 100;
        for (String p : query == null ? new String[0] : query.split("&")) {
            if (p.startsWith("page=")) {
                page = Integer.parseInt(p.substring(5));
            } else if (p.startsWith("limit=")) {
                limit = Integer.parseInt(p.substring(6));
            }
        }
        long supply = 0;
        for (Account a : accounts.values()) {
            supply += a.balance;
        }
        List<Account> ranked = new ArrayList<>(delegates);
        ranked.sort(Comparator.comparingLong(this::votes).reversed());
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(ranked.size(), page * limit); i++) {
            Account d = ranked.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("username", d.username);
            row.addProperty("address", d.address);
            row.addProperty("publicKey", d.publicKey);
            row.addProperty("votes", votes(d));
            row.addProperty("rank", i + 1);
            JsonObject production = new JsonObject();
            production.addProperty("approval", supply == 0 ? 0 : Math.round(votes(d) * 10000.0 / supply) / 100.0);
            row.add("production", production);
            rows.add(row);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("count", rows.size());
        meta.addProperty("pageCount", (ranked.size() + limit - 1) / limit);
        meta.addProperty("totalCount", ranked.size());
        JsonObject out = new JsonObject();
        out.add("meta", meta);
        out.add("data", rows);
        return out;
    }

    /** ARK v2 answer: data {accept, broadcast, excess, invalid} and errors {id: [{type, message}]} or null. */
    private JsonObject broadcast(JsonArray transactions) {
        JsonArray accept = new JsonArray();
        JsonArray invalid = new JsonArray();
        JsonObject errors = new JsonObject();
        for (JsonElement e : transactions) {
            JsonObject tx = e.getAsJsonObject();
            String id = tx.has("id") ? tx.get("id").getAsString() : "";
            String refusal;
            try {
                refusal = apply(tx);
            } catch (RuntimeException ex) {
                refusal = "Malformed transaction: " + ex;
            }
            if (refusal == null) {
                accept.add(id);
            } else {
                invalid.add(id);
                JsonObject error = new JsonObject();
                error.addProperty("type", "ERR_APPLY");
                error.addProperty("message", refusal);
                JsonArray list = new JsonArray();
                list.add(error);
                errors.add(id, list);
            }
        }
        JsonObject data = new JsonObject();
        data.add("accept", accept);
        // broadcast repeats accept and excess is always empty, because there are no peers or pool
        // limits here; an ARK node lists what it relayed to peers and what went over its pool's
        // per-sender limit.
        data.add("broadcast", accept);
        data.add("excess", new JsonArray());
        data.add("invalid", invalid);
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.add("errors", errors.size() == 0 ? null : errors);
        return out;
    }

    /** Checks the transaction and applies it; returns null, or why it is refused (state unchanged). */
    private String apply(JsonObject tx) {
        Transaction t = new Transaction();
        t.type = Types.of(tx.get("type").getAsInt());
        if (t.type == null) {
            return "Unknown type";
        }
        t.id = tx.get("id").getAsString();
        t.amount = tx.has("amount") ? tx.get("amount").getAsLong() : 0;
        t.fee = tx.get("fee").getAsLong();
        t.timestamp = new Transaction.TimestampBean();
        t.timestamp.setUnix(tx.get("timestamp").getAsInt());
        t.secondPublicKey = tx.get("senderPublicKey").getAsString();
        t.recipient = text(tx, "recipientId");
        t.vendorField = text(tx, "vendorField");
        t.signature = tx.get("signature").getAsString();
        JsonObject asset = tx.has("asset") ? tx.getAsJsonObject("asset") : new JsonObject();
        if (t.type == Types.VOTE) {
            for (JsonElement v : asset.getAsJsonArray("votes")) {
                t.asset.votes.add(v.getAsString());
            }
        } else if (t.type == Types.DELEGATE_REGISTRATION) {
            t.asset.delegate.username = asset.getAsJsonObject("delegate").get("username").getAsString();
        }

        byte[] publicKey = Utils.HEX.decode(t.secondPublicKey);
        ECKey.fromPublicOnly(publicKey);
        boolean signed;
        try {
            signed = ECKey.verify(Sha256Hash.hash(t.toBytes(true)), Utils.HEX.decode(t.signature), publicKey);
        } catch (Exception e) {
            signed = false;
        }
        if (!signed) {
            return "Invalid signature";
        }
        if (!t.id.equals(t.computeId())) {
            return "Invalid id";
        }
        for (JsonObject row : ledger) {
            if (row.get("id").getAsString().equals(t.id)) {
                return "Duplicate transaction";
            }
        }
        long fee = t.type == Types.TRANSFER ? Fees.TRANSFER.getValue()
                : t.type == Types.VOTE ? Fees.VOTE.getValue() : Fees.DELEGATE_REGISTRATION.getValue();
        // Only the exact static fee passes, whereas an ARK v2 node can also take other fees within
        // its configured dynamic-fee bounds.
        if (t.fee != fee) {
            return "Fee must be " + fee;
        }
        Account sender = accounts.get(Address.fromPublicKey(t.secondPublicKey, NETWORK));
        if (sender == null || t.amount < 0 || sender.balance < t.amount + t.fee) {
            return "Insufficient balance";
        }
        if (t.type == Types.TRANSFER && (!Address.validate(t.recipient, NETWORK) || t.amount < 1)) {
            return "Invalid recipient or amount";
        }
        if (t.type == Types.VOTE) {
            String vote = t.asset.votes.size() == 1 ? t.asset.votes.get(0) : "";
            String key = vote.substring(Math.min(1, vote.length()));
            if (vote.startsWith("+") && (sender.vote != null || !isDelegate(key))) {
                return "Already voting, or not a delegate";
            }
            if (!vote.startsWith("+") && !(vote.startsWith("-") && key.equals(sender.vote))) {
                return "Can only unvote the current vote";
            }
            sender.vote = vote.startsWith("+") ? key : null;
        }
        if (t.type == Types.DELEGATE_REGISTRATION) {
            for (Account d : delegates) {
                if (d.username.equals(t.asset.delegate.username) || d == sender) {
                    return "Username taken, or already a delegate";
                }
            }
            register(t.secondPublicKey, t.asset.delegate.username);
        }
        sender.publicKey = t.secondPublicKey;
        // Accepted transactions change balances and join the ledger at once, whereas an ARK node
        // holds them in its pool until a delegate forges them into a block.
        sender.balance -= t.amount + t.fee;
        if (t.type == Types.TRANSFER) {
            account(t.recipient).balance += t.amount;
        }
        tx.addProperty("sender", sender.address);
        tx.addProperty("amount", t.amount);
        if (t.type != Types.DELEGATE_REGISTRATION) {
            tx.addProperty("recipient", t.type == Types.VOTE ? sender.address : t.recipient);
        }
        if (t.vendorField == null) {
            tx.addProperty("vendorField", "");
        }
        JsonObject time = new JsonObject();
        time.addProperty("epoch", t.timestamp.getUnix());
        time.addProperty("unix", Slot.EPOCH_UNIX + t.timestamp.getUnix());
        tx.add("timestamp", time);
        ledger.add(tx);
        return null;
    }

    private boolean isDelegate(String publicKey) {
        for (Account d : delegates) {
            if (d.publicKey.equals(publicKey)) {
                return true;
            }
        }
        return false;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
