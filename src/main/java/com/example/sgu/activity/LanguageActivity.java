/*
 * Lets the user pick Chinese or English and applies the choice. It starts from the stored
 * "language" value and shows a check on the current choice. Tapping a row changes only a pending
 * choice and its check. Done saves that choice and restarts the app at HomeActivity in a new task.
 */
package com.example.sgu.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sgu.MyApplication;
import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.SPTool;
import com.example.sgu.utils.LanguageType;
import com.example.sgu.utils.LanguageUtil;
import com.orhanobut.logger.Logger;

public class LanguageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImgLBack;
    private ImageView mImgLZhongwen;
    private ImageView mImgLYingwen;
    private RelativeLayout mRlLYingwen;
    private RelativeLayout mRlLZhongwen;
    private TextView mTvLWancheng;


    /**
     * The pending choice, held as a LanguageType value. It is stored only when done is tapped.
     */
    String language = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        initView();
    }

    private void initView() {
        mTvLWancheng = (TextView) findViewById(R.id.tv_l_wancheng);
        mTvLWancheng.setOnClickListener(this);
        mImgLZhongwen = (ImageView) findViewById(R.id.img_l_zhongwen);
        mRlLZhongwen = (RelativeLayout) findViewById(R.id.rl_l_zhongwen);
        mRlLZhongwen.setOnClickListener(this);
        mImgLYingwen = (ImageView) findViewById(R.id.img_l_yingwen);
        mRlLYingwen = (RelativeLayout) findViewById(R.id.rl_l_yingwen);
        mRlLYingwen.setOnClickListener(this);
        mImgLBack = (ImageView) findViewById(R.id.img_l_back);
        mImgLBack.setOnClickListener(this);
        mImgLZhongwen.setOnClickListener(this);
        mImgLYingwen.setOnClickListener(this);


        Logger.i(SPTool.getString(mContext,"language"));
        // Only "en" selects English; "ch", an empty value or any other value selects Chinese. The
        // stored value reads back correctly only if LanguageType's values match "ch" and "en".
        if (SPTool.getString(mContext,"language").equals("ch")){
            language = LanguageType.CHINESE.getLanguage();
            mImgLZhongwen.setVisibility(View.VISIBLE);
            mImgLYingwen.setVisibility(View.GONE);
        }else if (SPTool.getString(mContext,"language").equals("en")){
            language = LanguageType.ENGLISH.getLanguage();
            mImgLZhongwen.setVisibility(View.GONE);
            mImgLYingwen.setVisibility(View.VISIBLE);
        }else {
            language = LanguageType.CHINESE.getLanguage();
            mImgLZhongwen.setVisibility(View.VISIBLE);
            mImgLYingwen.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_l_wancheng:
                // Saves whichever choice is pending, even if it is unchanged.
                changeLanguage(language);

                break;
            case R.id.img_l_back:
                ActivityTool.finishActivity(mContext);
                break;
            case R.id.rl_l_zhongwen:
                language = LanguageType.CHINESE.getLanguage();
                mImgLZhongwen.setVisibility(View.VISIBLE);
                mImgLYingwen.setVisibility(View.GONE);
                break;
            case R.id.rl_l_yingwen:
                language = LanguageType.ENGLISH.getLanguage();
                mImgLZhongwen.setVisibility(View.GONE);
                mImgLYingwen.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * 切换语言
     * @param languageType      语言
     */
    private void changeLanguage(String languageType) {
        Logger.i(languageType);
        // Below Android N the locale of the application context is changed here. From N onward
        // only the stored value changes in this method.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LanguageUtil.changeAppLanguage(MyApplication.getContext(), languageType);
        }
        SPTool.putString(mContext,"language",languageType);


        // NEW_TASK together with CLEAR_TASK removes every activity in the task. HomeActivity
        // starts fresh, and screens opened later read the new stored value.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
