/*
 * Joins a mining room with an amount of coins. The room id, the wallet address and the Wallet
 * object come from the extras. The confirm button only checks that the trimmed amount is not
 * empty, then posts the join order. A successful answer is turned into a Bundle with the order id,
 * recipient, coin, address, type "4" and the unchanged Wallet, and is passed on to
 * EnterPasswordActivity. A failed answer shows the server message and leaves the screen open, so
 * the user can try again.
 */
package com.example.sgu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.bean.PostmineserverorderBean;
import com.example.sgu.bean.Wallet;
import com.example.sgu.okhttp.BaseCallBack;
import com.example.sgu.okhttp.MovieUtils;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.utils.ResUtils;
import com.gyf.immersionbar.ImmersionBar;

import okhttp3.Call;

/**
 * 加入矿池: takes the coins to put into room "id", orders the join for wallet "adds" and hands the
 * order to EnterPasswordActivity (type "4") to be paid.
 */
public class EnterAmountActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvEaXuhao;
    private EditText mEtEaJine;
    private TextView mTvEaQueding;
    private String adds;
    private String id;
    private Wallet mWallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_amount);
        ImmersionBar.with(this).transparentStatusBar().init();
        adds = getIntent().getStringExtra("adds");
        id = getIntent().getStringExtra("id");
        // Not used on this screen. It is only passed on to EnterPasswordActivity.
        mWallet = (Wallet) getIntent().getSerializableExtra("wallet");
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvEaXuhao = findViewById(R.id.tv_ea_xuhao);
        // The room number shown is the id extra itself. No request is made for it.
        mTvEaXuhao.setText(ResUtils.getString(R.string.mine_pool_number) + "：" + id);
        mEtEaJine = findViewById(R.id.et_ea_jine);
        mTvEaQueding = findViewById(R.id.tv_ea_queding);
        mTvEaQueding.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityTool.finishActivity(mContext);
                break;
            case R.id.tv_ea_queding:
                // Only emptiness is checked. Whether the text is a valid number is left to the
                // server.
                String coin = mEtEaJine.getText().toString().trim();
                if (coin.isEmpty()) {
                    Toast.makeText(mContext, ResUtils.getString(R.string.the_amount_cannot_be_empty), Toast.LENGTH_SHORT).show();
                } else {
                    order(coin);
                }
                break;
        }
    }

    /**
     * On success the order goes on as PurchaseServerActivity's does; otherwise the server message
     * is shown.
     */
    private void order(String coin) {
        // At this point id is still the field, so the room id is what gets sent. Inside the
        // callback the int parameter id hides it, which is why the bundle below does not use id.
        MovieUtils.postminejoinorder(adds, id, coin, new BaseCallBack<PostmineserverorderBean>(PostmineserverorderBean.class, mContext, false) {
            @Override
            public void onResponse(PostmineserverorderBean response, int id) {
                if (response.isStatus()) {
                    Bundle bundle = new Bundle();
                    // Each value is turned into a String by concatenation. A null value becomes
                    // the four letters "null".
                    bundle.putString("order_id", "" + response.getData().getOrder_id());
                    bundle.putString("recipient", "" + response.getData().getRecipient());
                    bundle.putString("coin", "" + response.getData().getCoin());
                    bundle.putString("adds", "" + adds);
                    // This type value makes EnterPasswordActivity treat the order as a pool join.
                    bundle.putString("type", "4");
                    bundle.putSerializable("wallet", mWallet);
                    ActivityTool.skipActivityAndFinish(mContext, EnterPasswordActivity.class, bundle);
                } else {
                    Toast.makeText(mContext, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void myError(Call call, Exception e, int id) {

            }
        });
    }
}
