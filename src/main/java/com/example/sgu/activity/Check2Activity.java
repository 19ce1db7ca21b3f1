/*
 * Shows a seven-day sign-in screen for the address stored under the "qianbao" preference and lets
 * the user sign in. Each time the screen resumes, getCheck sends a GET for that address, parses
 * the JSON inside the network callback, and posts a Runnable to mMyHandler that sets the progress
 * count, score, per-day rewards, day highlights and sign-in button on the main thread. Tapping the
 * sign-in button posts the same address. On success it shows a toast and calls getCheck again, so
 * the screen shows the new state. The fields code and isCheckedIn carry results of the last
 * successful getCheck into onClick.
 */
package com.example.sgu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.bean.GetCheckBean;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.BarTool;
import com.example.sgu.tool.SPTool;
import com.example.sgu.utils.JsonUtils;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.widget.BaseToast;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 描述:签到TWO
 */
public class Check2Activity extends BaseActivity implements View.OnClickListener {
   private ImageView mIvCheck2Back;
   private TextView mTvCheck2Guize;
   /**
    * Seven TextView/LinearLayout pairs, one per day: the TextView shows that day's reward and the
    * LinearLayout's background marks whether the day is counted in the progress.
    */
   private TextView mTvCheck2Day1;
   private LinearLayout mLlCheck2Day1;
   private TextView mTvCheck2Day2;
   private LinearLayout mLlCheck2Day2;
   private TextView mTvCheck2Day3;
   private LinearLayout mLlCheck2Day3;
   private TextView mTvCheck2Day4;
   private LinearLayout mLlCheck2Day4;
   private TextView mTvCheck2Day5;
   private LinearLayout mLlCheck2Day5;
   private TextView mTvCheck2Day6;
   private LinearLayout mLlCheck2Day6;
   private TextView mTvCheck2Day7;
   private LinearLayout mLlCheck2Day7;
   /**
    * Shows the progress count followed by the R.string.day text.
    */
   private TextView mTvCheck2Leiji;
   /**
    * Sign-in button; its text and background follow isCheckedIn after each successful getCheck.
    */
   private TextView mTvCheck2Qiandao;
   /**
    * Shows the score from the last successful getCheck.
    */
   private TextView mTvCheck2Jifen;
   private TextView mTvCheck2Choujiang;
   /**
    * Root layout whose background depends on the "language" preference; tapping it opens
    * MycodeActivity.
    */
   private RelativeLayout mRlCheck2;
    /**
     * Starts as an empty bean and is replaced by each successful getCheck parse; it is written
     * inside the network callback and read by the Runnable posted right after.
     */
    GetCheckBean mbean=new GetCheckBean();
    /**
     * Invite code from the last successful getCheck; it stays null until then, so tapping
     * rl_check2 earlier puts a null "code" extra into the bundle.
     */
    private String code;
    /**
     * Created while the activity is constructed on the main thread, so the no-arg Handler
     * constructor binds it to the main Looper and every Runnable posted to it runs there; this is
     * how both network callbacks reach the views.
     */
    private MyHandler mMyHandler = new MyHandler(this);
    /**
     * Address read from preferences in onCreate and sent as the "address" parameter in both
     * requests; onCreate runs before onResume, so it is set before the first getCheck.
     */
    private String adds;
    /**
     * Starts true, so until a successful getCheck reports is_checkin false the sign-in button only
     * shows the already-signed toast and never sends the POST.
     */
    private Boolean isCheckedIn=true;
    /**
     * Sets up the status bar, inflates the layout, reads the stored address and binds the views;
     * no request is sent here because onResume, which follows, calls getCheck.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BarTool.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).transparentStatusBar().init();
        setContentView(R.layout.activity_check2);
        adds = SPTool.getString(mContext, "qianbao");
        initView();
    }
    /**
     * Looks up every view and registers this activity as click listener for the back icon, the
     * guize text, the choujiang text, the sign-in button and rl_check2. It then picks the root
     * background by the "language" preference.
     */
    private void initView() {
        mIvCheck2Back = (ImageView) findViewById(R.id.iv_check2_back);
        mIvCheck2Back.setOnClickListener(this);
        mTvCheck2Guize = (TextView) findViewById(R.id.tv_check2_guize);mTvCheck2Guize.setOnClickListener(this);
        mTvCheck2Day1 = (TextView)findViewById(R.id.tv_check2_day1);
        mLlCheck2Day1 = (LinearLayout)findViewById(R.id.ll_check2_day1);
        mTvCheck2Day2 = (TextView)findViewById(R.id.tv_check2_day2);
        mLlCheck2Day2 = (LinearLayout)findViewById(R.id.ll_check2_day2);
        mTvCheck2Day3 = (TextView)findViewById(R.id.tv_check2_day3);
        mLlCheck2Day3 = (LinearLayout)findViewById(R.id.ll_check2_day3);
        mTvCheck2Day4 = (TextView)findViewById(R.id.tv_check2_day4);
        mLlCheck2Day4 = (LinearLayout)findViewById(R.id.ll_check2_day4);
        mTvCheck2Day5 = (TextView)findViewById(R.id.tv_check2_day5);
        mLlCheck2Day5 = (LinearLayout)findViewById(R.id.ll_check2_day5);
        mTvCheck2Day6 = (TextView)findViewById(R.id.tv_check2_day6);
        mLlCheck2Day6 = (LinearLayout)findViewById(R.id.ll_check2_day6);
        mTvCheck2Day7 = (TextView)findViewById(R.id.tv_check2_day7);
        mLlCheck2Day7 = (LinearLayout)findViewById(R.id.ll_check2_day7);
        mTvCheck2Leiji = (TextView)findViewById(R.id.tv_check2_leiji);
        mTvCheck2Qiandao = (TextView)findViewById(R.id.tv_check2_qiandao);
        mTvCheck2Jifen = (TextView)findViewById(R.id.tv_check2_jifen);
        mTvCheck2Choujiang = (TextView)findViewById(R.id.tv_check2_choujiang);mTvCheck2Choujiang.setOnClickListener(this);
        mTvCheck2Qiandao.setOnClickListener(this);
        mRlCheck2 = (RelativeLayout)findViewById(R.id.rl_check2);mRlCheck2.setOnClickListener(this);
        // Only "en" selects bg_4_en; "ch" and any other value get bg_4.
        if (SPTool.getString(mContext, "language").equals("ch")) {
            mRlCheck2.setBackground(ResUtils.getDrawable(R.drawable.bg_4));
        } else if (SPTool.getString(mContext, "language").equals("en")) {
            mRlCheck2.setBackground(ResUtils.getDrawable(R.drawable.bg_4_en));
        } else {
            mRlCheck2.setBackground(ResUtils.getDrawable(R.drawable.bg_4));
        }
    }
    /**
     * Fetches sign-in status for adds with a GET. On a 200 response with a non-empty body whose
     * status is true, it copies the data into the views on the main thread. A false status shows
     * the server message. A 200 with an empty body, or another code reaching parseNetworkResponse,
     * ends with no toast and no view change.
     */
    private void getCheck() {
        OkHttpUtils.get()
                .url(com.example.sgu.okhttp.HttpUtil.checkin + "?address=" + adds)
                .build()
                .execute(new Callback() {
                    // Does the body reading and JSON parsing inside the library callback but
                    // leaves all view work to Runnables posted to mMyHandler. It always returns
                    // null, so onResponse receives null.
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        if (response.code() == 200) {
                            // The body is read once into result, which then serves both the
                            // JSONObject check and the bean parse.
                            String result = response.body().string();
                            Log.i("result", result);
                            if (!result.equals("")) {
                                JSONObject jsonObject = new JSONObject(result);
                                // optBoolean yields false when "status" is absent or not a
                                // boolean, so such a reply takes the failure branch. optString
                                // gives an empty string for a missing "message", which then shows
                                // as an empty toast.
                                Boolean status = jsonObject.optBoolean("status");
                                final String msg = jsonObject.optString("message");
                                if (status == true) {
                                    // Stored in the field before the post, so the Runnable reads
                                    // this freshly parsed instance.
                                    mbean = JsonUtils.fromJson(result,GetCheckBean.class);
                                    mMyHandler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Saved for onClick, which forwards it to
                                            // MycodeActivity under the key "code".
                                            code = mbean.getData().getCode();
                                            // For example, progress 3 is shown as 3 directly
                                            // followed by the R.string.day text.
                                            mTvCheck2Leiji.setText( mbean.getData().getProgress()+ ResUtils.getString(R.string.day));
                                            mTvCheck2Jifen.setText(""+mbean.getData().getScore());
                                            // Updated before the button is styled and kept for the
                                            // check in the sign-in click.
                                            isCheckedIn = mbean.getData().isIs_checkin();
                                            // Button text follows the same language rule as the
                                            // root background: "en" gets English text, any other
                                            // value Chinese. The gray drawable marks the signed-in
                                            // state and the other drawable the state that still
                                            // allows signing in.
                                            if (isCheckedIn==true){
                                                if (SPTool.getString(mContext, "language").equals("ch")) {
                                                    mTvCheck2Qiandao.setText("已签到");
                                                }else if (SPTool.getString(mContext, "language").equals("en")) {
                                                    mTvCheck2Qiandao.setText("signed-in");
                                                }else{
                                                    mTvCheck2Qiandao.setText("已签到");
                                                }
                                                mTvCheck2Qiandao.setBackground(ResUtils.getDrawable(R.drawable.bg_style_gray_17));
                                            }else{
                                                if (SPTool.getString(mContext, "language").equals("ch")) {
                                                    mTvCheck2Qiandao.setText("今日签到");
                                                }else if (SPTool.getString(mContext, "language").equals("en")) {
                                                    mTvCheck2Qiandao.setText("sign-in");
                                                }else{
                                                    mTvCheck2Qiandao.setText("今日签到");
                                                }
                                                mTvCheck2Qiandao.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fd4toff8_17));
                                            }
                                            // Needs getDays() to hold at least seven entries, with
                                            // index 0 for day 1 through index 6 for day 7; a
                                            // shorter list throws IndexOutOfBoundsException inside
                                            // this Runnable.
                                            mTvCheck2Day1.setText("+ "+mbean.getData().getDays().get(0).getScore());
                                            mTvCheck2Day2.setText("+ "+mbean.getData().getDays().get(1).getScore());
                                            mTvCheck2Day3.setText("+ "+mbean.getData().getDays().get(2).getScore());
                                            mTvCheck2Day4.setText("+ "+mbean.getData().getDays().get(3).getScore());
                                            mTvCheck2Day5.setText("+ "+mbean.getData().getDays().get(4).getScore());
                                            mTvCheck2Day6.setText("+ "+mbean.getData().getDays().get(5).getScore());
                                            mTvCheck2Day7.setText("+ "+mbean.getData().getDays().get(6).getScore());
                                            // Progress is the number of leading days highlighted:
                                            // the first progress LinearLayouts get
                                            // bg_style_fff_100_0 and the rest bg_style_0000. For
                                            // example, progress 3 highlights days 1 to 3 and
                                            // clears days 4 to 7. A value outside 0 to 7 matches
                                            // no branch and leaves the backgrounds as they were.
                                            if (mbean.getData().getProgress()==0){
                                                mLlCheck2Day1.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                                mLlCheck2Day2.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                                mLlCheck2Day3.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                                mLlCheck2Day4.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                                mLlCheck2Day5.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                                mLlCheck2Day6.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                                mLlCheck2Day7.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                            }else if (mbean.getData().getProgress()==1){
                                                mLlCheck2Day1.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day2.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                                mLlCheck2Day3.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                                mLlCheck2Day4.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                                mLlCheck2Day5.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                                mLlCheck2Day6.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                                mLlCheck2Day7.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                            }else if (mbean.getData().getProgress()==2){
                                                mLlCheck2Day1.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day2.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day3.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                                mLlCheck2Day4.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                                mLlCheck2Day5.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                                mLlCheck2Day6.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                                mLlCheck2Day7.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                            }else if (mbean.getData().getProgress()==3){
                                                mLlCheck2Day1.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day2.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day3.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day4.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                                mLlCheck2Day5.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                                mLlCheck2Day6.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                                mLlCheck2Day7.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                            }else if (mbean.getData().getProgress()==4){
                                                mLlCheck2Day1.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day2.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day3.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day4.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day5.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                                mLlCheck2Day6.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                                mLlCheck2Day7.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                            }else if (mbean.getData().getProgress()==5){
                                                mLlCheck2Day1.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day2.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day3.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day4.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day5.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day6.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                                mLlCheck2Day7.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                            }else if (mbean.getData().getProgress()==6){
                                                mLlCheck2Day1.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day2.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day3.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day4.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day5.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day6.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day7.setBackground(ResUtils.getDrawable(R.drawable.bg_style_0000));
                                            }else if (mbean.getData().getProgress()==7){
                                                mLlCheck2Day1.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day2.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day3.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day4.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day5.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day6.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                                mLlCheck2Day7.setBackground(ResUtils.getDrawable(R.drawable.bg_style_fff_100_0));
                                            }
                                        }
                                    });
                                } else {
                                    // 失败
                                    mMyHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // msg is final so this Runnable can capture it; the
                                            // toast shows the server's message for a false status.
                                            BaseToast.showToast(""+msg);
                                        }
                                    });
                                }
                            }
                        }
                        return null;
                    }

                    // Handles a failed request with a toast built from the sign_in and failure
                    // strings; no view other than the toast changes.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        BaseToast.showToast(""+ ResUtils.getString(R.string.sign_in) + ResUtils.getString(R.string.failure));
                    }

                    // Receives the null returned by parseNetworkResponse; all handling happens
                    // there, so this stays empty.
                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Holds the activity only through a WeakReference, so the handler does not keep it strongly
     * reachable. getCheck and the sign-in callback use it only through post, and Android runs
     * posted Runnables without calling handleMessage. handleMessage has no cases, so any message
     * sent to it is ignored.
     */
    private static class MyHandler extends Handler {
        //持有弱引用Check2Activity,GC回收时会被回收掉
        private WeakReference<Check2Activity> mActivityWeakReference;

        MyHandler(Check2Activity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Check2Activity activity = mActivityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    default:
                        break;
                }
            }
        }
    }
    /**
     * Dispatches by view id. Only the sign-in button does network work; the other cases finish
     * this screen or start another one through ActivityTool.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_check2_back://返回
                ActivityTool.finishActivity(mContext);
                break;
            case R.id.rl_check2://我的邀请码
                Bundle mBundle = new Bundle();
                mBundle.putString("code", code);
                ActivityTool.skipActivity(mContext, MycodeActivity.class, mBundle);
                break;
            case R.id.tv_check2_choujiang://抽奖返现
                ActivityTool.skipActivity(mContext, LotteryActivity.class);
                break;
            case R.id.tv_check2_guize://签到规则
                ActivityTool.skipActivity(mContext, RuleActivity.class);
                break;
            case R.id.tv_check2_qiandao://签到
                // isCheckedIn is true by default and after a getCheck that reports is_checkin, so
                // only a confirmed not-signed-in state reaches the POST.
                if (isCheckedIn==true) {
                    BaseToast.showToast(""+ ResUtils.getString(R.string.yiqiandao));
                }else{
                    // Posts adds as the "address" parameter to the same checkin URL that getCheck
                    // queries with GET.
                    OkHttpUtils.post()
                            .url(com.example.sgu.okhttp.HttpUtil.checkin)
                            .addHeader("Content-Type", "application/json;charset=utf-8")
                            .addParams("address",""+adds)
                            .build()
                            .execute(new Callback() {
                                // Same parsing pattern as getCheck: only a 200 with a non-empty
                                // body leads to a toast, and the reply is not mapped to a bean.
                                @Override
                                public Object parseNetworkResponse(Response response, int id) throws Exception {
                                    if (response.code() == 200) {
                                        String result = response.body().string();
                                        Logger.i(result);
                                        if (!result.equals("")) {
                                            JSONObject jsonObject = new JSONObject(result);
                                            Boolean status = jsonObject.optBoolean("status");
                                            final String msg = jsonObject.optString("message");
                                            Logger.d(msg + "\n" + status);
                                            // On success the server message is shown and getCheck
                                            // runs again to refresh progress, score and the
                                            // button. isCheckedIn only changes when that refresh
                                            // succeeds.
                                            if (status == true) {
                                                mMyHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        BaseToast.showToast(""+msg);
                                                        getCheck();
                                                    }
                                                });
                                            } else {
                                                // 失败
                                                mMyHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        BaseToast.showToast(""+msg);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    return null;
                                }

                                // Shows the same sign_in and failure toast as getCheck when the
                                // POST fails.
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    BaseToast.showToast(""+ ResUtils.getString(R.string.sign_in) + ResUtils.getString(R.string.failure));
                                }

                                @Override
                                public void onResponse(Object response, int id) {
                                }
                            });
                }
                break;
        }
    }

    /**
     * Refreshes from the server each time the screen becomes visible. This covers the first
     * showing after onCreate and the return from MycodeActivity, LotteryActivity or RuleActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCheck();
    }
}
