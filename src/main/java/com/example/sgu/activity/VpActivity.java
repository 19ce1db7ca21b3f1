/*
 * Shows a three-image intro carousel, picked by the stored language, that the user swipes by hand.
 * When the pager reports scrolling at position 2, it stores the "first" flag, blocks further
 * swiping and replaces itself with RegisterActivity. isopen makes that happen once, since scroll
 * callbacks repeat during a swipe. GlideImageLoader loads each drawable id from mIntegers into the
 * banner's ImageView.
 */
package com.example.sgu.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.BarTool;
import com.example.sgu.tool.SPTool;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VpActivity extends BaseActivity {


    /**
     * Holds drawable resource ids in display order; onCreate fills it before setImages.
     */
    private List<Integer> mIntegers = new ArrayList<>();
    private int num = 0;
    /**
     * Guards the jump to RegisterActivity. onPageScrolled fires many times per swipe, and without
     * this flag each call at position 2 would start it again.
     */
    private Boolean isopen = true;
    private MyHandler mMyHandler = new MyHandler(this);

    private static class MyHandler extends Handler {

        private WeakReference<VpActivity> mActivityWeakReference;

        MyHandler(VpActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VpActivity activity = mActivityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {

                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarTool.FLAG_FULLSCREEN(mContext);
        ImmersionBar.with(this).transparentStatusBar().init();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_vp);
        Logger.i(SPTool.getString(mContext, "language"));
        // "en" picks the _en images. "ch" and any other value use the default set, in the same
        // img2, img3, img1 order.
        if (SPTool.getString(mContext, "language").equals("ch")) {
            mIntegers.add(R.drawable.img2);
            mIntegers.add(R.drawable.img3);
            mIntegers.add(R.drawable.img1);
        } else if (SPTool.getString(mContext, "language").equals("en")) {
            mIntegers.add(R.drawable.img2_en);
            mIntegers.add(R.drawable.img3_en);
            mIntegers.add(R.drawable.img1_en);
        } else {
            mIntegers.add(R.drawable.img2);
            mIntegers.add(R.drawable.img3);
            mIntegers.add(R.drawable.img1);
        }

        final Banner banner = findViewById(R.id.banner);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(mIntegers);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        // This later style call replaces CIRCLE_INDICATOR_TITLE set above, so no indicator is
        // drawn.
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        // With auto play off, pages change only by swiping, so the jump to RegisterActivity needs
        // a user swipe.
        banner.isAutoPlay(false);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Logger.i("onPageScrolled:" + position + "\n" + positionOffset + "\n" + positionOffsetPixels);
                if (position == 2 && isopen) {
                    isopen = false;
                    // Swiping is turned off before leaving, so no further page changes happen
                    // while the next screen opens.
                    banner.setViewPagerIsScroll(false);
                    // SplashActivity reads this flag and, once it is true, goes to
                    // RegisterActivity instead of this intro.
                    SPTool.putBoolean(mContext, "first", true);
                    ActivityTool.skipActivityAndFinish(mContext, RegisterActivity.class);

                }
            }

            @Override
            public void onPageSelected(int position) {
                Logger.i("" + position);
                // Records the index of the last selected page.
                num = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // start() comes after every setting above so the banner is built with them.
        banner.start();
    }


    /**
     * Each path passed here is one of the Integer drawable ids from mIntegers, which Glide loads
     * into the given ImageView.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
//Glide 加载图片简单用法
            Glide.with(context).load(path).into(imageView);
        }
    }


}
