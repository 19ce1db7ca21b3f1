/*
 * Shows a paged list of participants for the id and address passed in the launching intent.
 * Tapping a row's tv_item_canyu_chakan view opens a bottom dialog with a QR code of that row's
 * address. initView wires the adapter, and getdata requests one page; the response is posted to
 * the main-thread handler and handed to setData, which advances mNextPage and tells the adapter
 * whether more pages exist. The first request, load-more and retry all call getdata with
 * mNextPage, so a page counts as fetched only after its response arrives.
 */
package com.example.sgu.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.example.sgu.bean.GetCanyuBean;
import com.example.sgu.okhttp.BaseCallBack;
import com.example.sgu.okhttp.MovieUtils;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.utils.Utils;
import com.example.sgu.utils.ZXingUtils;
import com.example.sgu.widget.dialog.BaseDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ParticipateActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private String id;
    private String adds;
    /**
     * Read by the child click listener to find the tapped row's address, so it has to hold the
     * rows the adapter shows; that is why the first page's response list is assigned here before
     * setData passes it to the adapter.
     */
    private List<GetCanyuBean.DataBean> mDataBeans = new ArrayList<>();
    private RecyclerView mRvCanyu;
    private int ps;
    /**
     * Must agree with the "10" page size sent in getdata: a page with fewer rows than this is
     * taken as the last one, so a mismatch would stop loading early or ask for one extra page
     * after the last.
     */
    private static final int PAGE_SIZE = 10;
    private DialogAdapter mAdapter;
    /**
     * Next page to request, starting at 1. mNextPage == 1 at response time marks the first page, whose
     * rows replace the list instead of being appended.
     */
    private int mNextPage = 1;
    /**
     * Built while the activity is constructed on the main thread, so Runnables posted to it from
     * getdata's callback run there and may change the list and the adapter.
     */
    private MyHandler mMyHandler = new MyHandler(this);

    private static class MyHandler extends Handler {
        /**
         * Held weakly so a queued message alone does not keep a finished activity in memory;
         * handleMessage skips its work once the reference is cleared.
         */
        private WeakReference<ParticipateActivity> mActivityWeakReference;

        MyHandler(ParticipateActivity activity) {
            this.mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ParticipateActivity activity = mActivityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {

                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participate);
        ImmersionBar.with(this).transparentStatusBar().init();
        id = getIntent().getStringExtra("id");
        adds = getIntent().getStringExtra("adds");
        initView();
        getdata(mNextPage);
    }

    /**
     * 初始化
     */
    private void initView() {
        mIvBack = findViewById(R.id.iv_back);

        mIvBack.setOnClickListener(this);

        mRvCanyu = findViewById(R.id.rv_canyu);

        mAdapter = new DialogAdapter(R.layout.item_canyu_rv, mDataBeans);

        mRvCanyu.setLayoutManager(new LinearLayoutManager(mContext));
        mRvCanyu.setAdapter(mAdapter);

        // Asks for mNextPage, which already points past the last page received; e.g. after pages 1
        // and 2 have arrived it is 3.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getdata(mNextPage);
            }
        }, mRvCanyu);

        // Fires for the view registered with addOnClickListener in convert; position is checked
        // against mDataBeans so a position with no row behind it opens nothing.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < mDataBeans.size()) {
                    String adds = mDataBeans.get(position).getAddress();
                    getDialogewm(adds);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityTool.finishActivity(mContext);
                break;
        }
    }

    /**
     * 二维码显示
     */
    private void getDialogewm(String adds) {
        // The adds parameter shadows the field, so the dialog shows and encodes the tapped row's
        // address, not the one from the intent; tapping the text copies it through Utils.CopyText.
        BaseDialog mBaseDialog = new BaseDialog(mContext, 0.0f, Gravity.BOTTOM);
        mBaseDialog.setFullScreenWidth();
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_ewm_canyu, null);
        TextView mTvDialogAdds = mView.findViewById(R.id.tv_dialog_adds);
        ImageView mImgDialogEwm = mView.findViewById(R.id.img_dialog_ewm);

        mTvDialogAdds.setText("" + adds);
        mTvDialogAdds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.CopyText(mContext, adds);
            }
        });

        /**
         * 地址点击复制
         */
        mTvDialogAdds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.CopyText(mContext, adds);
            }
        });

        // The bitmap is square: both sides are dip2px(300), which already applies the density.
        Bitmap bit_black = ZXingUtils.createQRImage(adds, Utils.dip2px(mContext, 300), Utils.dip2px(mContext, 300));
        mImgDialogEwm.setImageBitmap(bit_black);
        mBaseDialog.setContentView(mView);
        mBaseDialog.show();
    }

    /**
     * 请求数据
     */
    private void getdata(int page) {
        // The request uses the id and adds fields read in onCreate; inside the callback, the int
        // id parameter shadows the id field.
        MovieUtils.getmineroomswallets(id, adds, page, "10", new BaseCallBack<GetCanyuBean>(GetCanyuBean.class, mContext, false) {
            @Override
            public void onResponse(final GetCanyuBean response, int id) {
                mMyHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //第一页的数据加载，第二页以及以后的数据加载
                        boolean isFirstPage = mNextPage == 1;
                        // Page 1's list becomes the adapter's own list, and later pages are added to it.
                        if (isFirstPage) {
                            mDataBeans = response.getData();
                        }
                        // isFirstPage is read before setData increments mNextPage; reading it
                        // afterwards would never see 1.
                        setData(isFirstPage, response.getData());
                    }
                });
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                // The footer shows the failure; tapping it asks for the same page again.
                mAdapter.loadMoreFail();
            }

        });
    }

    /**
     * 加载数据
     */
    private void setData(boolean isFirstPage, List mDatas) {
        // Advances the page first, so the next load-more asks for the following page even when
        // this one came back empty; e.g. after page 1 it becomes 2. A null list counts as zero
        // rows.
        mNextPage++;
        int size = mDatas == null ? 0 : mDatas.size();
        if (isFirstPage) {
            //如果是加载第一页需要清空列表
            mAdapter.setNewData(mDatas);
        } else {
            //不是第一页则追加
            if (size > 0) {
                mAdapter.addData(mDatas);
            }
        }
        // With PAGE_SIZE 10, a page of 10 rows calls loadMoreComplete and allows another request,
        // while 4 or 0 rows call loadMoreEnd and show the no-more-data toast, on page 1 as well.
        // isFirstPage is passed on so the adapter can treat a short first page differently.
        if (size < PAGE_SIZE) {
            //没有更多数据了
            mAdapter.loadMoreEnd(isFirstPage);
            Toast.makeText(ParticipateActivity.this, "" + ResUtils.getString(R.string.nomoredata), Toast.LENGTH_SHORT).show();
        } else {
            mAdapter.loadMoreComplete();
        }

    }

    /**
     * Binds one participant row: the name with a suffix chosen from is_owner and role, the bet
     * amount followed by §, and a click hook on tv_item_canyu_chakan that reaches the listener set
     * in initView.
     */
    public class DialogAdapter extends BaseQuickAdapter<GetCanyuBean.DataBean, BaseViewHolder> {

        public DialogAdapter(int layoutResId, @Nullable List<GetCanyuBean.DataBean> data) {
            super(layoutResId, data);
        }

        /**
         * is_owner 1 takes precedence over role; with is_owner 0 the role picks the nodeuser or
         * generaluser suffix, and any other value of either field leaves the name view as it was.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder helper, GetCanyuBean.DataBean dataBean) {
            int position = helper.getLayoutPosition();

            //矿主显示
            if(dataBean.getIs_owner()==1){
                helper.setText(R.id.tv_item_canyu_nichen, dataBean.getName() + ResUtils.getString(R.string.miner));
            }else if(dataBean.getIs_owner()==0){
                //普通用户/节点用户显示
                if(dataBean.getRole()==1){
                    helper.setText(R.id.tv_item_canyu_nichen, dataBean.getName() +ResUtils.getString(R.string.nodeuser));
                }else if(dataBean.getRole()==0){
                    helper.setText(R.id.tv_item_canyu_nichen, dataBean.getName() +ResUtils.getString(R.string.generaluser));
                }
            }

            helper.setText(R.id.tv_item_canyu_jine, dataBean.getBet_coin() + "§");
            helper.addOnClickListener(R.id.tv_item_canyu_chakan);
        }

    }

}
