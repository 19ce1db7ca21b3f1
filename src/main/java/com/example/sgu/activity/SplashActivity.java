/*
 * Shows a full-screen splash and, two seconds later, moves to the next screen chosen from stored
 * preferences, finishing itself. The delayed Runnable is posted through mMyHandler. onDestroy
 * clears that handler's queue so the jump cannot run after the splash is gone, for example when
 * the user leaves within the delay.
 */
package com.example.sgu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.BarTool;
import com.example.sgu.tool.SPTool;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity {


    /**
     * Used only to delay the routing Runnable; handleMessage handles no message codes.
     */
    private SplashActivity.MyHandler mMyHandler = new SplashActivity.MyHandler(this);

    private static class MyHandler extends Handler {

        private WeakReference<SplashActivity> mActivityWeakReference;

        MyHandler(SplashActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashActivity activity = mActivityWeakReference.get();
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
        setContentView(R.layout.activity_splash);
        mMyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // An empty stored "userid" sends the user to RegisterActivity, through the VpActivity
                // intro while no "first" flag is stored. Any other value goes to HomeActivity.
                if (SPTool.getContent(mContext,"userid").equals("")){
                    // VpActivity stores "first" as true when it leaves for RegisterActivity, so
                    // later launches without a userid skip the intro.
                    ActivityTool.skipActivityAndFinish(mContext, SPTool.getBoolean(mContext, "first") ? RegisterActivity.class : VpActivity.class);

                }else{
                    ActivityTool.skipActivityAndFinish(mContext,HomeActivity.class);
                }



            }
        },2000);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending Runnable and message, including the delayed routing.
        mMyHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
