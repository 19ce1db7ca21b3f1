/*
 * Shows a login screen that lets the user through to HomeActivity only when an agreement checkbox
 * is ticked and the entered text matches the value SPTool returns for the key "userid". The
 * checkbox listener keeps the iscb flag in step with the box. onClick checks that flag first, so
 * an unticked box stops the login with a toast before any text comparison. The agreement link
 * opens ProtocolActivity.
 */
package com.example.sgu.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.BarTool;
import com.example.sgu.tool.SPTool;
import com.example.sgu.utils.ResUtils;
import com.gyf.immersionbar.ImmersionBar;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtLoginSr;
    private CheckBox mCbLogin;
    private TextView mTvLoginAgreement;
    private TextView mBtnLoginDl;
    /**
     * Mirrors the checkbox state and starts false, so login is refused until the box is ticked.
     */
    private boolean iscb = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window setup runs before setContentView, and initView must come after it because
        // findViewById needs the inflated layout.
        BarTool.FLAG_FULLSCREEN(mContext);
        ImmersionBar.with(this).transparentStatusBar().init();
        //让布局上移
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_login);

        initView();

    }

    private void initView() {
        mEtLoginSr = (EditText) findViewById(R.id.et_login_sr);
        mCbLogin = (CheckBox) findViewById(R.id.cb_login_);
        mTvLoginAgreement = (TextView) findViewById(R.id.tv_login_agreement);
        mTvLoginAgreement.setOnClickListener(this);
        mBtnLoginDl = (TextView) findViewById(R.id.btn_login_dl);
        mBtnLoginDl.setOnClickListener(this);

        // Only writes iscb; onClick reads it when the login button is pressed.
        mCbLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    iscb = true;
                }else {
                    iscb = false;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_agreement:
                ActivityTool.skipActivity(mContext, ProtocolActivity.class);
                break;
            case R.id.btn_login_dl:
                if (iscb) {
                    // Uses exact, case-sensitive String.equals against the stored value: with
                    // "abc" stored, typing "abc" passes and "ABC" fails. If SPTool returns null,
                    // equals gives false and the mismatch toast shows.
                    if (mEtLoginSr.getText().toString().equals(SPTool.getString(mContext,"userid"))){
                        ActivityTool.skipActivityAndFinish(mContext, HomeActivity.class);
                    }else {
                        Toast.makeText(mContext , ""+ResUtils.getString(R.string.inconsistent_password),Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(mContext , ""+ResUtils.getString(R.string.please_agree_to_the_user_greement),Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
