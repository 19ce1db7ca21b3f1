/*
 * Shows a server's ip and duration from intent extras, looks up the wallet balance for adds into
 * Balance, and turns a tap on the deploy button into a deploy order sent with adds and spp. A
 * successful order response stores coin, order_id and recipient in fields and hands them, with
 * adds, the wallet and type "2", to EnterPasswordActivity, finishing this screen. getjiaoyi builds
 * a signed transfer from those three fields and checks it against Balance, so it needs a
 * successful order first. When the transfer is saved, it calls getbuy, which reports the
 * transaction id for the order and closes the screen. Network callbacks reach the UI by posting
 * Runnables through mMyHandler.
 */
package com.example.sgu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.sgu.bean.PostmineserverorderBean;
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

import okhttp3.Call;

public class ServerInformationActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mIvSiBg;
    private ImageView mIvBack;
    private TextView mTvSiIp;
    private TextView mTvSiTiem;
    private LinearLayout mLlPs;
    private TextView mTvSiZidongbushu;
    private ImageView mIvSiBottom;
    /**
     * Held in base units: getjiaoyi divides it by 100000000 to compare with coin. It stays 0 until
     * the wallet callback sets it, so until then every amount that passes the 0.1 minimum fails
     * the balance check.
     */
    private long Balance = 0;
    private String adds;
    private String ip;
    private String yueshu;
    private String spp;
    /**
     * coin, order_id and recipient are set only from a successful deploy order response, and
     * getjiaoyi reads all three.
     */
    private String coin;
    private String order_id;
    private String recipient;
    private Wallet mWallet;

    /**
     * The handler is created with the activity on the main thread, so Runnables posted to it run
     * there. The weak reference in MyHandler keeps pending work from holding the activity alive.
     */
    private ServerInformationActivity.MyHandler mMyHandler = new ServerInformationActivity.MyHandler(this);

    private static class MyHandler extends Handler {

        private WeakReference<ServerInformationActivity> mActivityWeakReference;

        MyHandler(ServerInformationActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ServerInformationActivity activity = mActivityWeakReference.get();
            if (activity != null) {
                // No message codes are handled; the handler is used only through post().
                switch (msg.what) {

                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_information);
        ImmersionBar.with(this).transparentStatusBar().init();
        // The extras are read before initView, which uses adds, ip and yueshu.
        adds = getIntent().getStringExtra("adds");
        spp = getIntent().getStringExtra("spp");
        ip = getIntent().getStringExtra("ip");
        yueshu = getIntent().getStringExtra("yueshu");
        mWallet = (Wallet) getIntent().getSerializableExtra("wallet");
        initView();
    }

    private void initView() {
        mIvSiBg = (ImageView) findViewById(R.id.iv_si_bg);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvSiIp = (TextView) findViewById(R.id.tv_si_ip);
        mTvSiTiem = (TextView) findViewById(R.id.tv_si_tiem);
        mLlPs = (LinearLayout) findViewById(R.id.ll_ps);
        mTvSiZidongbushu = (TextView) findViewById(R.id.tv_si_zidongbushu);
        mTvSiZidongbushu.setOnClickListener(this);
        mIvSiBottom = (ImageView) findViewById(R.id.iv_si_bottom);
        try {
            // The callback is the only writer of Balance. If getWallet throws IOException, the
            // stack trace is printed and Balance stays 0.
            ArkService.getWallet(adds, new ArkService.GetWalletCallback() {
                @Override
                public void success(Long balance, String vote) {
                    Balance = balance;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The "" + prefix turns a missing ip extra into the text "null" instead of a null text.
        mTvSiIp.setText("" + ip);
        mTvSiTiem.setText(yueshu + ResUtils.getString(R.string.month));
        // "en" swaps in the _en images and a literal " Month" suffix. "ch" and every other stored
        // language use the default images and the month string resource.
        if (SPTool.getString(mContext, "language").equals("ch")) {
            mIvSiBg.setImageResource(R.drawable.ps_bg);
            mIvSiBottom.setImageResource(R.drawable.si_prompt);
            mTvSiTiem.setText(yueshu + ResUtils.getString(R.string.month));
        } else if (SPTool.getString(mContext, "language").equals("en")) {
            mIvSiBg.setImageResource(R.drawable.ps_bg_en);
            mIvSiBottom.setImageResource(R.drawable.si_prompt_en);
            mTvSiTiem.setText(yueshu + " Month");
        } else {
            mIvSiBg.setImageResource(R.drawable.ps_bg);
            mIvSiBottom.setImageResource(R.drawable.si_prompt);
            mTvSiTiem.setText(yueshu + ResUtils.getString(R.string.month));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the deploy text are registered with this listener.
        switch (v.getId()) {
            case R.id.iv_back:
                ActivityTool.finishActivity(mContext);
                break;
            case R.id.tv_si_zidongbushu:
                postdeployorder();
                break;
        }
    }


    private void postdeployorder() {
        MovieUtils.postmineserverdeployorder(adds, spp, new BaseCallBack<PostmineserverorderBean>(PostmineserverorderBean.class, mContext, false
        ) {

            @Override
            public void onResponse(PostmineserverorderBean response, int id) {
                mMyHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A true status stores the order fields for getjiaoyi and passes them as
                        // strings to EnterPasswordActivity, where "" + turns any null into "null".
                        // Any other status toasts the server message and keeps the screen open.
                        if (response.isStatus() == true) {
                            coin = String.valueOf(response.getData().getCoin());
                            order_id = String.valueOf(response.getData().getOrder_id());
                            recipient = response.getData().getRecipient();
                            Bundle bundle = new Bundle();
                            bundle.putString("order_id", "" + response.getData().getOrder_id());
                            bundle.putString("recipient", "" + response.getData().getRecipient());
                            bundle.putString("coin", "" + response.getData().getCoin());
                            bundle.putString("adds", "" + adds);
                            bundle.putString("type", "2");
                            bundle.putSerializable("wallet", mWallet);
                            ActivityTool.skipActivityAndFinish(mContext, EnterPasswordActivity.class, bundle);

                        } else {
                            Toast.makeText(mContext, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }


                });
            }

            @Override
            public void myError(Call call, Exception e, int id) {

            }
        });
    }
    private void getjiaoyi() {
        // Worked example: coin "2.5" with Balance 300000000 passes both checks, since 2.5 ≥ 0.1
        // and 2.5 ≤ 3.0. coin is first rounded to one decimal by "#.0", so "0.04" becomes 0.0 and
        // gets the minimum-quantity toast.
        double aa = Double.valueOf(coin);
        DecimalFormat df1 = new DecimalFormat("#.0");
        double bb = Double.valueOf(df1.format(aa));
        if (bb >= 0.1) {
            if (bb <= ((Double.valueOf(Balance)) / 100000000)) {
                // Two objects carry the same transfer. signingTransaction is signed with the
                // passphrase, and its id, public key and signature are copied into transaction,
                // which is the one saved.
                Transaction2 transaction = new Transaction2();
                Transaction signingTransaction = new Transaction();
                transaction.type = Types.TRANSFER;
                // coin × 100 is truncated to a whole number and then scaled by 1000000. "2.5"
                // gives 250 × 1000000 = 250000000 base units, matching the 100000000 scale of
                // Balance. Digits past the second decimal are dropped: "2.555" sends 255000000.
                Double aDouble = Double.parseDouble(coin);
                Double aDoubleamount = new Double(aDouble * 100);
                Long valueamount = aDoubleamount.longValue();
                transaction.amount = valueamount * 10000 * 100;
                transaction.fee = Fees.TRANSFER.getValue();
                transaction.timestamp = Slot.time();
                transaction.network = 63;
                transaction.version = 1;
                // The mnemonic words joined with single spaces form the signing passphrase.
                String passphrase = Joiner.on(" ").join(mWallet.getMnemonic());
                transaction.recipientId = recipient;
                // The vendor field "MINE_" plus order_id ties the payment to the order; both
                // objects get the same value.
                transaction.vendorField = ("MINE_" + order_id);
                signingTransaction.amount = valueamount * 10000 * 100;
                signingTransaction.fee = Fees.TRANSFER.getValue();
                signingTransaction.network = 63;
                signingTransaction.version = 1;
                signingTransaction.recipient = recipient;
                signingTransaction.vendorField = ("MINE_" + order_id);
                signingTransaction.type = Types.TRANSFER;
                Transaction.TimestampBean timestampBean = new Transaction.TimestampBean();
                timestampBean.setUnix(Slot.time());
                signingTransaction.timestamp = timestampBean;
                signingTransaction.sign(passphrase);
                transaction.id = signingTransaction.computeId();
                transaction.senderPublicKey = signingTransaction.secondPublicKey;
                transaction.signature = signingTransaction.signature;
                Logger.i("id:" + transaction.id + "\n" + "recipientId:" + transaction.recipientId + "\n" + "senderPublicKey:" + transaction.senderPublicKey + "\n" + "signature:" + transaction.signature + "\n" + "vendorField:" + transaction.vendorField + "\n" + "amount:" + transaction.amount + "\n" +
                        "network:" + transaction.network + "\n" + "timestamp:" + transaction.timestamp + "\n" + "version:" + transaction.version + "\n" + "fee:" + transaction.fee + "\n" + "asset:" + transaction.asset + "\n" + "type:" + transaction.type);



                // On success the transaction id goes to getbuy on the main thread. On failure a
                // centered long toast reports the failed payment and the screen stays open.
                ArkService.getInstance(mContext).saveTransaction(transaction, new ArkService.SaveTransactionCallback() {
                    @Override
                    public void success(String message) {
                        mMyHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                getbuy(transaction.id);
                            }
                        });


                    }

                    @Override
                    public void failure(String message) {
                        mMyHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast toast = Toast.makeText(mContext, ResUtils.getString(R.string.payment) + ResUtils.getString(R.string.failure), Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);

                                toast.show();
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

    private void getbuy(String id) {
        // Sends adds, order_id and the transaction id. onResponse shows the payment-success toast
        // and closes the screen without reading the BindBean.
        MovieUtils.postmineserverdeploy(adds, order_id, id, new BaseCallBack<BindBean>(BindBean.class, mContext, false) {

            @Override
            public void onResponse(BindBean response, int id) {
                mMyHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, ResUtils.getString(R.string.payment) + ResUtils.getString(R.string.success), Toast.LENGTH_SHORT).show();
                        ActivityTool.finishActivity(mContext);
                    }
                });


            }

            @Override
            public void myError(Call call, Exception e, int id) {

            }
        });
    }
}
