/*
 * Shows an "about" screen whose rows open the project's pages in an in-app browser. initView binds
 * the back image and every row to this activity as their click listener, and onClick dispatches on
 * the tapped view's id. The back image closes the screen through ActivityTool. The official site,
 * Twitter, Weibo and Telegram rows each start WebActivity with a "url" and a "title" extra.
 */
package com.example.sgu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.utils.ResUtils;

public class AboutusActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mImgAboutusBack;
    private RelativeLayout mRlAboutGuanwang;
    private RelativeLayout mRlAboutYoutube;
    private RelativeLayout mRlAboutTwitter;
    private RelativeLayout mRlAboutFb;
    private RelativeLayout mRlAboutWeixingongzhonghao;
    private RelativeLayout mRlAboutWeibo;
    private RelativeLayout mRlAboutKefu;
    private RelativeLayout mRlAboutQqkefu;
    private RelativeLayout mRlAboutDb;

    /**
     * The layout must be set before initView runs, because findViewById searches the inflated
     * content. Called earlier, it would return null and the setOnClickListener calls would throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        initView();
    }
    /**
     * Looks up each clickable view and registers this activity as its one shared listener, so
     * every tap ends up in onClick.
     */
    private void initView() {
        mImgAboutusBack = (ImageView) findViewById(R.id.img_aboutus_back);
        mImgAboutusBack.setOnClickListener(this);
        mRlAboutGuanwang = (RelativeLayout) findViewById(R.id.rl_about_guanwang);
        mRlAboutGuanwang.setOnClickListener(this);
        mRlAboutYoutube = (RelativeLayout) findViewById(R.id.rl_about_youtube);
        mRlAboutYoutube.setOnClickListener(this);
        mRlAboutTwitter = (RelativeLayout) findViewById(R.id.rl_about_twitter);
        mRlAboutTwitter.setOnClickListener(this);
        mRlAboutFb = (RelativeLayout) findViewById(R.id.rl_about_fb);
        mRlAboutFb.setOnClickListener(this);
        mRlAboutWeixingongzhonghao = (RelativeLayout) findViewById(R.id.rl_about_weixingongzhonghao);
        mRlAboutWeixingongzhonghao.setOnClickListener(this);
        mRlAboutWeibo = (RelativeLayout) findViewById(R.id.rl_about_weibo);
        mRlAboutWeibo.setOnClickListener(this);
        mRlAboutKefu = (RelativeLayout) findViewById(R.id.rl_about_kefu);
        mRlAboutKefu.setOnClickListener(this);
        mRlAboutQqkefu = (RelativeLayout) findViewById(R.id.rl_about_qqkefu);
        mRlAboutQqkefu.setOnClickListener(this);
        mRlAboutDb = (RelativeLayout) findViewById(R.id.rl_about_db);
        mRlAboutDb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Chooses the action by the id of the tapped view. An id with no matching case falls
        // through the switch without effect.
        switch (v.getId()) {
            case R.id.img_aboutus_back:
                ActivityTool.finishActivity(this);
                break;
            case R.id.rl_about_guanwang://官网
                // Builds an explicit intent for WebActivity with the page address under "url" and
                // the heading under "title". The web rows below reuse the same two keys.
                Intent intent = new Intent(mContext,WebActivity.class);
                intent.putExtra("url","http://www.exampleproject.example");
                // Prefixing "" forces a String. If getString ever returned null, the title would
                // read "null" rather than the call failing.
                intent.putExtra("title",""+ ResUtils.getString(R.string.official_website));
                startActivity(intent);
                break;
            case R.id.rl_about_youtube:

                break;
            case R.id.rl_about_twitter://推特
                Intent intent2 = new Intent(mContext,WebActivity.class);
                intent2.putExtra("url","https://twitter.com/ExampleProject");
                // Unlike the other rows, the title here is a literal rather than a string
                // resource, so it stays the same in every language.
                intent2.putExtra("title","Twitter");
                startActivity(intent2);
                break;
            case R.id.rl_about_fb:

                break;
            case R.id.rl_about_weixingongzhonghao:

                break;
            case R.id.rl_about_weibo://微博
                Intent intent3 = new Intent(mContext,WebActivity.class);
                intent3.putExtra("url","https://weibo.com/u/1000000001");
                intent3.putExtra("title",""+ResUtils.getString(R.string.weibo));
                startActivity(intent3);
                break;
            case R.id.rl_about_kefu:

                break;
            case R.id.rl_about_qqkefu:

                break;
            case R.id.rl_about_db:
                // Uses the same WebActivity intent with the "url" and "title" keys as the rows
                // above, pointing at the Telegram page with its localized title.
                Intent intent4 = new Intent(mContext,WebActivity.class);
                intent4.putExtra("url","https://t.me/exampleproject001");
                intent4.putExtra("title",""+ResUtils.getString(R.string.telegram));
                startActivity(intent4);

                break;
        }
    }
}
