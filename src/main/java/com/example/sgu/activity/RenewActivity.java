/*
 * Shows the renewal details passed in through the intent, lets the user pick a renewal term from a
 * bottom-sheet list of price tiers, and posts a renewal order for the address in adds. A
 * successful order response hands order_id, recipient, coin, the address and the wallet to
 * EnterPasswordActivity with type "3", then closes this screen. The transfer path turns the
 * order's coin amount into a signed TRANSFER transaction, saves it through ArkService, and reports
 * its id back to the server with the order id. Shared fields link the steps: months and price come
 * from the chosen tier, coin, order_id and recipient come from the order response, and Balance
 * comes from the wallet lookup. All network results go through mMyHandler, so views are only
 * touched on the main thread.
 */
package com.example.sgu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.sgu.R;
import com.example.sgu.ark.crypto.enums.Fees;
import com.example.sgu.ark.crypto.enums.Types;
import com.example.sgu.ark.crypto.transactions.Transaction;
import com.example.sgu.ark.crypto.transactions.Transaction2;
import com.example.sgu.ark.crypto.utils.Slot;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.bean.BindBean;
import com.example.sgu.bean.GetmineindexBean;
import com.example.sgu.bean.PostmineserverorderBean;
import com.example.sgu.bean.Wallet;
import com.example.sgu.okhttp.BaseCallBack;
import com.example.sgu.okhttp.MovieUtils;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.SPTool;
import com.example.sgu.utils.ArkService;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.widget.dialog.BaseDialog;
import com.google.common.base.Joiner;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Screen state: the tier list comes from the intent and is read by index, so it must be present
 * and non-empty before initView runs.
 */
public class RenewActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvRenewXuya;
    private TextView mTvRenewChixu;
    private TextView mTvRenewShengyu;
    private TextView mTvRenewJiage;
    private TextView mTvRenewTiem;
    private RelativeLayout mRlRenewChixushijan;
    private DialogAdapter mAdapter;
    private List<GetmineindexBean.DataBean.ConfigBean.ServerPricesBean> mServerPricesBeans = new ArrayList<>();
    /**
     * The tier that will be ordered, as strings. They start as the first tier and change as soon
     * as a dialog row is tapped, even if the dialog is then closed without confirming.
     */
    private String months;
    private String price;
    private String begin_at;
    private String buy_months;
    private String left_days;
    private String spp;
    private String adds;
    private ImageView mIvRenewBottom;
    /**
     * Wallet balance in satoshi units, divided by 1E08 to compare with whole coins. It stays 0
     * until the getWallet callback in initView runs.
     */
    private long Balance = 0;
    /**
     * Filled from a successful order response; the transfer path reads all three, so it depends on
     * that response having arrived first.
     */
    private String coin;
    private String order_id;
    private String recipient;
    private TextView mTvRenewZhiya;
    private TextView tvrenew_zhiyabi;
    private Wallet mWallet;
    /**
     * Checked state of each dialog row, kept by position and parallel to mServerPricesBeans.
     */
    private List<Boolean> booleanlist = new ArrayList<>();
    /**
     * Built when the activity object is created on the main thread, so it binds to the main looper
     * and the Runnables posted to it run there.
     */
    private RenewActivity.MyHandler mMyHandler = new RenewActivity.MyHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();
        // Unchecked cast of the serialized tier list; a missing extra makes the size log on the
        // next line throw.
        mServerPricesBeans = (List<GetmineindexBean.DataBean.ConfigBean.ServerPricesBean>)
                getIntent().getSerializableExtra("ServerPricesBean");
        Logger.d(mServerPricesBeans.size());
        adds = getIntent().getStringExtra("adds");
        spp = getIntent().getStringExtra("spp");
        left_days = getIntent().getStringExtra("left_days");
        begin_at = getIntent().getStringExtra("begin_at");
        buy_months = getIntent().getStringExtra("buy_months");
        mWallet = (Wallet) getIntent().getSerializableExtra("wallet");
        initView();
    }

    private void initView() {
        tvrenew_zhiyabi = findViewById(R.id.tvrenew_zhiyabi);
        mTvRenewZhiya = findViewById(R.id.tv_renew_zhiya);
        mTvRenewChixu = findViewById(R.id.tv_renew_chixu);
        mTvRenewShengyu = findViewById(R.id.tv_renew_shengyu);
        mTvRenewJiage = findViewById(R.id.tv_renew_jiage);
        mTvRenewTiem = findViewById(R.id.tv_renew_tiem);
        mRlRenewChixushijan = findViewById(R.id.rl_renew_chixushijan);
        mRlRenewChixushijan.setOnClickListener(this);
        mTvRenewXuya = findViewById(R.id.tv_renew_xuya);
        mTvRenewXuya.setOnClickListener(this);
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mIvRenewBottom = findViewById(R.id.iv_renew_bottom);
        // Fetches the balance asynchronously; a failed lookup only prints the stack trace and
        // leaves Balance at 0.
        try {
            ArkService.getWallet(adds, new ArkService.GetWalletCallback() {
                @Override
                public void success(Long balance, String vote) {
                    Balance = balance;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        mTvRenewZhiya.setText(begin_at);
        mTvRenewChixu.setText(buy_months + "个月");
        mTvRenewShengyu.setText(left_days + ResUtils.getString(R.string.day));
        // The labels and the months/price fields all start from the first tier, so the default
        // order matches what is shown.
        mTvRenewJiage.setText("价格：" + mServerPricesBeans.get(0).getPrice() + "§");
        mTvRenewTiem.setText(mServerPricesBeans.get(0).getMonth() + "个月");
        tvrenew_zhiyabi.setText(spp + "§");
        months = String.valueOf(mServerPricesBeans.get(0).getMonth());
        price = String.valueOf(mServerPricesBeans.get(0).getPrice());
        // "ch" and any unknown language show the Chinese prompt image; only "en" gets the English
        // one.
        if (SPTool.getString(mContext, "language").equals("ch")) {
            mIvRenewBottom.setImageResource(R.drawable.renew_prompt);
        } else if (SPTool.getString(mContext, "language").equals("en")) {
            mIvRenewBottom.setImageResource(R.drawable.renew_prompt_en);
        } else {
            mIvRenewBottom.setImageResource(R.drawable.renew_prompt);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ActivityTool.finishActivity(mContext);
                break;
            case R.id.rl_renew_chixushijan:
                // Each tap builds a new dialog and adapter over the same tier list and the same
                // booleanlist.
                final BaseDialog mBaseDialog = new BaseDialog(mContext, 0, Gravity.BOTTOM);
                mBaseDialog.setFullScreenWidth();
                // 设置对话框的View
                View dialogLayoutView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bl_xuanze, null);
                TextView tvQueren = dialogLayoutView.findViewById(R.id.tv_dialog_check_queren);
                TextView tvTitle = dialogLayoutView.findViewById(R.id.tv_bl_xuanze_title);
                tvTitle.setText(ResUtils.getString(R.string.selecttiem) + "");
                RecyclerView rvDialogCheck = dialogLayoutView.findViewById(R.id.rv_dialog_check);
                // Confirm only copies the current months and price into the screen labels; the
                // fields themselves were already set by the row tap.
                tvQueren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTvRenewTiem.setText(months + ResUtils.getString(R.string.month));
                        mTvRenewJiage.setText(ResUtils.getString(R.string.price) + "：" + price + "§");
                        mBaseDialog.cancel();
                    }
                });
                // The adapter constructor appends one false per tier without clearing, so a row
                // chosen earlier is still checked when the dialog is reopened. On a first open no
                // row is checked, although months and price already hold the first tier.
                mAdapter = new DialogAdapter(R.layout.item_dialog_bl_rv, mServerPricesBeans);
                rvDialogCheck.setLayoutManager(new LinearLayoutManager(mContext));
                rvDialogCheck.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Clearing and refilling resets every row to unchecked before marking one,
                        // so exactly one box is checked. For example, with three tiers and a tap
                        // on position 1 the list becomes [false, true, false].
                        booleanlist.clear();
                        fillBooleanList(mServerPricesBeans);
                        booleanlist.set(position, true);
                        mAdapter.notifyDataSetChanged();
                        months = String.valueOf(mServerPricesBeans.get(position).getMonth());
                        price = String.valueOf(mServerPricesBeans.get(position).getPrice());
                    }
                });
                mBaseDialog.setContentView(dialogLayoutView);
                mBaseDialog.show();
                break;
            case R.id.tv_renew_xuya:
                postdeployorder();
                break;
        }
    }

    /**
     * Appends one false per entry and does not clear first, so callers that need an exact size
     * must clear beforehand.
     */
    private void fillBooleanList(List<GetmineindexBean.DataBean.ConfigBean.ServerPricesBean> list) {
        for (int i = 0; i < list.size(); i++) {
            booleanlist.add(false);
        }
    }

    /**
     * Binds each tier to a row showing its months and its price with "§", and reads the row's
     * checkbox state from booleanlist by position.
     */
    public class DialogAdapter extends BaseQuickAdapter<GetmineindexBean.DataBean.ConfigBean.ServerPricesBean, BaseViewHolder> {

        public DialogAdapter(int layoutResId, @Nullable List<GetmineindexBean.DataBean.ConfigBean.ServerPricesBean> data) {
            super(layoutResId, data);
            fillBooleanList(data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, GetmineindexBean.DataBean.ConfigBean.ServerPricesBean item) {
            // The layout position indexes booleanlist, which the constructor has filled to at
            // least the size of the data.
            int position = helper.getLayoutPosition();
            helper.setText(R.id.tv_item_dialog_name, item.getMonth() + ResUtils.getString(R.string.month));
            helper.setText(R.id.tv_item_dialog_adds, item.getPrice() + "§");
            helper.setChecked(R.id.cb_item_dialog, booleanlist.get(position));
        }
    }

    /**
     * Posts the renewal order for adds with the selected months and price. A false status shows
     * the server message as a toast.
     */
    private void postdeployorder() {
        MovieUtils.postmineserverreneworder(adds, months, price, new BaseCallBack<PostmineserverorderBean>(PostmineserverorderBean.class, mContext, false) {
            @Override
            public void onResponse(final PostmineserverorderBean response, int id) {
                // The callback result is handed to the main thread before the toast or the screen
                // change.
                mMyHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isStatus()) {
                            coin = String.valueOf(response.getData().getCoin());
                            order_id = String.valueOf(response.getData().getOrder_id());
                            recipient = response.getData().getRecipient();
                            Bundle bundle = new Bundle();
                            bundle.putString("order_id", "" + response.getData().getOrder_id());
                            bundle.putString("recipient", "" + response.getData().getRecipient());
                            bundle.putString("coin", "" + response.getData().getCoin());
                            bundle.putString("adds", "" + adds);
                            // Type "3" is the value passed to EnterPasswordActivity for this
                            // renewal flow, together with the order data and the wallet it needs.
                            bundle.putString("type", "3");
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

    /**
     * Requires coin, order_id and recipient from a successful order and a loaded mWallet. The
     * amount must round to at least 0.1 and must not exceed the balance in whole coins; otherwise
     * a toast explains which rule failed.
     */
    private void buildAndSaveTransaction() {
        double p = Double.valueOf(coin);
        // "#.0" rounds to one decimal place for the minimum check only. For example, 0.06 formats
        // as ".1", parses to 0.1 and passes, while 0.04 becomes 0.0 and is rejected.
        DecimalFormat df = new DecimalFormat("#.0");
        double ncoin = Double.valueOf(df.format(p));
        if (ncoin >= 0.1) {
            // Balance is in satoshi units, so 250000000 compares as 2.5 coins.
            if (ncoin <= ((double) Balance) / 1E08) {
                /*交易转账*/
                Transaction2 transaction = new Transaction2();
                Transaction mtransaction = new Transaction();
                transaction.type = Types.TRANSFER;
                //转账金额，以satoshi为单位
                Double amountDouble = new Double(Double.parseDouble(coin) * 100);
                Long amountLong = amountDouble.longValue();
                transaction.amount = amountLong * 1000000;
                //交易费用，以satoshi为单位
                transaction.fee = Fees.TRANSFER.getValue();
                //当前节点时间戳
                transaction.timestamp = Slot.time();

                //设置链的version和network
                transaction.network = 63;
                transaction.version = 1;

                // The mnemonic words are joined with single spaces to form the signing passphrase.
                String passphrase = Joiner.on(" ").join(mWallet.getMnemonic());

                //转账时的接收钱包的地址
                transaction.recipientId = recipient;
                // Tags the transfer with the order, so order 42 gives "MINE_42".
                transaction.vendorField = "MINE_" + order_id;

                //用于签名的交易
                mtransaction.amount = amountLong * 1000000;
                //交易费用，以satoshi为单位
                mtransaction.fee = Fees.TRANSFER.getValue();

                //设置链的version和network
                mtransaction.network = 63;
                mtransaction.version = 1;

                //转账时的接收钱包的地址
                mtransaction.recipient = recipient;
                mtransaction.vendorField = "MINE_" + order_id;
                //交易的类型
                mtransaction.type = Types.TRANSFER;
                //当前节点时间戳
                Transaction.TimestampBean timestampBean = new Transaction.TimestampBean();
                timestampBean.setUnix(Slot.time());
                mtransaction.timestamp = timestampBean;
                // Signing must come before computeId and before the signature is copied, because
                // the id and the copied signature come from the signed object.
                mtransaction.sign(passphrase);
                transaction.id = mtransaction.computeId();
                transaction.senderPublicKey = mtransaction.secondPublicKey;
                transaction.signature = mtransaction.signature;
                Logger.i(
                        "id:" + transaction.id + "\n" +
                                "recipientId:" + transaction.recipientId + "\n" +
                                "senderPublicKey:" + transaction.senderPublicKey + "\n" +
                                "signature:" + transaction.signature + "\n" +
                                "vendorField:" + transaction.vendorField + "\n" +
                                "amount:" + transaction.amount + "\n" +
                                "network:" + transaction.network + "\n" +
                                "timestamp:" + transaction.timestamp + "\n" +
                                "version:" + transaction.version + "\n" +
                                "fee:" + transaction.fee + "\n" +
                                "asset:" + transaction.asset + "\n" +
                                "type:" + transaction.type
                );
                //保存交易
                ArkService.getInstance(mContext).saveTransaction(transaction, new ArkService.SaveTransactionCallback() {
                    // Both save outcomes are posted to the main thread. Success reports the
                    // locally computed transaction id, not the id given to the callback, and
                    // failure shows a centered payment-failure toast.
                    @Override
                    public void success(String id) {
                        mMyHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                getbuy(transaction.id);
                            }
                        });
                    }

                    @Override
                    public void failure(String msg) {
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

    /**
     * Sends the address, the order id and the transaction id to the server, then shows a
     * payment-success toast and closes the screen once a response arrives.
     */
    private void getbuy(String txno) {
        MovieUtils.postmineserverrenew(adds, order_id, txno, new BaseCallBack<BindBean>(BindBean.class, mContext, false) {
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

    /**
     * Static, and holds the activity only weakly, so queued work does not keep a finished activity
     * alive. Posted Runnables run directly and do not pass through handleMessage.
     */
    private static class MyHandler extends Handler {
        private WeakReference<RenewActivity> mActivityWeakReference;

        MyHandler(RenewActivity activity) {
            this.mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity may already have been collected, so it is resolved on each message and
            // skipped when null.
            RenewActivity activity = mActivityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {

                }
            }
        }
    }
}
