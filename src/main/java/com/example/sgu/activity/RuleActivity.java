/*
 * Shows the check-in rules from a fixed layout under a transparent status bar. Its only behaviour
 * is the back image, which closes the screen through ActivityTool.
 */
package com.example.sgu.activity;

import android.os.Bundle;
import android.view.View;

import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.tool.ActivityTool;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 签到规则: the check-in rules, a fixed text.
 */
public class RuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        ImmersionBar.with(this).transparentStatusBar().init();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mContext is this activity itself, assigned in BaseActivity.onCreate before this
                // listener can fire.
                ActivityTool.finishActivity(mContext);
            }
        });
    }
}
