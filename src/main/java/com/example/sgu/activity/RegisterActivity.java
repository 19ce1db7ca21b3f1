/*
 * Registration screen that asks for a six-character unlock code twice plus agreement to the terms,
 * then stores the code under "userid" and moves to login. On start it goes fullscreen, closes
 * every other activity through ActivityTool, and requests location, storage, camera, phone call
 * and phone state permissions.
 */
package com.example.sgu.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.example.sgu.tool.PermissionsTool;
import com.example.sgu.tool.SPTool;
import com.example.sgu.utils.ResUtils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtRegisterSr;
    private EditText mEtRegisterQr;
    private CheckBox mCbRegister;
    private TextView mTvRegisterAgreement;
    private TextView mBtnRegisterZc;
    /**
     * Mirrors the agreement checkbox; it starts false, so registration is refused until the box is
     * ticked.
     */
    private boolean iscb = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarTool.FLAG_FULLSCREEN(mContext);
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .init();
        // Pans instead of resizing when the keyboard opens, so the fullscreen layout keeps its
        // size while a field stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_register);
        // Runs after setContentView and clears the rest of the back stack, leaving this screen as
        // the only one.
        ActivityTool.killOthersActivity(mContext);
        initView();
        PermissionsTool.with(mContext).addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.CAMERA)
                .addPermission(Manifest.permission.CALL_PHONE)
                .addPermission(Manifest.permission.READ_PHONE_STATE)
                .initPermission();

    }

    private void initView() {
        mEtRegisterSr = (EditText) findViewById(R.id.et_register_sr);
        mEtRegisterQr = (EditText) findViewById(R.id.et_register_qr);
        mCbRegister = (CheckBox) findViewById(R.id.cb_register_);
        mTvRegisterAgreement = (TextView) findViewById(R.id.tv_register_agreement);
        mTvRegisterAgreement.setOnClickListener(this);
        mBtnRegisterZc = (TextView) findViewById(R.id.btn_register_zc);
        mBtnRegisterZc.setOnClickListener(this);
        mCbRegister.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    iscb = true;
                } else {
                    iscb = false;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register_agreement://协议
                ActivityTool.skipActivity(mContext, ProtocolActivity.class);
                break;
            case R.id.btn_register_zc://注册
                // Checks run in order: matching entries, then a length of exactly six, then
                // agreement. For example, "123456" twice with the box unticked gives the agree
                // toast, and "12345" twice gives the unlock code error. Only the length is tested,
                // not what kind of characters are used.
                if (!mEtRegisterQr.getText().toString().equals(mEtRegisterSr.getText().toString())) {
                    Toast.makeText(mContext, ResUtils.getString(R.string.inconsistent_password) + "", Toast.LENGTH_SHORT).show();
                } else if (mEtRegisterSr.getText().toString().length() != 6) {
                    Toast.makeText(mContext, ResUtils.getString(R.string.unlock_code_error) + "", Toast.LENGTH_SHORT).show();
                } else if (iscb) {
                    Toast.makeText(mContext, ResUtils.getString(R.string.registration_success) + "", Toast.LENGTH_SHORT).show();
                    // The code itself is saved as userid through SPTool, and LoginActivity
                    // replaces this screen.
                    SPTool.putString(mContext, "userid", mEtRegisterSr.getText().toString());
                    ActivityTool.skipActivityAndFinish(mContext, LoginActivity.class);
                } else {
                    Toast.makeText(mContext, ResUtils.getString(R.string.please_agree_to_the_user_greement) + "", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled: it finishes through ActivityTool and
        // consumes the event, while held-key repeats fall through to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            ActivityTool.finishActivity(mContext);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
