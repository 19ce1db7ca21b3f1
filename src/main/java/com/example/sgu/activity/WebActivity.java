/*
 * Opens a page inside the app. initView reads the "title" and "url" extras from the starting
 * intent, puts the title in the header, enables JavaScript and loads the URL into wv_web. onClick
 * handles the back image, which closes the screen through ActivityTool. initView has to run after
 * setContentView because it looks up views of activity_web.
 */
package com.example.sgu.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.tool.ActivityTool;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Shows the page at the "url" extra under the "title" extra; the back image closes it.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImgWebBack;
    private TextView mTvWebTitle;
    private WebView mWvWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ImmersionBar.with(this).transparentStatusBar().init();
        initView();
    }

    private void initView() {
        mImgWebBack = findViewById(R.id.img_web_back);
        mImgWebBack.setOnClickListener(this);
        mTvWebTitle = findViewById(R.id.tv_web_title);
        // With no "title" extra, the header shows empty text.
        mTvWebTitle.setText(getIntent().getStringExtra("title"));
        mWvWeb = findViewById(R.id.wv_web);
        // JavaScript stays on for every page shown here, including pages reached by following
        // links.
        mWvWeb.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view instead of an outside browser.
        mWvWeb.setWebViewClient(new WebViewClient());
        mWvWeb.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View view) {
        // img_web_back is the only view registered with this listener, so the switch has a single
        // case.
        switch (view.getId()) {
            case R.id.img_web_back:
                ActivityTool.finishActivity(this);
                break;
        }
    }
}
