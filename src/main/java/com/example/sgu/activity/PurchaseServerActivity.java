/*
 * Lets the user pick a server rental term and price from tiers passed in the launching intent,
 * then places an order for the given address. onCreate reads the tier list, address and wallet,
 * and initView shows the first tier. A bottom dialog lists every tier with a check mark driven by
 * the shared booleanlist, and each tapped row updates months and price. The purchase button sends
 * those current values through order, whose response is handled on the main thread and, on
 * success, forwards the order data and wallet to EnterPasswordActivity.
 */
package com.example.sgu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.sgu.base.BaseActivity;
import com.example.sgu.bean.GetmineindexBean;
import com.example.sgu.bean.PostmineserverorderBean;
import com.example.sgu.bean.Wallet;
import com.example.sgu.okhttp.BaseCallBack;
import com.example.sgu.okhttp.MovieUtils;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.SPTool;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.widget.dialog.BaseDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 购买服务器
 */
public class PurchaseServerActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvPsJiage;
    private TextView mTvPsTime;
    private RelativeLayout mRlPsTime;
    private LinearLayout mLlPs;
    private TextView mTvPsLijigoumai;
    private ImageView mIvBottomBg;
    private DialogAdapter mAdapter;
    /**
     * Check state per tier, indexed like mServerPricesBeans; convert reads it by layout position,
     * so it must hold at least as many entries as the tier list.
     */
    private List<Boolean> booleanlist = new ArrayList<>();
    /**
     * Address taken from the intent extra "adds"; it is sent with the order and passed on to the
     * password screen.
     */
    private String adds;
    private Wallet mWallet;
    private List<GetmineindexBean.DataBean.ConfigBean.ServerPricesBean> mServerPricesBeans = new ArrayList<>();
    /**
     * Currently chosen term and price as strings. They start as tier 0, change on each row tap in
     * the dialog, and order sends whatever they hold at that moment.
     */
    private String months;
    private String price;
    /**
     * Built during field initialisation with no Looper argument, so it binds to the thread
     * creating the activity, the main thread; order posts its UI work here.
     */
    private MyHandler mMyHandler = new MyHandler(this);
    private ImageView mIvPsBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_server);
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .init();
        // The intent must carry a serializable list under "ServerPricesBean"; if the extra is
        // missing this is null and the size log below throws.
        mServerPricesBeans = (List<GetmineindexBean.DataBean.ConfigBean.ServerPricesBean>) getIntent().getSerializableExtra("ServerPricesBean");
        Logger.d(mServerPricesBeans.size());
        adds = getIntent().getStringExtra("adds");
        mWallet = (Wallet) getIntent().getSerializableExtra("wallet");
        initView();
    }

    private void initView() {
        mIvPsBg = (ImageView) findViewById(R.id.iv_si_bg);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvPsJiage = (TextView) findViewById(R.id.tv_ps_jiage);
        mTvPsTime = (TextView) findViewById(R.id.tv_ps_time);
        mRlPsTime = (RelativeLayout) findViewById(R.id.rl_ps_time);
        mRlPsTime.setOnClickListener(this);
        mLlPs = (LinearLayout) findViewById(R.id.ll_ps);
        mTvPsLijigoumai = (TextView) findViewById(R.id.tv_ps_lijigoumai);
        mTvPsLijigoumai.setOnClickListener(this);
        mIvBottomBg = (ImageView) findViewById(R.id.iv_bottom_bg);

        // Defaults to the first tier, so the list needs at least one entry. For a tier of 3 months
        // at 30, the labels read as the price string, "：30§", and "3" followed by the month
        // string.
        months = String.valueOf(mServerPricesBeans.get(0).getMonth());
        price = String.valueOf(mServerPricesBeans.get(0).getPrice());
        mTvPsJiage.setText(ResUtils.getString(R.string.price) + "：" + price + "§");
        mTvPsTime.setText(months + ResUtils.getString(R.string.month));

        // Any stored language other than "en" falls back to the Chinese background and prompt
        // images.
        if (SPTool.getString(mContext, "language").equals("ch")) {
            mIvPsBg.setImageResource(R.drawable.ps_bg);
            mIvBottomBg.setImageResource(R.drawable.ps_prompt);
        } else if (SPTool.getString(mContext, "language").equals("en")) {
            mIvPsBg.setImageResource(R.drawable.ps_bg_en);
            mIvBottomBg.setImageResource(R.drawable.ps_prompt_en);
        } else {
            mIvPsBg.setImageResource(R.drawable.ps_bg);
            mIvBottomBg.setImageResource(R.drawable.ps_prompt);
        }


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityTool.finishActivity(mContext);
                break;
            case R.id.tv_ps_lijigoumai://服务器购买
                // Sends the field values, which hold the last tapped tier even if the dialog was
                // closed without confirming.
                order(adds, months, price);
                break;
            case R.id.rl_ps_time:
                // Zero dim amount, pinned to the bottom and stretched to full width; a fresh
                // dialog and adapter are built on every tap of the time row.
                final BaseDialog mBaseDialog = new BaseDialog(mContext, 0f, Gravity.BOTTOM);
                mBaseDialog.setFullScreenWidth();
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.dialog_bl_xuanze, null);
                TextView tvQueren = view1.findViewById(R.id.tv_dialog_check_queren);
                TextView tvTitle = view1.findViewById(R.id.tv_bl_xuanze_title);
                tvTitle.setText("" + ResUtils.getString(R.string.selecttiem));
                RecyclerView rvDataList = view1.findViewById(R.id.rv_dialog_check);
                //确认按钮
                tvQueren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the labels refresh here; months and price were already set by the
                        // row taps.
                        mTvPsTime.setText(months + ResUtils.getString(R.string.month));
                        mTvPsJiage.setText(ResUtils.getString(R.string.price) + "：" + price + "§");
                        mBaseDialog.cancel();
                    }
                });

                // The adapter constructor appends one false per tier to booleanlist.
                mAdapter = new DialogAdapter(R.layout.item_dialog_bl_rv, mServerPricesBeans);
                rvDataList.setLayoutManager(new LinearLayoutManager(mContext));
                rvDataList.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                        // Clearing and refilling leaves exactly one entry per tier before the
                        // tapped row is marked. With three tiers and position 1 the list becomes
                        // false, true, false, and notifyDataSetChanged rebinds every row so the
                        // old check clears.
                        booleanlist.clear();
                        initBooleanList(mServerPricesBeans);
                        booleanlist.set(position, true);
                        mAdapter.notifyDataSetChanged();
                        months = String.valueOf(mServerPricesBeans.get(position).getMonth());
                        price = String.valueOf(mServerPricesBeans.get(position).getPrice());
                    }
                });

                mBaseDialog.setContentView(view1);
                mBaseDialog.show();
                break;
        }
    }

    private void initBooleanList(List<GetmineindexBean.DataBean.ConfigBean.ServerPricesBean> mData) {
        for (int i = 0; i < mData.size(); i++) {
            booleanlist.add(false);
        }
    }

    public void order(final String adds, String months, String price) {
        MovieUtils.postmineserverorder(adds, months, price, new BaseCallBack<PostmineserverorderBean>(PostmineserverorderBean.class, mContext, false) {
            @Override
            public void onResponse(final PostmineserverorderBean response, int id) {
                // Posting to the main-thread handler makes the toast and the activity switch run
                // on the UI thread.
                mMyHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isStatus()) {

                            Bundle bundle = new Bundle();
                            // Each value becomes a string by concatenation, so a null field
                            // arrives as "null"; type "1" is fixed, and skipActivityAndFinish
                            // removes this screen.
                            bundle.putString("order_id", "" + response.getData().getOrder_id());
                            bundle.putString("recipient", "" + response.getData().getRecipient());
                            bundle.putString("coin", "" + response.getData().getCoin());
                            bundle.putString("adds", "" + adds);
                            bundle.putString("type", "1");
                            bundle.putSerializable("wallet", mWallet);
                            ActivityTool.skipActivityAndFinish(mContext, EnterPasswordActivity.class, bundle);
                        } else {
                            // A false status shows the server's message and keeps the user on this
                            // screen.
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
     * Holds the activity only weakly, so queued runnables do not keep a closed screen alive; order
     * uses it only through post.
     */
    private static class MyHandler extends Handler {
        private WeakReference<PurchaseServerActivity> mActivityWeakReference;

        MyHandler(PurchaseServerActivity activity) {
            this.mActivityWeakReference = new WeakReference<PurchaseServerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PurchaseServerActivity activity = mActivityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {

                }
            }
        }
    }

    /**
     * Declared as an inner, non-static class so it can reach booleanlist and initBooleanList of
     * the enclosing activity.
     */
    public class DialogAdapter extends BaseQuickAdapter<GetmineindexBean.DataBean.ConfigBean.ServerPricesBean, BaseViewHolder> {

        public DialogAdapter(int layoutResId, @Nullable List<GetmineindexBean.DataBean.ConfigBean.ServerPricesBean> data) {
            super(layoutResId, data);
            initBooleanList(data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, GetmineindexBean.DataBean.ConfigBean.ServerPricesBean bean) {

            // The layout position indexes booleanlist in the same order as the tier list.
            int position = helper.getLayoutPosition();
            helper.setText(R.id.tv_item_dialog_name, bean.getMonth() + ResUtils.getString(R.string.month));
            helper.setText(R.id.tv_item_dialog_adds, ResUtils.getString(R.string.price) + "：" + bean.getPrice() + "§");
            helper.setChecked(R.id.cb_item_dialog, booleanlist.get(position));
        }
    }

}
