/*
 * Shows one mining room for a wallet. The room id and wallet address come from the extras and are
 * read once in onCreate. They are used for the single getminerooms request and again for the
 * participants screen. On success every label is filled as a resource label, a full-width colon
 * and a value. status turns the room's status code into its own line. A failed answer only shows a
 * toast, and a network error is ignored, so either way the labels keep their layout text.
 */
package com.example.sgu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.bean.GetDetailsZkBean;
import com.example.sgu.okhttp.BaseCallBack;
import com.example.sgu.okhttp.MovieUtils;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.utils.ResUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Locale;

import okhttp3.Call;

/**
 * 矿池详情: room "id" as seen by wallet "adds", and the way to its participants
 * (ParticipateActivity).
 */
public class Details_zkActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvDzkXuhao;
    private TextView mTvDzkNicheng;
    private TextView mTvDzkZhuangtai;
    private TextView mTvDzkKuangzhu;
    private TextView mTvDzkTianshu;
    private TextView mTvDzkRenshu;
    private TextView mTvDzkZonge;
    private TextView mTvDzkShouyi;
    private TextView mTvDzkShijian;
    private TextView mTvDzkCanyu;
    /**
     * Wallet address from the "adds" extra. It is sent with the request and forwarded to
     * ParticipateActivity.
     */
    private String adds;
    /**
     * Room id from the "id" extra. Inside the callback below, the int parameter named id hides
     * this field.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_zk);
        ImmersionBar.with(this).transparentStatusBar().init();
        adds = getIntent().getStringExtra("adds");
        id = getIntent().getStringExtra("id");
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvDzkXuhao = findViewById(R.id.tv_dzk_xuhao);
        mTvDzkNicheng = findViewById(R.id.tv_dzk_nicheng);
        mTvDzkZhuangtai = findViewById(R.id.tv_dzk_zhuangtai);
        mTvDzkKuangzhu = findViewById(R.id.tv_dzk_kuangzhu);
        mTvDzkTianshu = findViewById(R.id.tv_dzk_tianshu);
        mTvDzkRenshu = findViewById(R.id.tv_dzk_renshu);
        mTvDzkZonge = findViewById(R.id.tv_dzk_zonge);
        mTvDzkShouyi = findViewById(R.id.tv_dzk_shouyi);
        mTvDzkShijian = findViewById(R.id.tv_dzk_shijian);
        mTvDzkCanyu = findViewById(R.id.tv_dzk_canyu);
        mTvDzkCanyu.setOnClickListener(this);
        // The request is sent only once, from onCreate. Returning to this screen does not refresh
        // it.
        getdata();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityTool.finishActivity(mContext);
                break;
            case R.id.tv_dzk_canyu://参与者
                Bundle bundle = new Bundle();
                // The same two extras that started this screen are passed on unchanged.
                bundle.putString("id", id);
                bundle.putString("adds", adds);
                ActivityTool.skipActivity(mContext, ParticipateActivity.class, bundle);
                break;
        }
    }

    private void getdata() {
        MovieUtils.getminerooms(id, adds, new BaseCallBack<GetDetailsZkBean>(GetDetailsZkBean.class, mContext, false) {
            @Override
            public void onResponse(GetDetailsZkBean response, int id) {
                // When the status is false, the server message is shown and no label changes.
                if (!response.isStatus()) {
                    Toast.makeText(mContext, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The displayed number comes from room.getId(), not from the hidden id field or
                // the int parameter.
                GetDetailsZkBean.DataBean room = response.getData();
                mTvDzkXuhao.setText(ResUtils.getString(R.string.mine_pool_number) + "：" + room.getId());
                mTvDzkNicheng.setText(ResUtils.getString(R.string.name) + "：" + room.getName());
                mTvDzkZhuangtai.setText(status(room));
                mTvDzkKuangzhu.setText(ResUtils.getString(R.string.details_zk_owner) + "：" + room.getOwner_name() + "\n" + room.getOwner_address());
                mTvDzkTianshu.setText(ResUtils.getString(R.string.details_zk_days) + "：" + room.getDays() + ResUtils.getString(R.string.day));
                mTvDzkRenshu.setText(ResUtils.getString(R.string.details_zk_members) + "：" + room.getMembers_count());
                // The coin sign is appended to the total and, below, to the expected income.
                mTvDzkZonge.setText(ResUtils.getString(R.string.details_zk_total_bet) + "：" + room.getTotal_bet() + "§");
                mTvDzkShouyi.setText(ResUtils.getString(R.string.details_zk_expect) + "：" + room.getExpect_income() + "§");
                mTvDzkShijian.setText(ResUtils.getString(R.string.details_zk_created) + "：" + room.getCreated_at());
            }

            @Override
            public void myError(Call call, Exception e, int id) {

            }
        });
    }

    /** 0 recruiting (time left h:mm:ss), 1 recruitment failed, 2 earning (days left), 3 over. */
    private String status(GetDetailsZkBean.DataBean room) {
        switch (room.getStatus()) {
            case 0:
                int s = room.getRecruit_time_left();
                // The seconds left are split into hours, minutes and seconds. For example, 3725
                // gives 1:02:05: 3725/3600 is 1, 3725/60%60 is 62%60, which is 2, and 3725%60 is
                // 5. Locale.US keeps the digits ASCII.
                return ResUtils.getString(R.string.recruitmentcountdown) + "：" + String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
            case 1:
                return ResUtils.getString(R.string.recruitmentfailed);
            case 2:
                return ResUtils.getString(R.string.incometime) + "：" + room.getSettle_days_left() + ResUtils.getString(R.string.dayslater);
            // Status 3 lands here, and so does any other unknown code.
            default:
                return ResUtils.getString(R.string.over);
        }
    }
}
