/*
 * Drives ArkService against a local node from StandInServer. It builds signed transactions on the
 * client side and reads balances, votes, histories and the delegate list back through the
 * service's callbacks. Each test starts a new server, so balances begin at the genesis amounts:
 * 1000000000000 units for A and 10000000000 for Z. Each callback fills an AtomicReference that
 * await polls while idling the main looper. The last test checks that the local wallet list
 * survives a new singleton.
 */
package com.example.sgu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.example.sgu.ark.crypto.enums.Fees;
import com.example.sgu.ark.crypto.enums.Types;
import com.example.sgu.ark.crypto.transactions.Transaction;
import com.example.sgu.ark.crypto.transactions.Transaction2;
import com.example.sgu.ark.crypto.transactions.Transaction3;
import com.example.sgu.ark.crypto.utils.Slot;
import com.example.sgu.bean.Delegate;
import com.example.sgu.bean.Wallet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/** ArkService against the stand-in node; genesis: ABANDON 10000 coins, ZOO 100 coins. */
@RunWith(RobolectricTestRunner.class)
public class ArkServiceTest {
    static final String ABANDON = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    static final String ZOO = "zoo zoo zoo zoo zoo zoo zoo zoo zoo zoo zoo wrong";
    static final String A = "SfjpW5LCYEeX9UnFLWhK97Tc11ZEiQRyQZ";
    static final String Z = "SYPtdryKQa4txwqoiMgDP4RBNzH2RGtVra";
    static final String Z_KEY = "03d74b600d3f9efdc34baca2153ec7c8773627bfdbc0326ca33dc041615e1e84a0";

    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private ArkService ark;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        // The node URL is passed through the sgu.node property, set before getInstance is called.
        // tearDown clears it so no later test points at a stopped server.
        System.setProperty("sgu.node", "http://127.0.0.1:" + server.port() + "/");
        ark = ArkService.getInstance(context);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("sgu.node");
    }

    /**
     * Polls up to 2000 times with 5 ms sleeps, about ten seconds, and returns null on timeout. A
     * missing callback then fails at the caller's assertion or dereference.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 2000 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return ref.get();
    }

    /**
     * Signs with the full Transaction model, then copies the fields into a Transaction2 for
     * sending. senderPublicKey takes the key that sign wrote into secondPublicKey, and the id is
     * computed from the signed Transaction. The timestamp comes from Slot.time() rather than the
     * fixed value used by the vector tests.
     */
    private static Transaction2 signed(Types type, long fee, String passphrase, String recipient, long amount, String vote) {
        Transaction t = new Transaction();
        t.type = type;
        t.fee = fee;
        t.amount = amount;
        t.recipient = recipient;
        t.timestamp = new Transaction.TimestampBean();
        t.timestamp.setUnix(Slot.time());
        if (vote != null) {
            t.asset.votes.add(vote);
        }
        t.sign(passphrase);
        Transaction2 w = new Transaction2();
        w.type = type;
        w.fee = fee;
        w.amount = amount;
        w.recipientId = recipient;
        // The Transaction2 timestamp is an int, so the long from getUnix is narrowed. It must
        // equal the signed value, or the signature no longer matches what is sent.
        w.timestamp = (int) t.timestamp.getUnix();
        w.asset.votes.addAll(t.asset.votes);
        w.senderPublicKey = t.secondPublicKey;
        w.signature = t.signature;
        w.id = t.computeId();
        return w;
    }

    private static Transaction2 transfer(String passphrase, String recipient, long amount) {
        return signed(Types.TRANSFER, Fees.TRANSFER.getValue(), passphrase, recipient, amount, null);
    }

    /** "ok:<id>" or "failed:<message>". */
    private String save(Object tx) throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        ArkService.SaveTransactionCallback callback = new ArkService.SaveTransactionCallback() {
            @Override
            public void success(String id) {
                result.set("ok:" + id);
            }

            @Override
            public void failure(String error) {
                result.set("failed:" + error);
            }
        };
        // Registrations travel as Transaction3, and transfers and votes as Transaction2, each
        // through its own saveTransaction overload.
        if (tx instanceof Transaction3) {
            ark.saveTransaction((Transaction3) tx, callback);
        } else {
            ark.saveTransaction((Transaction2) tx, callback);
        }
        return await(result);
    }

    /** {balance, vote}. */
    private Object[] wallet(String address) throws Exception {
        final AtomicReference<Object[]> result = new AtomicReference<>();
        ArkService.getWallet(address, new ArkService.GetWalletCallback() {
            @Override
            public void success(Long balance, String vote) {
                result.set(new Object[]{balance, vote});
            }
        });
        return await(result);
    }

    private List<Transaction> history(String address) throws Exception {
        final AtomicReference<List<Transaction>> result = new AtomicReference<>();
        Wallet w = new Wallet();
        w.setAddress(address);
        ArkService.getTransactions(w, new ArkService.GetTransactionsCallback() {
            @Override
            public void success(List<Transaction> transactions) {
                result.set(transactions);
            }

            @Override
            public void failure(String error) {
            }
        });
        return await(result);
    }

    @Test
    public void transferMovesBalanceAndShowsInBothHistories() throws Exception {
        Transaction2 tx = transfer(ABANDON, Z, 123000000);
        assertEquals("ok:" + tx.id, save(tx));
        // A pays the amount plus the transfer fee: 1000000000000 - 123000000 - 10000000 =
        // 999867000000. Z gains only the amount, ending at 10123000000.
        assertEquals(1000000000000L - 123000000 - 10000000, wallet(A)[0]);
        assertEquals(10000000000L + 123000000, wallet(Z)[0]);
        // The same id, type, sender and recipient must be the first row of both the sender's and
        // the recipient's history.
        for (String address : new String[]{A, Z}) {
            Transaction row = history(address).get(0);
            assertEquals(tx.id, row.id);
            assertEquals(Types.TRANSFER, row.type);
            assertEquals(A, row.sender);
            assertEquals(Z, row.recipient);
        }
    }

    @Test
    public void registeredDelegateGetsTheVoteAndTheVotersBalance() throws Exception {
        Transaction t = new Transaction();
        t.type = Types.DELEGATE_REGISTRATION;
        t.fee = Fees.DELEGATE_REGISTRATION.getValue();
        t.asset.delegate.username = "alice";
        t.timestamp = new Transaction.TimestampBean();
        t.timestamp.setUnix(Slot.time());
        t.sign(ZOO);
        // Transaction3 carries the delegate's public key in its asset as well as the sender key.
        // Both come from what sign produced for ZOO.
        Transaction3 reg = new Transaction3();
        reg.type = t.type;
        reg.fee = t.fee;
        reg.asset.delegate.username = "alice";
        reg.asset.delegate.publicKey = t.secondPublicKey;
        reg.senderPublicKey = t.secondPublicKey;
        reg.timestamp = (int) t.timestamp.getUnix();
        reg.signature = t.signature;
        reg.id = t.computeId();
        assertEquals("ok:" + reg.id, save(reg));

        // A votes for the key Z registered, and A's wallet then reports that key without the plus
        // sign.
        assertTrue(save(signed(Types.VOTE, Fees.VOTE.getValue(), ABANDON, A, 0, "+" + Z_KEY)).startsWith("ok:"));
        assertEquals(Z_KEY, wallet(A)[1]);

        final AtomicReference<List<Delegate>> list = new AtomicReference<>();
        ArkService.getDelegates("1", 100, new ArkService.GetDelegateCallback() {
            @Override
            public void success(List<Delegate> delegates) {
                list.set(delegates);
            }
        });
        Delegate first = await(list).get(0);
        assertEquals(41, list.get().size());
        assertEquals("alice", first.getUsername());
        // The delegate's votes equal the voter's balance after paying its vote fee: 1000000000000
        // - 100000000 = 999900000000. Z's own balance is not added.
        assertEquals(1000000000000L - 100000000, first.getVotes());
    }

    @Test
    public void brokenSignatureIsRefusedAndChangesNothing() throws Exception {
        Transaction2 tx = transfer(ABANDON, Z, 123000000);
        // Raising the amount after signing keeps the old signature and id. The node must reject it
        // and leave both balances at genesis.
        tx.amount = 923000000;
        assertTrue(save(tx).startsWith("failed:Invalid signature"));
        assertEquals(1000000000000L, wallet(A)[0]);
        assertEquals(10000000000L, wallet(Z)[0]);
    }

    @Test
    public void tooLittleBalanceIsRefusedAndChangesNothing() throws Exception {
        String fresh = "SZDFB18Qda5HAufzGZtKAoenZo5fN37gtv";
        // Z holds exactly 10000000000, so sending all of it plus the fee is too much by the fee.
        assertTrue(save(transfer(ZOO, fresh, 10000000000L)).startsWith("failed:Insufficient balance"));
        assertEquals(10000000000L, wallet(Z)[0]);
        // An address the node has never seen reads as balance 0 and a null vote, not as an error.
        Object[] unknown = wallet(fresh);
        assertEquals(0L, unknown[0]);
        assertNull(unknown[1]);
    }

    @Test
    public void walletStoreUpsertsByAddressAndSurvivesANewInstance() throws Exception {
        Wallet a = new Wallet();
        a.setAddress(A);
        Wallet z = new Wallet();
        z.setAddress(Z);
        // addWallet keys entries by address. The third call replaces A's entry and gives it the
        // username main instead of adding a row.
        assertTrue(ArkService.addWallet(a));
        assertTrue(ArkService.addWallet(z));
        Wallet relabelled = new Wallet();
        relabelled.setAddress(A);
        relabelled.username = "main";
        assertTrue(ArkService.addWallet(relabelled));
        assertTrue(ark.removeWallet(z));

        // Clearing the private static instance by reflection forces getInstance to build a new
        // service. The list read afterwards must therefore come from storage, not from the old
        // object's memory.
        Field instance = ArkService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ArkService.getInstance(context);
        List<Wallet> wallets = ArkService.getWallets();
        assertEquals(1, wallets.size());
        assertEquals("main", wallets.get(0).getUsername());
    }
}
