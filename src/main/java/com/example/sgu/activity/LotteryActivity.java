/*
 * Lottery draw. The wallet address is read once from stored preferences. Each tap on the draw
 * button posts that address and writes the server's message into the result view. No state is kept
 * between taps, so every tap is a separate request.
 */
package com.example.sgu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.bean.BindBean;
import com.example.sgu.okhttp.BaseCallBack;
import com.example.sgu.okhttp.HttpUtil;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.SPTool;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 抽奖返现: each tap draws once (api/checkin/draw) for the stored check-in wallet "qianbao" and shows
 * the server's message, the prize or why there was none.
 */
public class LotteryActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvLotteryJieguo;
    private TextView mTvLotteryChoujiang;
    private String adds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        ImmersionBar.with(this).transparentStatusBar().init();
        // Read only here. A different wallet stored while this screen is open is not picked up.
        adds = SPTool.getString(mContext, "qianbao");
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvLotteryJieguo = findViewById(R.id.tv_lottery_jieguo);
        mTvLotteryChoujiang = findViewById(R.id.tv_lottery_choujiang);
        mTvLotteryChoujiang.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityTool.finishActivity(mContext);
                break;
            case R.id.tv_lottery_choujiang://抽奖
                OkHttpUtils.post()
                        .url(HttpUtil.draw)
                        .addParams("address", "" + adds)
                        .build()
                        .execute(new BaseCallBack<BindBean>(BindBean.class, mContext, false) {
                            @Override
                            public void onResponse(BindBean response, int id) {
                                // The message is shown whether the status is true or false. The
                                // status is not checked.
                                mTvLotteryJieguo.setText("" + response.getMessage());
                            }

                            @Override
                            public void myError(Call call, Exception e, int id) {

                            }
                        });
                break;
        }
    }
}
