/*
 * Lets the user name the wallet passed in the intent and store it through ArkService.addWallet. An
 * empty name only shows a prompt. A stored wallet leads, by the type extra, either to
 * Mnemonic2Activity with the wallet ("1") or straight back ("2"). A failed store shows a centered
 * toast and keeps the screen open for another try.
 */
package com.example.sgu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.bean.Wallet;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.utils.ArkService;
import com.example.sgu.utils.ResUtils;

public class SetLabelActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mImgSlBack;
    private TextView mTvSlQd;
    private EditText mEtSl;
    private String type;
    private Wallet wallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_label);
        wallet = (Wallet) getIntent().getSerializableExtra("wallet");
        type = getIntent().getStringExtra("type");
        initView();
    }

    private void initView() {
        mImgSlBack = (ImageView) findViewById(R.id.img_sl_back);
        mImgSlBack.setOnClickListener(this);
        mTvSlQd = (TextView) findViewById(R.id.tv_sl_qd);
        mEtSl = (EditText) findViewById(R.id.et_sl);
        mTvSlQd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_sl_back:
                ActivityTool.finishActivity(SetLabelActivity.this);
                break;
            case R.id.tv_sl_qd:
                // Only an empty field is rejected; a name of only spaces has a nonzero length and
                // passes.
                if (mEtSl.getText().toString() == null || mEtSl.getText().length() == 0) {
                    Toast.makeText(mContext, ""+ ResUtils.getString(R.string.please_enter_the_name_of_your_wallet), Toast.LENGTH_SHORT).show();
                } else {
                    // The name is set on the wallet object before addWallet, so the stored wallet
                    // carries it, as does the wallet later passed to Mnemonic2Activity.
                    wallet.username = mEtSl.getText().toString();
                    ArkService.getInstance(mContext);
                    boolean result = ArkService.addWallet(wallet);
                    if (result) {
                        Toast.makeText(mContext, ResUtils.getString(R.string.create)+ResUtils.getString(R.string.success), Toast.LENGTH_SHORT).show();
                        // A type other than "1" or "2" still shows the success toast but leaves
                        // this screen open.
                        if (type.equals("1")) {

                            Intent intent = new Intent(SetLabelActivity.this, Mnemonic2Activity.class);
                            intent.putExtra("wallet", wallet);
                            startActivity(intent);
                            finish();
                        } else if (type.equals("2")) {

                            finish();
                        }
                    } else {
                        Toast toast = Toast.makeText(mContext,ResUtils.getString(R.string.create)+" "+ResUtils.getString(R.string.failure), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                }
                break;
        }
    }
}
