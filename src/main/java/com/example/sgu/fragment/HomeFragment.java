/*
 * Shows the wallet list with a combined balance on the home screen. setData reads the wallets from
 * ArkService into the static wallets list and hands off to loadBalances, which fetches one balance
 * at a time through callbacks. When that chain runs out, it either builds the RecyclerView with
 * getRv or refreshes the existing adapter, and showTotal then sums the balances into the header.
 * Work that must wait is queued on MyHandler, and the static wallets list is the state shared by
 * the adapter, the click handlers and the sorting dialog. Reloads are started by onResume,
 * onLazyLoad, pull-to-refresh, a row's other or delete action and a local broadcast.
 */
package com.example.sgu.fragment;

import android.animation.AnimatorSet;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sgu.R;
import com.example.sgu.activity.GenerateWalletActivity;
import com.example.sgu.activity.MnemonicActivity;
import com.example.sgu.activity.WalletDetailsActivity;
import com.example.sgu.adapter.RecyclerViewAdapter;
import com.example.sgu.base.BaseFragment;
import com.example.sgu.bean.Wallet;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.AnimationTool;
import com.example.sgu.tool.BarTool;
import com.example.sgu.utils.ArkService;
import com.example.sgu.widget.dialog.BaseDialog;
import com.example.sgu.widget.gyroscope.GyroscopeImageView;
import com.example.sgu.widget.gyroscope.GyroscopeManager;
import com.example.sgu.widget.gyroscope.GyroscopeTransFormation;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives row clicks from RecyclerViewAdapter through onSlidingViewClickListener; getRv hands
 * this fragment to each new adapter.
 */
public class HomeFragment extends BaseFragment implements RecyclerViewAdapter.onSlidingViewClickListener {
    @BindView(R.id.iv_home_eyes)
    ImageView ivHomeEyes;
    @BindView(R.id.iv_home_eyes2)
    ImageView ivHomeEyes2;
    @BindView(R.id.tv_home_zzc)
    TextView tvHomeZzc;
    @BindView(R.id.tv_home_zzc2)
    TextView tvHomeZzc2;
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.iv_home_sort)
    ImageView ivHomeSort;
    @BindView(R.id.iv_home_bg)
    GyroscopeImageView ivHomeBg;
    @BindView(R.id.iv_home_daoru)
    ImageView ivHomeDaoru;
    @BindView(R.id.iv_home_chjian)
    ImageView ivHomeChjian;
    @BindView(R.id.rl_home_addto)
    RelativeLayout rlHomeAddto;

    /**
     * Root view inflated in createView; init looks up the refresh layout inside it, so createView
     * must run first.
     */
    View mView;
    private RecyclerViewAdapter rvAdapter;
    private SwipeRefreshLayout swiperefreshlayout;
    private BaseDialog mBaseDialog;
    private BroadcastReceiver broadcastReceiver;

    /**
     * Static, so every HomeFragment instance sees one list; setData swaps in a new list object,
     * which is what the balance callbacks compare against.
     */
    public static List<Wallet> wallets = new ArrayList<>();

    /**
     * True while tvHomeZzc, the text showTotal fills, is the one shown; the eye icon toggles it.
     */
    private boolean isopen=true;
    /**
     * Whether the add menu rlHomeAddto is open; choosing import or create resets it to false.
     */
    private Boolean isopenaddto=false;
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }
    /**
     * Raw sum of all wallet balances, recomputed from zero on each showTotal and divided by
     * 100_000_000 for display.
     */
    long totalBalance = 0;
    /**
     * Created with the fragment, so it is tied to the looper of the constructing thread;
     * everything posted or sent to it runs there in the order queued.
     */
    private MyHandler mMyHandler = new MyHandler(this);

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the static wallets list, so it must match the order the adapter was
        // built from; the wallet travels as a Serializable extra under the key "wallet".
        Intent _intent=new Intent(getContext(), WalletDetailsActivity.class);
        Wallet wallet= wallets.get(position);
        Bundle _bundle=new Bundle();
        _bundle.putSerializable("wallet",wallet);
        _intent.putExtras(_bundle);
        startActivity(_intent);
    }
    @Override
    public void onOtherClick(View view, int position) {
        // Both the other-area click and the delete button reload the whole list and every balance
        // rather than patching one row.
        setData();
    }
    @Override
    public void onDeleteBtnClick(View view, int position) {
        setData();
    }
    //在判断view可见的方法里处理逻辑
    @Override
    public void onLazyLoad() {
        setData();
    }


    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false so that the fragment framework adds the view to the container
        // itself.
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        ImmersionBar.with(getActivity()).transparentStatusBar().init();
        BarTool.StatusBarLightMode(getActivity());
        return mView;
    }

    @Override
    public void init() {
        // Not bound through ButterKnife, so it is looked up by hand from mView.
        swiperefreshlayout=mView.findViewById(R.id.swiperefreshlayout);
        // 布局完成后按控件尺寸加载陀螺仪背景图
        ivHomeBg.post(new Runnable() {
            @Override
            public void run() {
                // Inside post the view has been laid out, so width and height are its real size
                // rather than 0 as before layout, and the transformation is built for that size.
                int width=ivHomeBg.getWidth();
                int height=ivHomeBg.getHeight();
                Picasso.get().load(R.drawable.iqc_home_bg1).
                        transform(new GyroscopeTransFormation(width,height)).into(ivHomeBg);
            }
        });

        swiperefreshlayout.setRefreshing(false);
        // 设置下拉进度的背景颜色，默认就是白色的
        swiperefreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置下拉进度的主题颜色
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_light,android.R.color.holo_red_light,android.R.color.holo_orange_light);
        // 下拉时触发SwipeRefreshLayout的下拉动画，动画完毕之后就会回调这个方法
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swiperefreshlayout.setRefreshing(true);
                //下拉刷新 获取钱包表数据
                if(wallets!=null){
                    // Clearing and notifying first empties the visible rows at once, before
                    // setData reads the wallets again and starts the balance chain.
                    wallets.clear();
                    if (rvAdapter != null) {
                        rvAdapter.notifyDataSetChanged();
                    }
                    setData();
                }

                //延迟2秒
                mMyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the fixed delay the spinner stops and the list is rebuilt in plain
                        // order with whatever balances have arrived by then; a chain still running
                        // refreshes that new adapter when it ends.
                        swiperefreshlayout.setRefreshing(false);
                        if(wallets!=null){
                            getRv(true);
                        }
                    }
                }, 2000);
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register in onResume, so the gyroscope listener is active only between
        // resume and pause.
        GyroscopeManager.getInstance().unregister(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads the wallets and their balances.
        setData();

        GyroscopeManager.getInstance().register(getActivity());
    }

    //界面 添加钱包
    @OnClick({R.id.iv_home_eyes, R.id.iv_home_eyes2, R.id.iv_home_sort,R.id.iv_home_daoru,R.id.iv_home_chjian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_home_eyes://点击眼睛
                // Swaps which of the two header texts is visible, together with the eye icon.
                if(isopen){
                    isopen=false;
                    ivHomeEyes.setImageResource(R.drawable.iqc_home_closed_eyes);
                    tvHomeZzc2.setVisibility(View.VISIBLE);
                    tvHomeZzc.setVisibility(View.INVISIBLE);
                }else{
                    isopen=true;
                    ivHomeEyes.setImageResource(R.drawable.iqc_home_eyes);
                    tvHomeZzc.setVisibility(View.VISIBLE);
                    tvHomeZzc2.setVisibility(View.INVISIBLE);
                }
                break;
            // The second eye icon is bound to this method but has no action.
            case R.id.iv_home_eyes2:
                break;
            case R.id.iv_home_sort://展开或收起添加菜单
                // Closing plays popout first and hides the layout only after the same 1000 passed
                // to the animation, so the view stays visible while it animates out.
                if(isopenaddto){
                    isopenaddto=false;
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(AnimationTool.popout(rlHomeAddto, 1000));
                    animatorSet.start();
                    //延迟1秒
                    mMyHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlHomeAddto.setVisibility(View.GONE);
                        }
                    }, 1000);
                }else{
                    // The layout must be VISIBLE before popup starts, or the animation would run
                    // on a hidden view.
                    rlHomeAddto.setVisibility(View.VISIBLE);
                    isopenaddto=true;
                    //    渐显动画
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(AnimationTool.popup(rlHomeAddto, 1000));
                    animatorSet.start();
                }
                break;
            case R.id.iv_home_daoru://导入
                // Choosing import or create closes the menu at once, without the popout animation.
                isopenaddto=false;
                ActivityTool.skipActivity(getActivity(), MnemonicActivity.class);
                rlHomeAddto.setVisibility(View.GONE);
                break;
            case R.id.iv_home_chjian://创建
                ActivityTool.skipActivity(getActivity(), GenerateWalletActivity.class);
                isopenaddto=false;
                rlHomeAddto.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds and shows a bottom sheet with two sort options; each closes the dialog, sorts the
     * static list in reverse natural order of Wallet, logs each balance and rebuilds the list on
     * the handler.
     */
    private void getDialog() {
        // 首次使用，创建Dialog 参数(activity，透明度，显示的位置)
        mBaseDialog = new BaseDialog(getActivity(), 0.0f, Gravity.BOTTOM);
        // 设置全屏宽
        mBaseDialog.setFullScreenWidth();
        // 设置Dialog要展示的view
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_home_px, null);
        TextView tv_dialog_home_px_high = dialogView.findViewById(R.id.tv_dialog_home_px_high);
        TextView tv_dialog_home_px_low = dialogView.findViewById(R.id.tv_dialog_home_px_low);
        tv_dialog_home_px_high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseDialog.cancel();
                if(wallets!=null){
                    // Collections.reverseOrder relies on Wallet being Comparable and sorts in
                    // place, so onItemClick positions and loadBalances indexes all follow the new
                    // order.
                    Collections.sort(wallets,Collections.reverseOrder());
                    for (int i=0;i<wallets.size();i++){
                        Logger.i(wallets.get(i).getBalance()+"");
                    }
                    mMyHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Rebuilt with reverseLayout and stackFromEnd, so item 0 is drawn at
                            // the bottom and the list reads bottom-up.
                            getRv(false);
                        }
                    });
                }
            }
        });
        tv_dialog_home_px_low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseDialog.cancel();
                if(wallets!=null){
                    Collections.sort(wallets,Collections.reverseOrder());
                    for (int i=0;i<wallets.size();i++){
                        Logger.i(wallets.get(i).getBalance()+"");
                    }
                    mMyHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Same sort as the other option, but shown with the plain layout, item
                            // 0 at the top.
                            getRv(true);
                        }
                    });
                }
            }
        });
        mBaseDialog.setContentView(dialogView);
        // 展示dialog
        mBaseDialog.show();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver listens only on the app-local broadcast bus and is unregistered in
        // onDestroyView.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra("data");
                // Putting the constant first means a broadcast without a "data" extra is ignored
                // instead of throwing.
                if ("refresh".equals(data)) {
                    setData();
                }
            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }


    /**
     * A null list leaves the screen untouched. An empty list goes straight to loadBalances(-1) and
     * just refreshes the view.
     */
    public void setData() {
        // The instance is set up with the context before the static getWallets read.
        ArkService.getInstance(getContext());
        wallets = ArkService.getWallets();
        if (wallets != null ) {
            // Starting at size-1 makes loadBalances walk the list from index 0 forward.
            loadBalances(wallets.size()-1);
        }
    }

    // 依次查询每个钱包的余额，全部完成后刷新列表
    public int loadBalances(final int i ) {
        // i counts the wallets still to load after this one, and the wallet handled is at index
        // size - i - 1: for three wallets, i = 2, 1, 0 loads indexes 0, 1, 2, and i = -1 finishes.
        // Each step starts only from the previous success callback, so requests run one at a time.
        if (i < 0) {
            // First load: no adapter exists yet, so getRv builds it and then shows the total.
            if (rvAdapter == null) {
                mMyHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getRv(true);
                    }
                });
            } else {
                // Message 3 and the posted setData share the handler queue, so the total is
                // recomputed first and the adapter receives the list after.
                Message message = new Message();
                message.what = 3;
                mMyHandler.sendMessage(message);
                mMyHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        rvAdapter.setData(wallets);
                    }
                });
            }
            // Returns 0 at the end of the chain, otherwise the i it was called with, as soon as
            // the request has been started.
            return 0;
        }else{
            try {
                // Captures the list this chain belongs to, for the identity check in the callback.
                final List<Wallet> list = wallets;
                ArkService.getWallet(wallets.get(wallets.size()-i - 1), new ArkService.GetWalletCallback() {
                    @Override
                    public void success(Long myBalance, String vote) {
                        // A later setData has replaced the list and runs its own chain.
                        if (list != wallets) {
                            return;
                        }
                        wallets.get(wallets.size()-i - 1).setBalance(myBalance);
                        wallets.get(wallets.size()-i - 1).setVote(vote);
                        Log.i("aaaaaab",(wallets.size()-i - 1 )+"=====" +myBalance);
                        loadBalances(i - 1);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // A failed request leaves that wallet's balance as it was and moves on, so one
                // error does not stop the chain.
                loadBalances(i - 1);
            }
        }
        return i;
    }
    /**
     * Creates a fresh layout manager and adapter on every call, bound to whatever list wallets
     * holds now; true gives top-down order, false the reversed layout.
     */
    private void getRv(boolean _paixu) {
        LinearLayoutManager _linearLayoutManager = new LinearLayoutManager(getActivity());
        if(_paixu){
            rvHome.setLayoutManager(_linearLayoutManager);
        }else{
            _linearLayoutManager.setStackFromEnd(true);//列表再底部开始展示，反转后由上面开始展示
            _linearLayoutManager.setReverseLayout(true);//列表翻转
            rvHome.setLayoutManager(_linearLayoutManager);
        }

        // Assigning rvAdapter here is what makes later loadBalances runs refresh this adapter
        // instead of rebuilding it.
        rvAdapter = new RecyclerViewAdapter(getActivity(), wallets);
        rvHome.setAdapter(rvAdapter);
        rvHome.setItemAnimator(new DefaultItemAnimator());
        rvAdapter.setOnSlidListener(this);
        rvAdapter.notifyDataSetChanged();
        // Posted, so the total is computed after this rebuild has been set up.
        mMyHandler.post(new Runnable() {
            @Override
            public void run() {
                showTotal();
            }
        });
    }

    private void showTotal() {
        // Reset first, since the field keeps the previous sum between calls.
        totalBalance = 0;
        if (wallets != null) {
            for (int i = 0; i < wallets.size(); i++) {
                totalBalance = totalBalance + wallets.get(i).getBalance();
            }
        }
        // The sum is divided by 100_000_000 and rounded to two places in the default locale:
        // 250_000_000 gives 2.50, shown as "2.50§".
        String total = String.format("%.2f", new Object[]{totalBalance / 100_000_000D});
        total = total + "§";
        tvHomeZzc.setText(total);
    }

    /**
     * Holds the fragment only weakly, so queued messages do not keep it alive. Message 3, sent
     * after a reload, shows the new total.
     */
    private static class MyHandler extends Handler {
        /**
         * Cleared once the fragment is collected; handleMessage then drops the message.
         */
        private WeakReference<HomeFragment> mFragmentWeakReference;

        MyHandler(HomeFragment myFragment) {
            mFragmentWeakReference = new WeakReference<>(myFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final HomeFragment fragment = mFragmentWeakReference.get();
            if (fragment == null) {
                return;
            }
            // Only what == 3 is acted on; other codes are ignored.
            switch (msg.what) {
                case 3:
                    fragment.showTotal();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mView != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        EventBus.getDefault().unregister(this);
        // Matches the registration in onActivityCreated.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }
}
