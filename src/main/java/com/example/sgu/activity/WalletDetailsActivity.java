/*
 * Shows one wallet, passed in the intent under "wallet": its address, name and balance, a
 * three-tab pager of transaction fragments, and a full-screen menu of wallet actions. getdata asks
 * ArkService for the balance and the transactions, and the callbacks post message codes to
 * mHandler. On a new balance, mHandler formats it into the balance view and calls gettj, which
 * records one balance point per day in shared preferences. Those stored lists feed the chart
 * opened from the menu. getdata runs in onCreate and onResume, after a screen started with request
 * code 1 returns RESULT_OK, and when the node dialog closes.
 */
package com.example.sgu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.sgu.R;
import com.example.sgu.ark.crypto.transactions.Transaction;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.bean.Wallet;
import com.example.sgu.listener.CancleListener;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.BarTool;
import com.example.sgu.tool.SPTool;
import com.example.sgu.tool.TimeTool;
import com.example.sgu.utils.ArkService;
import com.example.sgu.utils.DataFragment;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.utils.Utils;
import com.example.sgu.utils.ZXingUtils;
import com.example.sgu.widget.BaseToast;
import com.example.sgu.widget.dialog.BaseDialog;
import com.example.sgu.widget.dialog.DeleteWalletDialog;
import com.example.sgu.widget.dialog.ZcDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WalletDetailsActivity extends BaseActivity implements View.OnClickListener {

    private BaseDialog mBaseDialog;
    private BaseDialog mBaseDialog_jiedian;
    private BaseDialog mBaseDialog_menu;
    private ImageView mIvWdBack;
    private ImageView mIvWdMenu;
    private TextView mTvWd;
    private TextView mTvWdAdds;
    private TabLayout mTlWd;
    private ViewPager mVpWd;
    private Fragment[] mFragments;
    private TextView mTvWdFukuan;
    private TextView mTvWdShoukuan;
    private LinearLayout mRlWd;
    /**
     * Read from the intent in onCreate before initView, which calls getAddress on it at once, so
     * the extra must be present.
     */
    public Wallet wallet;
    private ImageView mIvWdQr;
    private ImageView mIvWdCopy;
    private TextView tv_wd_name;
    /**
     * Set only when a balance message is handled, and passed to PaymentActivity as "yue"; it is
     * still null if pay is tapped before the first balance arrives.
     */
    private String balanceText;
    /**
     * Tab titles in pager order, matched by index to the fragments.
     */
    private List<String> mStrings=new ArrayList<>();
    /**
     * Parallel lists of day labels ("MM-dd") and balances in whole units; entry i of one pairs
     * with entry i of the other.
     */
    private List<String> mStringsx=new ArrayList<>();
    private List<String> mStringsy=new ArrayList<>();
    private boolean isopenewm = false;
    /**
     * Cleared by gettj when today's label is already stored, so no second point is added that day.
     */
    private boolean istjia = true;
    /**
     * Raw balance from ArkService; every display divides it by 1e8, so 250000000 becomes 2.5.
     */
    private long Balance = 0;
    /**
     * Message shown in the toast for handler code 4, written before that message is posted.
     */
    private String error = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_details);
        ImmersionBar.with(this).transparentStatusBar().init();
        // Order matters: wallet must be set before initView, views must exist before initData
        // wires the pager, and getdata's handler writes into mTvWd.
        wallet= (Wallet) getIntent().getSerializableExtra("wallet");
        initView();
        initData();
        getdata();

    }
    private void initView() {
        mIvWdBack = (ImageView) findViewById(R.id.iv_wd_back);
        mIvWdBack.setOnClickListener(this);
        mIvWdMenu = (ImageView) findViewById(R.id.iv_wd_menu);
        mIvWdMenu.setOnClickListener(this);
        tv_wd_name =  findViewById(R.id.tv_wd_name);

        mTvWd = (TextView) findViewById(R.id.tv_wd);
        mTvWd.setOnClickListener(this);
        mTvWdAdds = (TextView) findViewById(R.id.tv_wd_adds);
        mTvWdAdds.setOnClickListener(this);
        mTlWd = (TabLayout) findViewById(R.id.tl_wd);
        mTlWd.setOnClickListener(this);
        mVpWd = (ViewPager) findViewById(R.id.vp_wd);
        mVpWd.setOnClickListener(this);
        mTvWdFukuan = (TextView) findViewById(R.id.tv_wd_fukuan);
        mTvWdFukuan.setOnClickListener(this);
        mTvWdShoukuan = (TextView) findViewById(R.id.tv_wd_shoukuan);
        mTvWdShoukuan.setOnClickListener(this);
        mRlWd = (LinearLayout) findViewById(R.id.rl_wd);
        mRlWd.setOnClickListener(this);
        // This view's text, not wallet, is what the QR and copy actions later read.
        mTvWdAdds.setText(wallet.getAddress());
        if (wallet.getUsername() != null) {
            tv_wd_name.setText(wallet.getUsername());
        }else {
            // Falls back to the generic wallet label when no username was saved.
            tv_wd_name.setText("" + ResUtils.getString(R.string.wallet));
        }



        mIvWdQr = (ImageView) findViewById(R.id.iv_wd_qr);
        mIvWdQr.setOnClickListener(this);
        mIvWdCopy = (ImageView) findViewById(R.id.iv_wd_copy);
        mIvWdCopy.setOnClickListener(this);

    }
    private void initData() {
        // Titles are added as all, payment, receipt, so the fragment array must use the same
        // order.
        mFragments = DataFragment.getWdFragments();
        mStrings.add(""+ResUtils.getString(R.string.all));
        mStrings.add(""+ResUtils.getString(R.string.payment));
        mStrings.add(""+ResUtils.getString(R.string.receipt));
        WalletDetailsActivity.MyPagerAdapter adapter = new WalletDetailsActivity.MyPagerAdapter(getSupportFragmentManager(), mFragments, mStrings);
        mVpWd.setAdapter(adapter);
        mVpWd.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTlWd));
        // A limit of 3 keeps every other page attached, so with three tabs no fragment view is
        // destroyed while switching.
        mVpWd.setOffscreenPageLimit(3);
        mTlWd.setupWithViewPager(mVpWd);
        mVpWd.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTlWd));
        mTlWd.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the tapped tab, keeping both widgets in step in that
                // direction too.
                mVpWd.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    /**
     * Serves the given fragments by position; positions other than 0 to 2 fall through and return
     * null, so the array and title list are expected to hold three entries each.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private List<String> mStrings;
        Fragment[] mFragments;

        public MyPagerAdapter(FragmentManager fm, Fragment[] fragments, List<String> strings) {
            super(fm);
            this.mFragments = fragments;
            this.mStrings = strings;
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = mFragments[0];
                    break;
                case 1:
                    fragment = mFragments[1];
                    break;

                case 2:
                    fragment = mFragments[2];
                    break;
            }
            return fragment;
        }


        @Override
        public int getCount() {

            // Page count comes from the array while titles come from the list, so the two must be
            // the same length.
            return mFragments.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mStrings.get(position);
        }
    }

    /**
     * Loads the date and balance lists stored under "x" and "y" plus the address. When nothing is
     * stored for x, today's label and balance are appended to the in-memory lists. Otherwise both
     * lists are replaced by the stored ones, and the pair is appended only if today's label is
     * absent. Example: stored labels hold only today, so nothing is added; stored labels lack
     * today and Balance is 150000000, so the label and "1.5" are appended. Only the first balance
     * seen each day is kept.
     */
    private void gettj(){
        String date = TimeTool.getCurTimeString(new SimpleDateFormat("MM-dd"));
        String storedx = SPTool.getString(mContext,"x"+wallet.getAddress());
        Gson gsonx = new Gson();
        Type typex = new TypeToken<List<String>>() {}.getType();
        String storedy = SPTool.getString(mContext,"y"+wallet.getAddress());
        Gson gsony = new Gson();
        Type typey = new TypeToken<List<String>>() {}.getType();
        // Gson returns null for an absent or empty stored string, which marks the first run for
        // this address.
        if (gsonx.fromJson(storedx, typex)==null){
            mStringsx.add(""+date);

            mStringsy.add(""+Balance/1e8);
        }else {
            mStringsx = gsonx.fromJson(storedx, typex);
            mStringsy = gsony.fromJson(storedy, typey);
            istjia=true;
            // Scans every stored label; one match is enough to block the append.
            for (int i=0;i<mStringsx.size();i++){ if (mStringsx.get(i).equals(date)){
                istjia=false;
                Logger.i("重复了");}}
            if (istjia){
                Logger.i("添加");
                mStringsx.add(""+date);

                mStringsy.add(""+Balance/1e8);
            }
        }
        // Both lists are written back on every call, even when unchanged, so the two keys stay in
        // step.
        String jsonx = new Gson().toJson(mStringsx);
        SPTool.putString(mContext,"x"+wallet.getAddress(),jsonx);
        String jsony = new Gson().toJson(mStringsy);
        SPTool.putString(mContext,"y"+wallet.getAddress(),jsony);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wd_back:
                ActivityTool.finishActivity(this);
                break;
            case R.id.iv_wd_menu:
                getDialog();
                break;
            case R.id.tv_wd:
                break;
            case R.id.tv_wd_adds:
                break;
            case R.id.tl_wd:
                break;
            case R.id.vp_wd:
                break;
            case R.id.tv_wd_fukuan://进入转账界面
                Intent intent = new Intent(mContext, PaymentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("wallet", wallet);
                bundle.putString("yue", balanceText);
                intent.putExtras(bundle);
                // Request code 1 lets onActivityResult refresh the balance after a completed
                // payment.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_wd_shoukuan://弹出收款二维码
                // Both QR actions encode the same address; false shows the address text under the
                // code, true hides it.
                getDialogewm(mTvWdAdds.getText().toString(),false);
                break;
            case R.id.rl_wd:
                break;
            case R.id.iv_wd_qr://弹出个人的二维码
                getDialogewm(mTvWdAdds.getText().toString(),true);
                break;
            case R.id.iv_wd_copy://复制地址
                Utils.CopyText(mContext,mTvWdAdds.getText().toString());


                mBaseDialog = new BaseDialog(mContext, 0.f, Gravity.CENTER);
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_fuzhichenggong, null);
                mBaseDialog.setContentView(inflate);

                mBaseDialog_jiedian = new BaseDialog(mContext, 0.f, Gravity.CENTER);
                View inflate_jiedian = LayoutInflater.from(mContext).inflate(R.layout.dialog_jiedian, null);
                mBaseDialog_jiedian.setContentView(inflate_jiedian);
                // Copies first, then shows the confirmation built just above; mBaseDialog now
                // points to this dialog.
                mBaseDialog.show();


                break;
        }
    }

    /**
     * Builds a full-width bottom dialog with a 300dp square QR code of adds. Tapping the address
     * text copies the address view's text rather than adds; both callers pass that same text.
     */
    private void getDialogewm(String adds,boolean isgone) {
        mBaseDialog = new BaseDialog(mContext, 0.f, Gravity.BOTTOM);
        mBaseDialog.setFullScreenWidth();
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_ewm, null);
        TextView adds_text = inflate.findViewById(R.id.tv_dialog_adds);
        ImageView ewm = inflate.findViewById(R.id.img_dialog_ewm);
        if (isgone){
            adds_text.setVisibility(View.GONE);
        }else {
            adds_text.setVisibility(View.VISIBLE);
            adds_text.setText(""+adds);
        }
        adds_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.CopyText(mContext, mTvWdAdds.getText().toString());
            }
        });

        ewm.setImageBitmap(ZXingUtils.createQRImage(adds,Utils.dip2px(mContext,300f),Utils.dip2px(mContext,300f)));
        mBaseDialog.setContentView(inflate);
        mBaseDialog.show();
    }



    /**
     * Starts two independent requests. A successful balance fetch posts code 2; a failed
     * transaction fetch posts code 4 with its message. An IOException thrown by either call posts
     * code 4 as well. Results reach the views only through mHandler.
     */
    public void getdata() {
        try {
            ArkService.getWallet(this.wallet, new ArkService.GetWalletCallback() {
                @Override
                public void success(Long balance, String vote) {
                    Log.i(">>>>>", "success: "+ balance);
                    // Balance and vote are stored before the message is posted, so the handler
                    // reads the new value.
                    Balance = balance;
                    wallet.setVote(vote);
                    Message message = new Message();
                    message.what = 2;
                    mHandler.sendMessage(message);

                }
            });
        } catch (IOException e) {
            // A failed balance call does not stop the transaction request below.
            e.printStackTrace();
            error = "" + e.getMessage();
            Message message = new Message();
            message.what = 4;
            mHandler.sendMessage(message);
        }

        try {
            ArkService.getTransactions(wallet, new ArkService.GetTransactionsCallback() {
                @Override
                public void failure(String error) {
                    // Qualified with the outer class because the parameter of the same name hides
                    // the field.
                    WalletDetailsActivity.this.error = error;
                    Message message = new Message();
                    message.what = 4;
                    mHandler.sendMessage(message);
                }

                @Override
                public void success(List<Transaction> transactions) {
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            error = "" + e.getMessage();
            Message message = new Message();
            message.what = 4;
            mHandler.sendMessage(message);
        }

    }

    /**
     * Created on the main thread, so the network callbacks hand results over through messages and
     * the views change only here. Code 2 means a new balance arrived; code 4 means a request
     * failed, with the text kept in error.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 1 and 3 are accepted but do nothing.
            if (msg.what == 1) {

            } else if (msg.what == 2) {
                Logger.d(""+Balance);
                // Converts to whole units and keeps two decimals, so 123456789 shows as "1.23§"
                // (in the default locale).
                balanceText = String.format("%.2f", Balance/1e8) + "§";
                mTvWd.setText(balanceText);
                // Runs after the balance is known, so today's chart point uses the fetched value.
                gettj();
            } else if (msg.what == 3) {
            } else if (msg.what == 4) {
                BaseToast.showToast("" + error);
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by the payment and node screens, so either one returning OK
        // refreshes.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getdata();
        }
    }

    /**
     * Shows a full-screen menu whose immersion bar is tied to the dialog. Each entry highlights
     * its row, cancels the menu and destroys that bar before acting. The menu cannot be cancelled,
     * so it closes only through its back image, the caidan area or an entry.
     */
    private void getDialog() {
        mBaseDialog_menu = new BaseDialog(mContext, 5, Gravity.NO_GRAVITY);
        mBaseDialog_menu.setFull();
        ImmersionBar.with(this,mBaseDialog_menu).init();

        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_caidan, null);

        final ImageView img_back = inflate.findViewById(R.id.img_dialog_menu_back);
        final RelativeLayout jiedian = inflate.findViewById(R.id.rl_dialog_jiedian);
        final RelativeLayout toupiao = inflate.findViewById(R.id.rl_dialog_toupiao);
        final RelativeLayout beifen = inflate.findViewById(R.id.rl_dialog_beifen);
        final RelativeLayout biaoqian = inflate.findViewById(R.id.rl_dialog_biaoqian);
        final RelativeLayout tongji = inflate.findViewById(R.id.rl_dialog_tongji);
        final RelativeLayout shanchu = inflate.findViewById(R.id.rl_dialog_shanchu);
        final RelativeLayout caidan = inflate.findViewById(R.id.rl_dialog_caidan);

        caidan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseDialog_menu.cancel();
                ImmersionBar.destroy(mContext, mBaseDialog_menu);
            }
        });

        jiedian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is highlighted before the menu closes, so the tap gives feedback.
                jiedian.setBackground(ResUtils.getDrawable(R.drawable.bg_xuanzhong));
                mBaseDialog_menu.cancel();
                ImmersionBar.destroy(mContext, mBaseDialog_menu);
                // Sets the status bar colour again after the menu's bar is destroyed, before the
                // node dialog appears.
                BarTool.setStatusBarColor(mContext, R.color.bg_232);
                // This local hides the field of the same name. The callback refreshes data
                // whatever value it receives.
                ZcDialog mBaseDialog = new ZcDialog(mContext,wallet,new CancleListener() {
                    @Override
                    public void iscancle(Boolean isc) {
                        getdata();
                    }
                });
                mBaseDialog.show();
                // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for fields inside
                // this dialog.
                mBaseDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        });



        biaoqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biaoqian.setBackground(ResUtils.getDrawable(R.drawable.bg_xuanzhong));
                mBaseDialog_menu.cancel();
                ImmersionBar.destroy(mContext, mBaseDialog_menu);
                Intent intent = new Intent(mContext, SetLabelActivity.class);
                intent.putExtra("wallet", wallet);
                intent.putExtra("type","2");
                startActivity(intent);
            }
        });

        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shanchu.setBackground(ResUtils.getDrawable(R.drawable.bg_xuanzhong));
                mBaseDialog_menu.cancel();
                ImmersionBar.destroy(mContext, mBaseDialog_menu);
                new DeleteWalletDialog(mContext, wallet, new CancleListener() {
                    @Override
                    public void iscancle(Boolean deleted) {
                        // Closes this screen only when the dialog reports the wallet was deleted;
                        // otherwise the details stay open.
                        if (deleted){
                            ActivityTool.finishActivity(mContext);
                        }

                    }
                }).show();
            }
        });
        beifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beifen.setBackground(ResUtils.getDrawable(R.drawable.bg_xuanzhong));
                mBaseDialog_menu.cancel();
                ImmersionBar.destroy(mContext, mBaseDialog_menu);
                Intent intent = new Intent(mContext, Mnemonic2Activity.class);
                intent.putExtra("wallet",wallet);
                startActivity(intent);

            }
        });
        tongji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tongji.setBackground(ResUtils.getDrawable(R.drawable.bg_xuanzhong));
                mBaseDialog_menu.cancel();
                ImmersionBar.destroy(mContext, mBaseDialog_menu);

                Intent intent = new Intent(mContext, LineChartActivity.class);
                // The cast holds because the lists start as ArrayList and Gson builds List types
                // as ArrayList.
                intent.putStringArrayListExtra("xdata",(ArrayList<String>)mStringsx);
                intent.putStringArrayListExtra("ydata",(ArrayList<String>)mStringsy);
                startActivity(intent);
            }
        });
        toupiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toupiao.setBackground(ResUtils.getDrawable(R.drawable.bg_xuanzhong));
                mBaseDialog_menu.cancel();
                ImmersionBar.destroy(mContext, mBaseDialog_menu);
                Intent intent = new Intent(mContext, NodeActivity.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable("wallet", wallet);
                intent.putExtras(bundle);
                // Request code 1 makes an OK return from the node screen refresh the balance.
                startActivityForResult(intent, 1);

            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseDialog_menu.cancel();
                ImmersionBar.destroy(mContext, mBaseDialog_menu);
            }
        });
        mBaseDialog_menu.setContentView(inflate);
        // The back key and outside taps leave the menu open.
        mBaseDialog_menu.setCancelable(false);
        mBaseDialog_menu.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes every time the screen returns to the foreground, including right after
        // onCreate's own fetch.
        getdata();
    }

}
