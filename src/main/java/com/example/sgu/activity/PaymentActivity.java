/*
 * Lets the user send a transfer from the wallet passed in the intent. The user gives a recipient
 * address, typed, scanned or picked from saved contacts, and an amount; the code checks both,
 * signs a transaction with the wallet's mnemonic and submits it. The balance shown comes from the
 * "yue" extra, while the balance checked is fetched from ArkService into Balance. The address
 * watcher keeps Is_hf current. Tapping pay first opens EnterCodeActivity, and only its OK result
 * for request 2 runs the checks and the transfer in onActivityResult. The submission result comes
 * back through mHandler, which reports it and closes the screen on success.
 */
package com.example.sgu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sgu.R;
import com.example.sgu.adapter.Contacts2ListAdapter;
import com.example.sgu.ark.crypto.enums.Fees;
import com.example.sgu.ark.crypto.enums.Types;
import com.example.sgu.ark.crypto.identities.Address;
import com.example.sgu.ark.crypto.transactions.Transaction;
import com.example.sgu.ark.crypto.transactions.Transaction2;
import com.example.sgu.ark.crypto.utils.Slot;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.bean.MenuListBean;
import com.example.sgu.bean.Wallet;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.utils.ArkService;
import com.example.sgu.utils.CashierInputFilter;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.utils.SaveArrayListUtil;
import com.example.sgu.widget.dialog.BaseDialog;
import com.example.sgu.widget.supertextview.SuperTextView;
import com.google.common.base.Joiner;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PaymentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 获取钱包的信息 Wallet
     */
    @SuppressLint("StaticFieldLeak")
    public static Wallet wallet;
    private EditText mEtPaymentDizhi, mEtPaymentJine;
    private SuperTextView mTvPaymentFukuan;
    private TextView tv_payment_yue, tv_payment_fuhao;
    /**
     * yue is the balance text from the intent and is only displayed; adds holds the address last
     * tapped in the contact dialog and keeps it between openings.
     */
    private String yue, adds;

    private ImageView mImgPaymentBack;

    private ImageView img_payment_contact;

    /**
     * 余额
     */
    private long Balance = 0;

    private ImageView mImgPaymentSys;
    private Contacts2ListAdapter adapter;
    private SaveArrayListUtil saveArrayListUtil;
    private List<MenuListBean> listBeans = new ArrayList<>();
    /**
     * True only while the address field holds text that Address.validate accepted; the pay result
     * checks it before anything else.
     */
    private Boolean Is_hf = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        Intent intent = getIntent();
        // Kept in the static wallet field; its mnemonic is read when the transfer is signed.
        wallet = (Wallet) intent.getSerializableExtra("wallet");
        yue = intent.getStringExtra("yue");
        initView();
    }


    /**
     * 组件初始化
     */
    private void initView() {
        tv_payment_yue = findViewById(R.id.tv_payment_yue);
        tv_payment_fuhao = findViewById(R.id.tv_payment_fuhao);
        mImgPaymentBack = findViewById(R.id.img_payment_back);
        img_payment_contact = findViewById(R.id.img_payment_contact);
        mImgPaymentBack.setOnClickListener(this);
        img_payment_contact.setOnClickListener(this);
        mImgPaymentSys = findViewById(R.id.img_payment_sys);
        mImgPaymentSys.setOnClickListener(this);
        mEtPaymentDizhi = findViewById(R.id.et_payment_dizhi);
        mEtPaymentJine = findViewById(R.id.et_payment_jine);
        mTvPaymentFukuan = findViewById(R.id.tv_payment_fukuan);
        mTvPaymentFukuan.setOnClickListener(this);
        saveArrayListUtil = new SaveArrayListUtil(mContext, "contactslist");
        // Shows the yue extra as passed; the amount checks use Balance instead.
        tv_payment_yue.setText(ResUtils.getString(R.string.balance) + yue);
        tv_payment_fuhao.setText("§");
        listBeans = saveArrayListUtil.getDataList("contactslist");
        mEtPaymentJine.setFilters(new InputFilter[]{new CashierInputFilter()});
        try {
            // Fetches the balance asynchronously. Until success runs, Balance stays 0, so a
            // transfer tried earlier, or after getWallet throws IOException, fails the balance
            // check with the lack-of-balance toast.
            ArkService.getWallet(wallet, new ArkService.GetWalletCallback() {
                @Override
                public void success(Long balance, String vote) {
                    // Balance is in base units: 250000000 means 2.5 coins, the scale that the
                    // balance check and message 1 divide out with 1E08.
                    Balance = balance;
                }

            });
        } catch (IOException e) {
            e.printStackTrace();
        }

        /**
         * 地址的输入  判断是否 符合规则
         */
        mEtPaymentDizhi.addTextChangedListener(new TextWatcher() {
            @SuppressLint("RestrictedApi")
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("RestrictedApi")
            @Override
            public void afterTextChanged(Editable editable) {

                // Text shorter than 32 characters is not validated and clears Is_hf; longer text
                // is passed to Address.validate with 63, the same value later put in the network
                // field of both transactions.
                String input_adds = mEtPaymentDizhi.getText().toString();

                if (input_adds != null && mEtPaymentDizhi.getText().toString().length() >= 32) {

                    try {
                        boolean data = Address.validate(mEtPaymentDizhi.getText().toString(), 63);
                        if (data) {
                            Is_hf = true;
                        } else {

                            if (Is_hf == true) {
                                Is_hf = false;
                            }
                        }

                    } catch (Exception exception) {
                        // A validation that throws counts as an invalid address.
                        if (Is_hf == true) {
                            Is_hf = false;
                        }
                    }

                } else {

                    if (Is_hf == true) {
                        Is_hf = false;
                    }

                }

            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_payment_sys:
                Intent mI = new Intent(mContext, CaptureActivity.class);
                // The scan result comes back as request 11002 in onActivityResult.
                startActivityForResult(mI, 11002);
                break;
            case R.id.tv_payment_fukuan:
                // The transfer starts only after this screen returns RESULT_OK for request 2; any
                // other result leaves the form as it is.
                Intent mIntent = new Intent(mContext, EnterCodeActivity.class);
                startActivityForResult(mIntent, 2);
                break;

            case R.id.img_payment_back:
                ActivityTool.finishActivity(mContext);
                break;
            case R.id.img_payment_contact:
                // Contact picker: tapping a saved contact stores its address in adds, and the
                // confirm button copies adds into the address field and closes the dialog.
                BaseDialog mBaseDialog = new BaseDialog(mContext, 0.0f, Gravity.BOTTOM);
                mBaseDialog.setFullScreenWidth();
                View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bl_xuanze, null);
                TextView tvTitle = mView.findViewById(R.id.tv_bl_xuanze_title);
                tvTitle.setText("选择联系人");
                TextView tvQueren = mView.findViewById(R.id.tv_dialog_check_queren);
                RecyclerView mRvDialog = mView.findViewById(R.id.rv_dialog_check);
                tvQueren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // adds is read when confirm is tapped, so the last contact tapped wins;
                        // setting the text reruns the address watcher.
                        mEtPaymentDizhi.setText(adds);
                        mBaseDialog.cancel();

                    }
                });

                // With no saved contacts the dialog still opens, with no adapter on its list.
                if (listBeans != null && listBeans.size() > 0) {
                    adapter = new Contacts2ListAdapter(mContext, listBeans);
                    mRvDialog.setLayoutManager(new LinearLayoutManager(mContext));
                    mRvDialog.setAdapter(adapter);
                    adapter.setOnItemClickListener(new Contacts2ListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(LinearLayout view, int position) {
                            adds = listBeans.get(position).getAddress();
                            Log.i("adds", position + "   adds    " + adds);
                        }
                    });
                }
                mBaseDialog.setContentView(mView);
                mBaseDialog.show();

                break;
            default:
                break;
        }
    }

    /**
     * 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK; requests 11002 and 3 only fill the address field, from
        // the extras qr_scan_result and adds.
        if (requestCode == 11002 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("qr_scan_result");
            // Setting the text runs the address watcher, so a scanned address is validated like a
            // typed one.
            mEtPaymentDizhi.setText(result);

        } else if (requestCode == 2 && resultCode == RESULT_OK) {


            /**
             * 转帐的判断
             */

            if (Is_hf) {
                // After the address check the amount goes through three checks in turn, each
                // ending with its own toast: not empty, at least 0.1, and no more than Balance in
                // coins; only when all pass is anything built or signed.
                if (mEtPaymentJine.getText().toString() == null || mEtPaymentJine.getText().toString().length() == 0) {
                    Toast.makeText(mContext, "" + ResUtils.getString(R.string.the_amount_cannot_be_empty), Toast.LENGTH_SHORT).show();

                } else {
                    // The minimum and balance checks use the amount to the hundredth, as it is
                    // sent, formatted with a point whatever the device's locale.
                    double ktyd = Double.valueOf(mEtPaymentJine.getText().toString()).doubleValue();
                    DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                    ktyd = Double.valueOf(df.format(ktyd)).doubleValue();
                    // Example: 1.234 becomes 1.23, which passes the 0.1 minimum and, with Balance
                    // 250000000, is under 2.5 coins; 0.05 stays 0.05 and fails the minimum.
                    if (ktyd >= 0.1) {

                        /**
                         * 余额判断
                         */
                        if (ktyd <= ((double) Balance / 1E08)) {

                            /**
                             * 转帐过程的实现
                             */
                            Transaction2 transaction = new Transaction2();

                            /**
                             * 签名
                             */
                            Transaction signingTransaction = new Transaction();

                            // Two objects carry the same transfer: Transaction is signed and
                            // supplies the id, public key and signature, which are copied into the
                            // Transaction2 that is submitted. A field changed on one has to be
                            // changed the same way on the other, or the submitted data will differ
                            // from what was signed.
                            transaction.type = Types.TRANSFER;
                            // The sent amount is the text rounded to hundredths and scaled to base
                            // units. For example, 1.15 gives 115, times 1000000 is 115000000,
                            // which is 1.15 coins.
                            Double d = Double.parseDouble(mEtPaymentJine.getText().toString());
                            Long da = Math.round(d * 100.0);
                            transaction.amount = da * 1000000;
                            transaction.fee = Fees.TRANSFER.getValue();

                            /**
                             * 时间戳
                             */
                            transaction.timestamp = Slot.time();
                            transaction.network = 63;

                            transaction.version = 1;

                            /**
                             * 获取助记词
                             */
                            String passphrase = Joiner.on(" ").join(wallet.getMnemonic());

                            // The passphrase is the wallet's mnemonic words joined by single
                            // spaces and is used only by sign below.
                            transaction.recipientId = mEtPaymentDizhi.getText().toString();
                            transaction.vendorField = "";

                            signingTransaction.amount = da * 1000000;
                            signingTransaction.fee = Fees.TRANSFER.getValue();

                            signingTransaction.network = 63;
                            signingTransaction.version = 1;


                            signingTransaction.recipient = mEtPaymentDizhi.getText().toString();
                            signingTransaction.vendorField = "";

                            signingTransaction.type = Types.TRANSFER;

                            // Slot.time() is taken once and reused here, so both objects carry the
                            // same time.
                            Transaction.TimestampBean mTimestampBean = new Transaction.TimestampBean();
                            /**
                             * 时间戳
                             */
                            mTimestampBean.setUnix(transaction.timestamp);
                            signingTransaction.timestamp = mTimestampBean;
                            // sign has to run after every field above is set, and computeId and
                            // the signature reads must follow it, as they rely on the state it
                            // leaves.
                            signingTransaction.sign(passphrase);

                            transaction.id = signingTransaction.computeId();
                            transaction.senderPublicKey = signingTransaction.secondPublicKey;
                            transaction.signature = signingTransaction.signature;


                            StringBuilder sb = new StringBuilder();
                            sb.append("id:" + transaction.id + "\n");
                            sb.append("recipientId:" + transaction.recipientId + "\n");
                            sb.append("senderPublicKey:" + transaction.senderPublicKey + "\n");
                            sb.append("signature:" + transaction.signature + "\n");
                            sb.append("vendorField:" + transaction.vendorField + "\n");
                            sb.append("amount:" + transaction.amount + "\n");
                            sb.append("network:" + transaction.network + "\n");
                            sb.append("timestamp:" + transaction.timestamp + "\n");
                            sb.append("version:" + transaction.version + "\n");
                            sb.append("fee:" + transaction.fee + "\n");
                            sb.append("asset:" + transaction.asset + "\n");
                            sb.append("type:" + transaction.type);

                            // Logs every submitted field, one per line, before the request is
                            // sent.
                            Logger.i(sb.toString());


                            // The callbacks only post messages: what 2 carries the returned string
                            // under id, what 3 the error under error, and mHandler acts on them on
                            // the main thread.
                            ArkService.getInstance(mContext)
                                    .saveTransaction(transaction, new ArkService.SaveTransactionCallback() {
                                        @Override
                                        public void success(String s) {
                                            Message msg1 = new Message();
                                            msg1.what = 2;
                                            Bundle mBData1 = new Bundle();
                                            mBData1.putString("id", s);
                                            msg1.setData(mBData1);
                                            mHandler.sendMessage(msg1);
                                        }

                                        @Override
                                        public void failure(String error) {

                                            Message msg1 = new Message();
                                            msg1.what = 3;
                                            Bundle mBData1 = new Bundle();
                                            mBData1.putString("error", error);
                                            msg1.setData(mBData1);
                                            mHandler.sendMessage(msg1);
                                        }
                                    });


                        } else {
                            Toast.makeText(mContext, "" + ResUtils.getString(R.string.lack_of_balance), Toast.LENGTH_SHORT).show();

                        }
                    } else {

                        Toast.makeText(mContext, "" + ResUtils.getString(R.string.quantity_must_not_be_less_than) + "0.1", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {


                // Reached when Is_hf is false, whatever the amount.
                Toast.makeText(mContext, "" + ResUtils.getString(R.string.incorrect_wallet_address), Toast.LENGTH_SHORT).show();

            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("adds");
            mEtPaymentDizhi.setText(result);

        }
    }


    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may show toasts and finish the activity.
     */
    private Handler mHandler = new Handler() {
        @SuppressLint("StringFormatMatches")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 fills the amount field with the whole Balance in coins to two decimals,
            // e.g. 250000000 as 2.5 coins.
            if (msg.what == 1) {

                /**
                 * 余额显示
                 */
                String s2 = String.format("%.2f", (double) Balance / 1E08);
                mEtPaymentJine.setText(s2);
            } else if (msg.what == 2) {

                Toast.makeText(mContext, ResUtils.getString(R.string.payment) + ResUtils.getString(R.string.success), Toast.LENGTH_SHORT).show();
                // The result is set before finish so the caller receives RESULT_OK for this
                // screen.
                setResult(RESULT_OK);
                finish();
            } else if (msg.what == 3) {

                // A failure keeps the screen open with the form filled, so the user can try again,
                // which goes through EnterCodeActivity once more.
                Toast mToast = Toast.makeText(mContext, ResUtils.getString(R.string.payment) + ResUtils.getString(R.string.failure), Toast.LENGTH_LONG);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        }
    };
}
