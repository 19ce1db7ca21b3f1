/*
 * Shows one transaction. Each intent extra goes straight into its TextView. Only the type passes
 * through typeName first, to be shown in the current language.
 */
package com.example.sgu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.utils.ResUtils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * One transaction, from the string extras the wallet-detail lists put: jiaoyiid, shouxufei, type
 * (a Chinese literal, shown in the current language), jine, soukuanren, fukuanren and tiem.
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ImmersionBar.with(this).transparentStatusBar().init();
        initView();
    }

    private void initView() {
        ImageView back = findViewById(R.id.img_detail_back);
        back.setOnClickListener(this);
        setText(R.id.tv_detail_jiaoyiid, getIntent().getStringExtra("jiaoyiid"));
        setText(R.id.tv_detail_shouxufei, getIntent().getStringExtra("shouxufei"));
        setText(R.id.tv_detail_type, typeName(getIntent().getStringExtra("type")));
        setText(R.id.tv_detail_jine, getIntent().getStringExtra("jine"));
        setText(R.id.tv_detail_soukuanren, getIntent().getStringExtra("soukuanren"));
        setText(R.id.tv_detail_fukuanren, getIntent().getStringExtra("fukuanren"));
        setText(R.id.tv_detail_tiem, getIntent().getStringExtra("tiem"));
    }

    /**
     * The extra goes in as given. A missing extra arrives here as null.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * Maps the four known Chinese type strings to resource strings. Any other value, including
     * null, is returned unchanged. Calling equals on the literal keeps a null type from throwing.
     */
    private static String typeName(String type) {
        if ("收款".equals(type)) {
            return ResUtils.getString(R.string.receipt);
        } else if ("付款".equals(type)) {
            return ResUtils.getString(R.string.payment);
        } else if ("成为节点".equals(type)) {
            return ResUtils.getString(R.string.become_a_node);
        } else if ("投票".equals(type)) {
            return ResUtils.getString(R.string.vote);
        }
        return type;
    }

    @Override
    public void onClick(View view) {
        // Only the back image is registered for clicks.
        switch (view.getId()) {
            case R.id.img_detail_back:
                ActivityTool.finishActivity(this);
                break;
        }
    }
}
