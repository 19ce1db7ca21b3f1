/*
 * Shows the wallet address from the launching intent as text and as a QR code, and copies it to
 * the clipboard when tapped. Leaving by either exit returns RESULT_OK with an empty "mytv" extra.
 */
package com.example.sgu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.bean.Wallet;
import com.example.sgu.utils.Utils;
import com.example.sgu.utils.ZXingUtils;

/**
 * 收款
 */
public class ReceiptActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgEwm;
    private ImageView mImgReceiptBack;
    private RelativeLayout mRlReceipt;
    private TextView mTvWdAdds;
    /**
     * Static, so the last wallet opened here stays reachable from other code after this screen
     * closes; onCreate overwrites it on each launch.
     */
    public static Wallet wallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
        wallet = (Wallet) getIntent().getSerializableExtra("wallet");
        initView();
    }

    private void initView() {
        mImgReceiptBack = (ImageView) findViewById(R.id.img_receipt_back);
        mImgReceiptBack.setOnClickListener(this);
        mImgEwm = (ImageView) findViewById(R.id.img_ewm);
        mRlReceipt = (RelativeLayout) findViewById(R.id.rl_receipt);
        mTvWdAdds = (TextView) findViewById(R.id.tv_wd_adds);
        mTvWdAdds.setOnClickListener(this);

        // The intent must carry a "wallet" extra; the same address feeds both the label and the QR
        // image.
        mTvWdAdds.setText(wallet.getAddress());
        // The bitmap is 300dp square in pixels; dip2px already applies the density.
        Bitmap bitmap = ZXingUtils.createQRImage(wallet.getAddress(),
                Utils.dip2px(mContext, 300),
                Utils.dip2px(mContext, 300));
        mImgEwm.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_receipt_back:
                // The result has to be set before finish so the caller receives it; the back key
                // sets the same result.
                setResult(Activity.RESULT_OK, new Intent().putExtra("mytv", ""));
                finish();
                break;
            case R.id.tv_wd_adds:
                Utils.CopyText(mContext, mTvWdAdds.getText().toString());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super because the default back handling finishes the activity.
        setResult(Activity.RESULT_OK, new Intent().putExtra("mytv", ""));
        super.onBackPressed();
        finish();
    }
}
