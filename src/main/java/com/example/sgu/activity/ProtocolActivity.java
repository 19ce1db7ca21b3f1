/*
 * Shows the activity_protocol layout; its only behaviour is the back icon, which closes the screen
 * through ActivityTool.
 */
package com.example.sgu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.tool.ActivityTool;

public class ProtocolActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImgProBack;
    private TextView mTvProTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        initView();
    }

    /**
     * Looks up the back icon and the title view; only the back icon gets a click listener.
     */
    private void initView() {
        mImgProBack = findViewById(R.id.img_pro_back);
        mImgProBack.setOnClickListener(this);
        mTvProTitle = findViewById(R.id.tv_pro_title);
    }

    /**
     * Only img_pro_back is registered with this listener, so other ids fall through the switch
     * untouched.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_pro_back:
                ActivityTool.finishActivity(mContext);
                break;
        }
    }
}
