/*
 * Collects a six-digit PIN from an on-screen keypad. When the sixth digit makes the entry equal
 * the string stored under the "userid" preference, the activity builds and signs a transfer of the
 * "coin" amount to "recipient", with a vendor field of "MINE_" plus the order id. onCreate reads
 * the intent extras, and initView wires the keys and starts a balance lookup for "adds". onClick
 * and showDigitAndCheckPassword keep pw, etsize and the six star boxes in step. getjiaoyi checks
 * the amount and balance and submits through ArkService; on success one of four confirm methods,
 * chosen by "type", reports the transaction id to the server and closes the screen.
 */
package com.example.sgu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sgu.R;
import com.example.sgu.ark.crypto.enums.Fees;
import com.example.sgu.ark.crypto.enums.Types;
import com.example.sgu.ark.crypto.transactions.Transaction;
import com.example.sgu.ark.crypto.transactions.Transaction2;
import com.example.sgu.ark.crypto.utils.Slot;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.bean.BindBean;
import com.example.sgu.bean.Wallet;
import com.example.sgu.okhttp.BaseCallBack;
import com.example.sgu.okhttp.MovieUtils;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.SPTool;
import com.example.sgu.utils.ArkService;
import com.example.sgu.utils.ResUtils;
import com.google.common.base.Joiner;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import okhttp3.Call;

public class EnterPasswordActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private ImageView mIvBack;
    private TextView mTvEpPw1;

    private TextView mTvEpPw2;

    private TextView mTvEpPw3;

    private TextView mTvEpPw4;

    private TextView mTvEpPw5;

    private TextView mTvEpPw6;

    private TextView mTvEp1;
    private TextView mTvEp2;
    private TextView mTvEp3;
    private TextView mTvEp4;
    private TextView mTvEp5;
    private TextView mTvEp6;
    private TextView mTvEp7;
    private TextView mTvEp8;
    private TextView mTvEp9;
    private TextView mTvEp0;
    private ImageView mIvEpShanchu;
    /**
     * Count of digits entered, kept equal to pw.length() after each key press so it selects which
     * star box to fill or clear.
     */
    private int etsize = 0;
    /**
     * Digits entered so far, capped at six characters; it is compared whole against the stored
     * preference only when it reaches six.
     */
    private String pw = "";
    private Wallet mWallet;
    private String order_id;
    private String recipient;
    /**
     * Amount as a decimal string in whole coins; getjiaoyi parses it and scales it by 100000000 to
     * the integer amount sent.
     */
    private String coin;
    /**
     * Address whose balance is looked up, also passed to every server confirmation call.
     */
    private String adds;
    /**
     * Selects the confirmation call after a successful submission: "1" buy, "2" deploy, "3" renew,
     * "4" join.
     */
    private String type;

    /**
     * Balance of adds in units of 1/100000000 coin, as the check in getjiaoyi divides it; it stays
     * 0 until the lookup in initView answers, so a payment attempted before then fails the balance
     * check.
     */
    private long Balance = 0;
    /** Set while an order's transfer is out, so further digits do not send it again. */
    private boolean paying;

    /**
     * Built together with the activity, so runnables posted to it run on the thread that created
     * the activity; the transaction and server callbacks post through it before touching views or
     * fields.
     */
    private MyHandler mMyHandler = new MyHandler(this);

    /**
     * Holds the activity through a WeakReference so that a queued message does not keep a finished
     * activity reachable.
     */
    private static class MyHandler extends Handler {

        private WeakReference<EnterPasswordActivity> mActivityWeakReference;

        MyHandler(EnterPasswordActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EnterPasswordActivity activity = mActivityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {

                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_password);
        ImmersionBar.with(this).transparentStatusBar().init();
        // The extras are read as given with no null checks here; coin and type are used directly
        // later in getjiaoyi.
        order_id = getIntent().getStringExtra("order_id");
        recipient = getIntent().getStringExtra("recipient");
        coin = getIntent().getStringExtra("coin");
        adds = getIntent().getStringExtra("adds");
        type = getIntent().getStringExtra("type");
        mWallet = (Wallet) getIntent().getSerializableExtra("wallet");
        Logger.d(order_id + "\n" + recipient + "\n" + coin + "\n" + adds);
        initView();
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvEpPw1 = findViewById(R.id.tv_ep_pw1);
        mTvEpPw2 = findViewById(R.id.tv_ep_pw2);
        mTvEpPw3 = findViewById(R.id.tv_ep_pw3);
        mTvEpPw4 = findViewById(R.id.tv_ep_pw4);
        mTvEpPw5 = findViewById(R.id.tv_ep_pw5);
        mTvEpPw6 = findViewById(R.id.tv_ep_pw6);
        mTvEp1 = findViewById(R.id.tv_ep_1);
        mTvEp1.setOnClickListener(this);
        mTvEp2 = findViewById(R.id.tv_ep_2);
        mTvEp2.setOnClickListener(this);
        mTvEp3 = findViewById(R.id.tv_ep_3);
        mTvEp3.setOnClickListener(this);
        mTvEp4 = findViewById(R.id.tv_ep_4);
        mTvEp4.setOnClickListener(this);
        mTvEp5 = findViewById(R.id.tv_ep_5);
        mTvEp5.setOnClickListener(this);
        mTvEp6 = findViewById(R.id.tv_ep_6);
        mTvEp6.setOnClickListener(this);
        mTvEp7 = findViewById(R.id.tv_ep_7);
        mTvEp7.setOnClickListener(this);
        mTvEp8 = findViewById(R.id.tv_ep_8);
        mTvEp8.setOnClickListener(this);
        mTvEp9 = findViewById(R.id.tv_ep_9);
        mTvEp9.setOnClickListener(this);
        mTvEp0 = findViewById(R.id.tv_ep_0);
        mTvEp0.setOnClickListener(this);
        mIvEpShanchu = findViewById(R.id.iv_ep_shanchu);
        mIvEpShanchu.setOnClickListener(this);
        // Touch listeners only swap the key background; the same keys also carry click listeners,
        // which do the digit entry.
        mTvEp1.setOnTouchListener(this);
        mTvEp2.setOnTouchListener(this);
        mTvEp3.setOnTouchListener(this);
        mTvEp4.setOnTouchListener(this);
        mTvEp5.setOnTouchListener(this);
        mTvEp6.setOnTouchListener(this);
        mTvEp7.setOnTouchListener(this);
        mTvEp8.setOnTouchListener(this);
        mTvEp9.setOnTouchListener(this);
        mTvEp0.setOnTouchListener(this);

        try {
            // Asynchronous lookup; the callback only stores the balance, so nothing on this screen
            // reacts to its arrival.
            ArkService.getWallet(adds, new ArkService.GetWalletCallback() {
                @Override
                public void success(Long balance, String message) {
                    Balance = balance;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                ActivityTool.finishActivity(mContext);
                break;
            // Each digit case counts the press and appends the digit only while fewer than six are
            // held. It then lets showDigitAndCheckPassword reset etsize to the real length, so
            // presses after the sixth leave pw unchanged but re-run the six-digit check.
            case R.id.tv_ep_0:
                etsize++;
                if (pw.length() < 6) {
                    pw += "0";
                }
                Logger.d(String.valueOf(pw.length()));
                showDigitAndCheckPassword();
                break;
            case R.id.tv_ep_1:
                etsize++;
                if (pw.length() < 6) {
                    pw += "1";
                }
                Logger.d(String.valueOf(pw.length()));
                showDigitAndCheckPassword();
                break;
            case R.id.tv_ep_2:
                etsize++;
                if (pw.length() < 6) {
                    pw += "2";
                }
                Logger.d(String.valueOf(pw.length()));
                showDigitAndCheckPassword();
                break;
            case R.id.tv_ep_3:
                etsize++;
                if (pw.length() < 6) {
                    pw += "3";
                }
                Logger.d(String.valueOf(pw.length()));
                showDigitAndCheckPassword();
                break;
            case R.id.tv_ep_4:
                etsize++;
                if (pw.length() < 6) {
                    pw += "4";
                }
                Logger.d(String.valueOf(pw.length()));
                showDigitAndCheckPassword();
                break;
            case R.id.tv_ep_5:
                etsize++;
                if (pw.length() < 6) {
                    pw += "5";
                }
                Logger.d(String.valueOf(pw.length()));
                showDigitAndCheckPassword();
                break;
            case R.id.tv_ep_6:
                etsize++;
                if (pw.length() < 6) {
                    pw += "6";
                }
                Logger.d(String.valueOf(pw.length()));
                showDigitAndCheckPassword();
                break;
            case R.id.tv_ep_7:
                etsize++;
                if (pw.length() < 6) {
                    pw += "7";
                }
                Logger.d(String.valueOf(pw.length()));
                showDigitAndCheckPassword();
                break;
            case R.id.tv_ep_8:
                etsize++;
                if (pw.length() < 6) {
                    pw += "8";
                }
                Logger.d(String.valueOf(pw.length()));
                showDigitAndCheckPassword();
                break;
            case R.id.tv_ep_9:
                etsize++;
                if (pw.length() < 6) {
                    pw += "9";
                }
                Logger.d(String.valueOf(pw.length()));
                showDigitAndCheckPassword();
                break;
            // Delete clears the star box for the current count before decrementing, then drops
            // pw's last character. With etsize at 0 nothing happens, and since etsize always
            // equals pw.length() the substring never runs on an empty string.
            case R.id.iv_ep_shanchu:
                if (etsize > 0) {
                    switch (etsize) {

                        case 1:
                            mTvEpPw1.setText("");
                            break;
                        case 2:
                            mTvEpPw2.setText("");
                            break;
                        case 3:
                            mTvEpPw3.setText("");
                            break;
                        case 4:
                            mTvEpPw4.setText("");
                            break;
                        case 5:
                            mTvEpPw5.setText("");
                            break;
                        case 6:
                            mTvEpPw6.setText("");
                            break;
                    }
                    etsize--;
                    pw = pw.substring(0, pw.length() - 1);
                    Logger.d(pw.length() + "\n" + etsize);
                }
                break;
        }
    }

    /**
     * Syncs etsize to pw.length() and stars the box at that position; the fourth digit, for
     * example, makes etsize 4 and fills mTvEpPw4. At six digits the entry is compared with the
     * "userid" preference. A match starts the payment unless one is already under way; a mismatch
     * shows a toast and leaves all six digits in place until deleted.
     */
    private void showDigitAndCheckPassword() {
        etsize = pw.length();
        switch (etsize) {

            case 1:
                mTvEpPw1.setText("*");
                break;
            case 2:
                mTvEpPw2.setText("*");
                break;
            case 3:
                mTvEpPw3.setText("*");
                break;
            case 4:
                mTvEpPw4.setText("*");
                break;
            case 5:
                mTvEpPw5.setText("*");
                break;
            case 6:
                mTvEpPw6.setText("*");
                if (pw.equals(SPTool.getString(mContext, "userid"))) {
                    if (!paying) {
                        getjiaoyi();
                    }
                } else {
                    Toast.makeText(mContext, "" + ResUtils.getString(R.string.inconsistent_password), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Validates the amount, builds the transaction and submits it. For the checks only, the amount
     * is first rounded to one decimal in US format. Coin "0.06" formats as "0.1" and passes the
     * 0.1 minimum, while "0.04" formats as ".0", parses as 0.0 and is rejected. With Balance
     * 300000000 the limit is 3.0 coins, so "2.5" passes.
     */
    private void getjiaoyi() {
        double floatcoin = Double.valueOf(coin);
        DecimalFormat decimalFormat = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        double coinvalues = Double.valueOf(decimalFormat.format(floatcoin));
        if (coinvalues >= 0.1) {
            if (coinvalues <= Balance / 100000000d) {

                // Both objects carry the same fields: transaction is signed and yields the id,
                // signature and public key, and transaction2 receives those values and is the one
                // submitted.
                Transaction2 transaction2 = new Transaction2();
                Transaction transaction = new Transaction();
                transaction2.type = Types.TRANSFER;
                // The amount uses the unrounded coin string scaled to integer units, so "2.5"
                // becomes 250000000; Math.round absorbs products that land slightly off the
                // integer in binary floating point.
                Long coinl = Math.round(Double.parseDouble(coin) * 100000000L);
                transaction2.amount = coinl;
                transaction2.fee = Fees.TRANSFER.getValue();
                transaction2.timestamp = Slot.time();
                transaction2.network = 63;
                transaction2.version = 1;
                //生成key
                String join = Joiner.on(" ").join(mWallet.getMnemonic());
                transaction2.recipientId = recipient;
                transaction2.vendorField = "MINE_" + order_id;
                transaction.amount = coinl;
                transaction.fee = Fees.TRANSFER.getValue();
                transaction.network = 63;
                transaction.version = 1;
                transaction.recipient = recipient;
                transaction.vendorField = "MINE_" + order_id;
                transaction.type = Types.TRANSFER;
                // The signed object takes its timestamp wrapped in TimestampBean, set from
                // transaction2's value so both carry the same time.
                Transaction.TimestampBean timestampBean = new Transaction.TimestampBean();
                timestampBean.setUnix(transaction2.timestamp);
                transaction.timestamp = timestampBean;
                // Signing must come before computeId and the copies below, because the id and
                // signature come from the signed state.
                transaction.sign(join);
                transaction2.id = transaction.computeId();
                // senderPublicKey is taken from the signed object's secondPublicKey field.
                transaction2.senderPublicKey = transaction.secondPublicKey;
                transaction2.signature = transaction.signature;
                Logger.i("id:" + transaction2.id + "\n" +
                        "recipientId:" + transaction2.recipientId + "\n" +
                        "senderPublicKey:" + transaction2.senderPublicKey + "\n" +
                        "signature:" + transaction2.signature + "\n" +
                        "vendorField:" + transaction2.vendorField + "\n" +
                        "amount:" + transaction2.amount + "\n" +
                        "network:" + transaction2.network + "\n" +
                        "timestamp:" + transaction2.timestamp + "\n" +
                        "version:" + transaction2.version + "\n" +
                        "fee:" + transaction2.fee + "\n" +
                        "asset:" + transaction2.asset + "\n" +
                        "type:" + transaction2.type);
                // Set before the network call so that further digit presses during submission do
                // not reach getjiaoyi again; only the failure branch clears it.
                paying = true;
                // Both branches post to mMyHandler, so their work runs on the handler's thread
                // rather than on the callback's.
                ArkService.getInstance(mContext).saveTransaction(transaction2, new ArkService.SaveTransactionCallback() {
                    @Override
                    public void success(String message) {
                        mMyHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A type other than "1" to "4" posts no confirmation, leaving
                                // paying set and the screen open.
                                if (type.equals("1")) {
                                    confirmBuy(transaction2.id);
                                } else
                                if (type.equals("2")) {
                                    confirmDeploy(transaction2.id);
                                } else
                                if (type.equals("3")) {
                                    confirmRenew(transaction2.id);
                                } else
                                if (type.equals("4")) {
                                    confirmJoin(transaction2.id);
                                }
                            }
                        });
                    }

                    @Override
                    public void failure(String message) {
                        mMyHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing the flag lets the next six-digit check, for example
                                // after deleting and retyping a digit, submit again.
                                paying = false;
                                Toast mToast = Toast.makeText(mContext, ResUtils.getString(R.string.payment) + ResUtils.getString(R.string.failure), Toast.LENGTH_LONG);
                                mToast.setGravity(Gravity.CENTER, 0, 0);
                                mToast.show();
                            }
                        });

                    }
                });
            } else {
                Toast.makeText(mContext, "" + ResUtils.getString(R.string.lack_of_balance), Toast.LENGTH_SHORT).show();

            }

        } else {
            Toast.makeText(mContext, ResUtils.getString(R.string.quantity_must_not_be_less_than) + "0.1", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the pressed background on ACTION_DOWN and the transparent one on ACTION_UP. Returning
     * false leaves the event unconsumed, so the view still performs its click and onClick runs.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.tv_ep_1:
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mTvEp1.setBackgroundResource(R.drawable.transparent_bg);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mTvEp1.setBackgroundResource(R.drawable.iv_an);
                }
                break;
            case R.id.tv_ep_2:
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mTvEp2.setBackgroundResource(R.drawable.transparent_bg);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mTvEp2.setBackgroundResource(R.drawable.iv_an);
                }
                break;
            case R.id.tv_ep_3:
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mTvEp3.setBackgroundResource(R.drawable.transparent_bg);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mTvEp3.setBackgroundResource(R.drawable.iv_an);
                }
                break;
            case R.id.tv_ep_4:
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mTvEp4.setBackgroundResource(R.drawable.transparent_bg);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mTvEp4.setBackgroundResource(R.drawable.iv_an);
                }
                break;
            case R.id.tv_ep_5:
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mTvEp5.setBackgroundResource(R.drawable.transparent_bg);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mTvEp5.setBackgroundResource(R.drawable.iv_an);
                }
                break;
            case R.id.tv_ep_6:
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mTvEp6.setBackgroundResource(R.drawable.transparent_bg);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mTvEp6.setBackgroundResource(R.drawable.iv_an);
                }
                break;
            case R.id.tv_ep_7:
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mTvEp7.setBackgroundResource(R.drawable.transparent_bg);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mTvEp7.setBackgroundResource(R.drawable.iv_an);
                }
                break;
            case R.id.tv_ep_8:
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mTvEp8.setBackgroundResource(R.drawable.transparent_bg);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mTvEp8.setBackgroundResource(R.drawable.iv_an);
                }
                break;
            case R.id.tv_ep_9:
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mTvEp9.setBackgroundResource(R.drawable.transparent_bg);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mTvEp9.setBackgroundResource(R.drawable.iv_an);
                }
                break;
            case R.id.tv_ep_0:
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mTvEp0.setBackgroundResource(R.drawable.transparent_bg);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mTvEp0.setBackgroundResource(R.drawable.iv_an);
                }
                break;
        }
        return false;
    }

    /**
     * Sends adds, order_id and the transaction id to the buy endpoint; on a response it shows the
     * success toast and closes the activity. The error override has an empty body, so on an error
     * this screen stays open with paying still set.
     */
    private void confirmBuy(String id) {
        MovieUtils.postmineserverbuy(adds, order_id, id, new BaseCallBack<BindBean>(BindBean.class, mContext, false) {
            @Override
            public void onResponse(BindBean result, int id1) {
                mMyHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, ResUtils.getString(R.string.payment) + ResUtils.getString(R.string.success), Toast.LENGTH_SHORT).show();
                        ActivityTool.finishActivity(mContext);
                    }
                });

            }

            @Override
            public void myError(Call call, Exception e, int id1) {

            }
        });
    }

    /**
     * Same flow as confirmBuy, sent to the deploy endpoint.
     */
    private void confirmDeploy(String id) {

        MovieUtils.postmineserverdeploy(adds, order_id, id, new BaseCallBack<BindBean>(BindBean.class, mContext, false) {
            @Override
            public void onResponse(BindBean result, int id1) {
                mMyHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, ResUtils.getString(R.string.payment) + ResUtils.getString(R.string.success), Toast.LENGTH_SHORT).show();
                        ActivityTool.finishActivity(mContext);
                    }
                });

            }

            @Override
            public void myError(Call call, Exception e, int id1) {

            }
        });
    }

    /**
     * Same flow as confirmBuy, sent to the renew endpoint.
     */
    private void confirmRenew(String id) {
        MovieUtils.postmineserverrenew(adds, order_id, id, new BaseCallBack<BindBean>(BindBean.class, mContext, false) {
            @Override
            public void onResponse(BindBean result, int id1) {
                mMyHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, ResUtils.getString(R.string.payment) + ResUtils.getString(R.string.success), Toast.LENGTH_SHORT).show();
                        ActivityTool.finishActivity(mContext);
                    }
                });

            }

            @Override
            public void myError(Call call, Exception e, int id1) {

            }
        });
    }

    /**
     * Same flow as confirmBuy, sent to the join endpoint.
     */
    private void confirmJoin(String id) {
        MovieUtils.postminejoin(adds, order_id, id, new BaseCallBack<BindBean>(BindBean.class, mContext, false) {
            @Override
            public void onResponse(BindBean result, int id1) {
                mMyHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, ResUtils.getString(R.string.payment) + ResUtils.getString(R.string.success), Toast.LENGTH_SHORT).show();
                        ActivityTool.finishActivity(mContext);
                    }
                });

            }

            @Override
            public void myError(Call call, Exception e, int id1) {

            }
        });
    }

}
