/*
 * Lets the user replace a six-character value stored under the "userid" key through SPTool with a
 * new one. Watchers on the old-value field and the confirm field set flags as the user types. The
 * confirm button re-checks the confirm flag before saving. Saving writes the confirm text back
 * under the same key and closes the screen, while the back image closes it without saving.
 */
package com.example.sgu.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.SPTool;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.widget.supertextview.SuperTextView;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgCpBack;
    private EditText mEtCpYuan;
    private TextView mTvCpEr;
    private EditText mEtCpXin;
    private EditText mEtCpQr;
    private SuperTextView mTvCpQr;
    /**
     * Both flags start false, so the confirm button cannot save until the watchers and the
     * click-time check have each passed.
     */
    private Boolean isokyuan=false,isokqr=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initView();
    }

    private void initView() {
        mImgCpBack = (ImageView) findViewById(R.id.img_cp_back);
        mImgCpBack.setOnClickListener(this);
        mEtCpYuan = (EditText) findViewById(R.id.et_cp_yuan);
        mTvCpEr = (TextView) findViewById(R.id.tv_cp_er);
        mEtCpXin = (EditText) findViewById(R.id.et_cp_xin);
        mEtCpQr = (EditText) findViewById(R.id.et_cp_qr);
        mTvCpQr = (SuperTextView) findViewById(R.id.tv_cp_qr);
        mTvCpQr.setOnClickListener(this);
        mEtCpYuan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The value is only checked at exactly six characters. Typing "12345" clears the
                // flag and leaves the error label as it was.
                if (mEtCpYuan.getText().length() == 6) {
                    if (mEtCpYuan.getText().toString().equals(SPTool.getString(mContext, "userid"))) {
                        mTvCpEr.setVisibility(View.GONE);
                        isokyuan=true;
                    } else {
                        mTvCpEr.setVisibility(View.VISIBLE);
                        isokyuan=false;
                    }
                } else {
                    // Any length other than six resets the flag, so deleting a character after a
                    // match blocks saving again.
                    isokyuan=false;
                }
            }
        });
        mEtCpQr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // At lengths other than six this watcher leaves isokqr unchanged. The click
                // handler recomputes it for that reason.
                if (mEtCpQr.getText().length() == 6) {
                    if (mEtCpQr.getText().toString().equals(mEtCpXin.getText().toString())) {
                        isokqr=true;
                    } else {
                        Toast.makeText(mContext, ""+ResUtils.getString(R.string.inconsistent_password),Toast.LENGTH_SHORT).show();
                        isokqr=false;
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_cp_back:
                ActivityTool.finishActivity(this);
                break;

            case R.id.tv_cp_qr:
                // Recomputed here because editing the new-password field after the confirm field
                // matched fires no watcher that would clear isokqr.
                isokqr=mEtCpQr.getText().length() == 6 && mEtCpQr.getText().toString().equals(mEtCpXin.getText().toString());
                // Saving needs both the old-value match and a six-character confirm equal to the
                // new field. If only the old value fails, no toast is shown.
                if (isokyuan&&isokqr){
                    Toast.makeText(mContext, ""+ResUtils.getString(R.string.success),Toast.LENGTH_SHORT).show();
                    // The confirm text is written, which at this point equals the new field's
                    // text.
                    SPTool.putString(mContext, "userid", mEtCpQr.getText().toString());
                    ActivityTool.finishActivity(mContext);
                }else if (!isokqr){
                    Toast.makeText(mContext, ""+ResUtils.getString(R.string.inconsistent_password),Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
