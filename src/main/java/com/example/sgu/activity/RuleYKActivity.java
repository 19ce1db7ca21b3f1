/*
 * Shows the mining-rules picture whose URL the caller passes in the "imgurl" extra. Glide loads it
 * into iv_ruleyk under a transparent status bar, and the back image closes the screen through
 * ActivityTool.
 */
package com.example.sgu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.tool.ActivityTool;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 挖矿规则: the mining rules picture at the "imgurl" extra (config.rule_image_url), scrollable.
 */
public class RuleYKActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule_yk);
        ImmersionBar.with(this).transparentStatusBar().init();
        // Null when the starting intent carries no "imgurl" extra.
        String imgurl = getIntent().getStringExtra("imgurl");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityTool.finishActivity(mContext);
            }
        });
        ImageView mIvRuleyk = findViewById(R.id.iv_ruleyk);
        // Glide ties this load to the activity's lifecycle, so the request is cleared when the
        // screen is destroyed.
        Glide.with(this).load(imgurl).into(mIvRuleyk);
    }
}
