/*
 * Two rankings for one wallet, switched by two tabs. show records the chosen tab in income,
 * recolours the tabs and sends the matching request with its own callback. That callback drops an
 * answer whose tab is no longer chosen. Otherwise it writes the wallet's own place and replaces
 * the list. value adds the unit that matches income. Both that own-place line and each adapter row
 * use it, so the unit always follows the chosen tab.
 */
package com.example.sgu.activity;

import android.os.Bundle;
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
import com.example.sgu.bean.GetRankBean;
import com.example.sgu.okhttp.BaseCallBack;
import com.example.sgu.okhttp.MovieUtils;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.utils.ResUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 排行榜: the income ranking and the invite ranking (first 100 places each) for the "adds" extra,
 * with that wallet's own place above the list.
 */
public class RevenueRankingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvRankingIncome;
    private TextView mTvRankingInvite;
    private TextView mTvRankingMine;
    private RecyclerView mRvRanking;
    private RankAdapter mAdapter;
    private String adds;
    /** true: income ranking shown, false: invite ranking. */
    private boolean income = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_ranking);
        ImmersionBar.with(this).transparentStatusBar().init();
        adds = getIntent().getStringExtra("adds");
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvRankingIncome = findViewById(R.id.tv_ranking_income);
        mTvRankingIncome.setOnClickListener(this);
        mTvRankingInvite = findViewById(R.id.tv_ranking_invite);
        mTvRankingInvite.setOnClickListener(this);
        mTvRankingMine = findViewById(R.id.tv_ranking_mine);
        mRvRanking = findViewById(R.id.rv_ranking);
        // Starts empty and is filled by the first answer.
        mAdapter = new RankAdapter(R.layout.item_ranking_rv, new ArrayList<GetRankBean.DataBean>());
        mRvRanking.setLayoutManager(new LinearLayoutManager(mContext));
        mRvRanking.setAdapter(mAdapter);
        // The income ranking loads first.
        show(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityTool.finishActivity(mContext);
                break;
            case R.id.tv_ranking_income:
                show(true);
                break;
            case R.id.tv_ranking_invite:
                show(false);
                break;
        }
    }

    /** Marks the chosen tab and loads its ranking. */
    private void show(final boolean byIncome) {
        // Set before the request goes out. If the other tab is tapped before the answer arrives,
        // this answer no longer matches and is dropped.
        income = byIncome;
        mTvRankingIncome.setTextColor(ResUtils.getColor(byIncome ? R.color.primary : R.color.text_gray));
        mTvRankingInvite.setTextColor(ResUtils.getColor(byIncome ? R.color.text_gray : R.color.primary));
        // A new callback is made per request. Each one remembers its own byIncome.
        BaseCallBack<GetRankBean> callBack = new BaseCallBack<GetRankBean>(GetRankBean.class, mContext, false) {
            @Override
            public void onResponse(GetRankBean response, int id) {
                // An answer for the tab left meanwhile is dropped.
                if (byIncome != income) {
                    // For example: tap invite and then income quickly. When the invite answer
                    // arrives, byIncome is false but income is true, so it is dropped. Tapping the
                    // same tab twice lets both answers through.
                    return;
                }
                if (!response.isStatus()) {
                    Toast.makeText(mContext, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                GetRankBean.MineBean mine = response.getMine();
                // With no own entry, the "none" text is shown. Otherwise it is the rank, four
                // spaces, then the value. Rank 5 with "12.5" on the income tab gives the label
                // followed by "5    12.5§".
                mTvRankingMine.setText(ResUtils.getString(R.string.ranking_mine)
                        + (mine == null ? ResUtils.getString(R.string.ranking_none) : mine.getRank() + "    " + value(mine.getValue())));
                // Replaces the whole list with the new answer.
                mAdapter.setNewData(response.getData());
            }

            @Override
            public void myError(Call call, Exception e, int id) {

            }
        };
        if (byIncome) {
            // Both rankings are requested with the same two strings, "1" and "100".
            MovieUtils.getminerankincome(adds, "1", "100", callBack);
        } else {
            MovieUtils.getminerankinvite(adds, "1", "100", callBack);
        }
    }

    /** Income in coins, invites in people. */
    private String value(String value) {
        // Uses the current tab, not the tab the value came from. That matches because stale
        // answers never reach the list.
        return income ? value + "§" : value + ResUtils.getString(R.string.ranking_people);
    }

    /**
     * Not static, so convert can call the outer class's value method.
     */
    public class RankAdapter extends BaseQuickAdapter<GetRankBean.DataBean, BaseViewHolder> {

        public RankAdapter(int layoutResId, @Nullable List<GetRankBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, GetRankBean.DataBean item) {
            // Concatenation turns the rank, name and address into text, with null shown as "null".
            helper.setText(R.id.tv_item_ranking_rank, "" + item.getRank());
            helper.setText(R.id.tv_item_ranking_name, "" + item.getName());
            helper.setText(R.id.tv_item_ranking_address, "" + item.getAddress());
            helper.setText(R.id.tv_item_ranking_value, value(item.getValue()));
        }
    }
}
