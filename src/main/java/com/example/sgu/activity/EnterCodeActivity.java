/*
 * Gate for a transfer: the entered text must be exactly six characters and equal the string stored
 * under "userid". Only then is RESULT_OK set before finishing. A wrong code shows a toast and
 * clears the field.
 */
package com.example.sgu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.SPTool;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.widget.BaseToast;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Asks for the 6-character unlock code before a transfer: RESULT_OK only when it equals the stored
 * "userid"; closing otherwise leaves the caller with RESULT_CANCELED.
 */
public class EnterCodeActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtEcCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_code);
        ImmersionBar.with(this).transparentStatusBar().init();
        initView();
    }

    private void initView() {
        ImageView back = findViewById(R.id.img_ec_back);
        back.setOnClickListener(this);
        mEtEcCode = findViewById(R.id.et_ec_code);
        TextView queren = findViewById(R.id.tv_ec_queren);
        queren.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_ec_back:
                ActivityTool.finishActivity(this);
                break;
            case R.id.tv_ec_queren:
                // Not trimmed, so spaces count toward the six characters.
                String code = mEtEcCode.getText().toString();
                // The stored value is the argument to equals, so a missing stored value never
                // matches and does not throw.
                if (code.length() == 6 && code.equals(SPTool.getString(mContext, "userid"))) {
                    // Set before finishing, so the caller sees it in its activity result.
                    setResult(RESULT_OK);
                    ActivityTool.finishActivity(this);
                } else {
                    BaseToast.showToast(ResUtils.getString(R.string.inconsistent_password));
                    // Cleared after a wrong code, so each attempt starts from empty.
                    mEtEcCode.setText("");
                }
                break;
        }
    }
}
