/*
 * Displays the user's code from the "code" extra over a background image chosen by the stored
 * language setting, with a back button and a copy action that passes the shown code to
 * Utils.CopyText.
 */
package com.example.sgu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.BarTool;
import com.example.sgu.tool.SPTool;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.utils.Utils;
import com.gyf.immersionbar.ImmersionBar;

public class MycodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgBack;
    private TextView mTvMycodeYaoqingma;
    private TextView mTvMycodeFuzhi;
    private String code;
    private RelativeLayout rl_mycode_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The transparent status bar is requested through BarTool before super.onCreate and again
        // through ImmersionBar after it, and the extra is read before the layout is inflated.
        BarTool.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).transparentStatusBar().init();
        code = getIntent().getStringExtra("code");
        setContentView(R.layout.activity_mycode);
        initView();
    }

    private void initView() {
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);
        mTvMycodeYaoqingma = (TextView) findViewById(R.id.tv_mycode_yaoqingma);
        mTvMycodeFuzhi = (TextView) findViewById(R.id.tv_mycode_fuzhi);
        rl_mycode_bg = (RelativeLayout) findViewById(R.id.rl_mycode_bg);
        mTvMycodeFuzhi.setOnClickListener(this);
        // Prepending "" turns a missing extra into the text null rather than an empty view.
        mTvMycodeYaoqingma.setText(""+code);
        // "ch" and any value other than "en" choose mycode_bg; only "en" chooses yaoqing_bg_en.
        // SPTool.getString is read again for the second comparison.
        if (SPTool.getString(mContext,"language").equals("ch")){
            rl_mycode_bg.setBackground(ResUtils.getDrawable(R.drawable.mycode_bg));
        }else if (SPTool.getString(mContext,"language").equals("en")){
            rl_mycode_bg.setBackground(ResUtils.getDrawable(R.drawable.yaoqing_bg_en));
        }else {
            rl_mycode_bg.setBackground(ResUtils.getDrawable(R.drawable.mycode_bg));
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back image and the copy text are registered, so these are the only ids handled.
        switch (view.getId()) {
            case R.id.img_back:
                ActivityTool.finishActivity(mContext);
                break;
            case R.id.tv_mycode_fuzhi:
                Utils.CopyText(mContext, mTvMycodeYaoqingma.getText().toString());
                break;
        }
    }

}
