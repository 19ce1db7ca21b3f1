/*
 * Shows the server dashboard for one wallet address. onCreate reads the address from the "adds"
 * intent extra, picks a request language, binds the views, and uses setData to find a matching
 * local wallet. Each onResume or pull-to-refresh then calls getmineindex, which fetches the index
 * data for that address and redraws the screen. The response also fills shared fields (the status
 * flags isgoumai, isrun and istz, plus values such as spp, ip, img_url, server_id and the config
 * lists), and onClick later packs these into intents or bundles for the next screens. initView has
 * to run before any request, because the response handler writes straight into the bound views.
 */
package com.example.sgu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.bean.GetmineindexBean;
import com.example.sgu.bean.Wallet;
import com.example.sgu.okhttp.BaseCallBack;
import com.example.sgu.okhttp.MovieUtils;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.DataTool;
import com.example.sgu.tool.SPTool;
import com.example.sgu.utils.ArkService;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.widget.supertextview.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The activity is its own View.OnClickListener, so every view registered in initView with
 * setOnClickListener(this) is dispatched through the single onClick switch, keyed on the view id.
 */
public class MeServerActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mIvBack;
    /**
     * Shows a no-server drawable (chosen by language) when the response carries no server, and
     * myserver_server1 when the buy status is 1 or 2.
     */
    private ImageView mIvMsServer1;
    /**
     * Tap target for buying or renewing; onClick gates it with isadds, isgoumai, isrun and istz.
     * Its visibility and drawable follow the server's buy, pledge and run status.
     */
    private ImageView mIvMsServerL;
    /**
     * Opens ServerInformationActivity. In buy status 2 it is made visible first, then the pledge
     * branch keeps it visible (pledge 0) or hides it (pledge 1 or 2).
     */
    private ImageView iv_ms_server_bushu;
    /**
     * Opens MineBombActivity. Its drawable is picked once in initView from the stored language and
     * is not changed by responses.
     */
    private ImageView mIvMsServerR;
    /**
     * Bar and text set from getLucky_progress on each response; the text adds a "%" suffix to the
     * same number.
     */
    private ProgressBar mPbMsXinyunzhi;
    private TextView mTvMsXinyunzhi;
    /**
     * The twenty images mIvMsXyz1 to mIvMsXyz20 form one segmented row. getivxinyunzhi sets each
     * one to either myserver_schedule_1 or myserver_schedule_1_1 from getLucky_progress.
     */
    private ImageView mIvMsXyz1;
    private ImageView mIvMsXyz2;
    private ImageView mIvMsXyz3;
    private ImageView mIvMsXyz4;
    private ImageView mIvMsXyz5;
    private ImageView mIvMsXyz6;
    private ImageView mIvMsXyz7;
    private ImageView mIvMsXyz8;
    private ImageView mIvMsXyz9;
    private ImageView mIvMsXyz10;
    private ImageView mIvMsXyz11;
    private ImageView mIvMsXyz12;
    private ImageView mIvMsXyz13;
    private ImageView mIvMsXyz14;
    private ImageView mIvMsXyz15;
    private ImageView mIvMsXyz16;
    private ImageView mIvMsXyz17;
    private ImageView mIvMsXyz18;
    private ImageView mIvMsXyz19;
    private ImageView mIvMsXyz20;
    /**
     * Container hidden when the response has no server and shown when the buy status is 2. Other
     * buy statuses leave it as it was.
     */
    private LinearLayout mLlMsXingyunzhi;
    /**
     * Bar and text set from getTask_progress on each response, with the same "%" suffix used for
     * the lucky progress text.
     */
    private ProgressBar mPbMsRenwudu;
    private TextView mTvMsRenwudu;
    /**
     * The twenty images mIvMsRwd1 to mIvMsRwd20 form a second segmented row. getivrwd fills it
     * from getTask_progress with the same rule getivxinyunzhi uses for the other row.
     */
    private ImageView mIvMsRwd1;
    private ImageView mIvMsRwd2;
    private ImageView mIvMsRwd3;
    private ImageView mIvMsRwd4;
    private ImageView mIvMsRwd5;
    private ImageView mIvMsRwd6;
    private ImageView mIvMsRwd7;
    private ImageView mIvMsRwd8;
    private ImageView mIvMsRwd9;
    private ImageView mIvMsRwd10;
    private ImageView mIvMsRwd11;
    private ImageView mIvMsRwd12;
    private ImageView mIvMsRwd13;
    private ImageView mIvMsRwd14;
    private ImageView mIvMsRwd15;
    private ImageView mIvMsRwd16;
    private ImageView mIvMsRwd17;
    private ImageView mIvMsRwd18;
    private ImageView mIvMsRwd19;
    private ImageView mIvMsRwd20;
    /**
     * During one response this view's visibility is set twice: first by the server-status branch,
     * then by the posted runnable from whether a reward server exists. The runnable runs later, so
     * the reward server decides what is finally shown.
     */
    private TextView mTvMsBindnewserver;
    /**
     * Lists the wallet's log entries through DialogAdapter. It is hidden whenever the latest
     * response's log list is empty.
     */
    private RecyclerView mRvMsShouyi;
    private TextView mTvMsZongshouyi;
    /**
     * The wallet code string from the latest response. It is forwarded as "yqm" to
     * SolutionActivity and Mycode2Activity, and stays null until a response has arrived.
     */
    private String yqm;
    /**
     * Set only on the run-status-1 path, to the expire-date label followed directly by getEnd_at.
     * Other paths leave its text unchanged.
     */
    private TextView tv_ms_yaoqing10;
    private TextView mTvMsShengchengyaoqingma;

    private TextView mTvMsZhengzaiyunxing;
    private TextView mTvMsIp;
    private RelativeLayout mRlMsBg;
    private ImageView mIvMsKuangnan;

    private SuperTextView mTvMsGuize;
    private SuperTextView mTvMsPaihangbang;
    /**
     * The wallet address read from the "adds" intent extra. It is the request parameter for
     * getmineindex, the match key in setData, and an extra for most screens opened from onClick.
     */
    private String adds;
    /**
     * Static and public, so this list is shared by every instance of the activity. setData
     * replaces it with whatever ArkService.getWallets returns, and that can be null.
     */
    public static List<Wallet> wallets = new ArrayList<>();
    /**
     * Set to true when the server's buy status is 2. Nothing in this class sets it back to false,
     * so once one response has set it, it stays true for the life of the instance.
     */
    private Boolean isgoumai = false;
    /**
     * Language code sent with each request: "cn" or "en", derived once in onCreate from the stored
     * "language" preference.
     */
    private String lang;

    /**
     * Both config lists are replaced wholesale by each response. onClick casts them to
     * Serializable when passing them on, which succeeds only if the list object the bean returns
     * really implements Serializable.
     */
    private List<GetmineindexBean.DataBean.ConfigBean.ServerPricesBean> mServerPricesBeans = new ArrayList<>();
    private List<GetmineindexBean.DataBean.ConfigBean.RoomDaysBean> mRoomDaysBeans = new ArrayList<>();
    /**
     * Replaced by each response's getLogs. The adapter built in the posted runnable is constructed
     * with this list.
     */
    private List<GetmineindexBean.DataBean.WalletBean.LogsBean> mLogsBeans = new ArrayList<>();
    /**
     * Server pledge price from the config, converted to a String. It is assigned only on the
     * buy-status-2 path, so it is null until such a response arrives, and it is forwarded to
     * RenewActivity and ServerInformationActivity.
     */
    private String spp;
    /**
     * Server IP from the response, assigned on the buy-status-2 path and forwarded to
     * ServerInformationActivity.
     */
    private String ip;
    /**
     * Rule image URL from the config. The posted runnable preloads it with Glide, and onClick
     * passes it as "imgurl" to RuleYKActivity and MineBombActivity.
     */
    private String img_url;
    /**
     * Id of the wallet's reward server. It is assigned only when getReward_server is non-null, so
     * a later response without a reward server keeps the older id; the bind button's click checks
     * it before navigating.
     */
    private String server_id;
    /**
     * Disaster data from the wallet, assigned only when present. A later response without one
     * keeps the earlier bean, although the image that opens SolutionActivity is hidden in that
     * case.
     */
    private GetmineindexBean.DataBean.WalletBean.DisasterBean mDisasterBean;

    /**
     * Buy months as a String. It is assigned on the buy-status-2 path and forwarded to
     * ServerInformationActivity.
     */
    private String yueshu;
    /**
     * Local wallet whose address equals adds, as found by setData. It stays null when nothing
     * matches, and that null is still put into the intents and bundles built in onClick.
     */
    private Wallet mWallet;
    /**
     * Rebuilt on every response rather than updated in place, so each refresh swaps in a new
     * adapter over the new log list.
     */
    private DialogAdapter mAdapter;
    private SwipeRefreshLayout mSlMs;
    /**
     * True once setData finds a local wallet with the same address. While it is false, tapping
     * mIvMsServerL only shows the walletaddressinotlocal toast.
     */
    private Boolean isadds = false;
    /**
     * begin_at, buy_months and left_days are filled only when the run status is 1, and are
     * forwarded to RenewActivity. Until then they are null.
     */
    private String begin_at;
    private String buy_months;
    private String left_days;
    /**
     * True on run status 1, false on run status 0. Every other path leaves the previous value, and
     * it decides whether a bought server may open RenewActivity.
     */
    private Boolean isrun = false;
    /**
     * Starts true. It is set to false for pledge status 0 or 1 and for buy status 1, and back to
     * true on run status 1. When isgoumai is false, it decides whether tapping mIvMsServerL opens
     * PurchaseServerActivity.
     */
    private Boolean istz = true;

    /**
     * Created in a field initializer while the framework constructs the activity on the main
     * thread, so the no-argument Handler constructor binds it to the main Looper. The response
     * runnable and the delayed spinner stop are both queued through it.
     */
    private MyHandler mMyHandler = new MyHandler(this);
    /**
     * A static nested class keeps no implicit reference to the activity. Holding the activity
     * through a WeakReference lets it be garbage-collected even while messages for this handler
     * are still queued.
     */
    private static class MyHandler extends Handler {
        private WeakReference<MeServerActivity> mActivityWeakReference;
        MyHandler(MeServerActivity activity) {
            mActivityWeakReference = new WeakReference<MeServerActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns early once the activity has been collected. Otherwise the switch, which has
            // only a default case, takes no action for any message.
            if (mActivityWeakReference.get() == null) {
                return;
            }
            MeServerActivity activity = mActivityWeakReference.get();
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
        // The layout must be inflated before initView, because every findViewById there resolves
        // against it.
        setContentView(R.layout.activity_me_server);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();
        // Maps the stored preference to the request code: "ch" gives "cn", "en" gives "en", and
        // any other value falls back to "cn". For example, a preference of "en" sends lang "en".
        if(SPTool.getString(mContext,"language").equals("ch")){
            lang = "cn";
        }else if(SPTool.getString(mContext,"language").equals("en")){
            lang = "en";
        }else {
            lang = "cn";
        }
        // Order matters here: views are bound first, then adds is read from the intent, then
        // setData compares local wallets against that adds. The first request is not sent here but
        // from onResume, which the platform calls after onCreate.
        initView();
        adds = getIntent().getStringExtra("adds");
        Logger.d(adds);
        setData();
    }
    //请求接口赋值
    public void getmineindex(String adds,String lang){
        // Sends the request through MovieUtils.getmineindex with the given address and language.
        // BaseCallBack parses the reply into GetmineindexBean and calls onResponse on success or
        // myError on failure.
        MovieUtils.getmineindex(new BaseCallBack<GetmineindexBean>(GetmineindexBean.class,mContext,false) {


            @Override
            public void onResponse(GetmineindexBean response, int code) {


                // The config lists are stored before the server branch, so the buy and renew
                // screens receive the latest prices and room days even when the wallet has no
                // server.
                mServerPricesBeans = response.getData().getConfig().getServer_prices();
                mRoomDaysBeans = response.getData().getConfig().getRoom_days();
                // With no server object, the two server images use the no-server drawables for the
                // stored language ("ch" and unknown values use the Chinese set). The progress
                // container, bind button and deploy image are hidden, and mIvMsServerL is shown.
                if (DataTool.isEmpty(response.getData().getWallet().getServer())){
                    if(SPTool.getString(mContext,"language").equals("ch")){
                        mIvMsServerL.setImageResource(R.drawable.myserver_1);
                        mIvMsServer1.setImageResource(R.drawable.myserver_no_server);
                    }else if(SPTool.getString(mContext,"language").equals("en")){
                        mIvMsServerL.setImageResource(R.drawable.myserver_1_en);
                        mIvMsServer1.setImageResource(R.drawable.no_server_en);
                    }else {
                        mIvMsServerL.setImageResource(R.drawable.myserver_1);
                        mIvMsServer1.setImageResource(R.drawable.myserver_no_server);
                    }
                    mLlMsXingyunzhi.setVisibility(View.GONE);
                    mTvMsBindnewserver.setVisibility(View.GONE);
                    iv_ms_server_bushu.setVisibility(View.GONE);
                    mIvMsServerL.setVisibility(View.VISIBLE);

                    // The ranking and rule buttons get the same styling here and on the
                    // buy-status-2 path: the ranking button uses a white50 fill and the rule
                    // button a transparent fill, and both are made visible.
                    mTvMsPaihangbang.setVisibility(View.VISIBLE);
                    mTvMsPaihangbang.setSolid(ResUtils.getColor(R.color.white50));
                    mTvMsGuize.setSolid(ResUtils.getColor(R.color.transparent));
                    mTvMsGuize.setVisibility(View.VISIBLE);

                }else {
                    // Buy status 2 marks the server as bought (isgoumai) and shows the full
                    // dashboard. The nested pledge-status checks below then pick the status label
                    // and decide which of the deploy image and mIvMsServerL remains visible.
                    if (response.getData().getWallet().getServer().getBuy_status()==2){
                        isgoumai = true;
                        mIvMsServer1.setImageResource(R.drawable.myserver_server1);
                        mLlMsXingyunzhi.setVisibility(View.VISIBLE);
                        mTvMsBindnewserver.setVisibility(View.VISIBLE);
                        iv_ms_server_bushu.setVisibility(View.VISIBLE);
                        mIvMsServerL.setVisibility(View.GONE);

                        mTvMsPaihangbang.setVisibility(View.VISIBLE);
                        mTvMsPaihangbang.setSolid(ResUtils.getColor(R.color.white50));
                        mTvMsGuize.setSolid(ResUtils.getColor(R.color.transparent));
                        mTvMsGuize.setVisibility(View.VISIBLE);


                        // Prefixes the server IP with "IP:" for display. The raw IP is also stored
                        // in the ip field further down.
                        mTvMsIp.setText("IP:"+response.getData().getWallet().getServer().getIp());

                        // Pledge status 0: label notdeployed (hard-coded English text when the
                        // preference is "en"). The deploy image is shown, mIvMsServerL is hidden,
                        // and istz is cleared.
                        if (response.getData().getWallet().getServer().getPledge_status()==0){

                            if(SPTool.getString(mContext,"language").equals("ch")){
                                mTvMsZhengzaiyunxing.setText(""+ ResUtils.getString(R.string.notdeployed));
                            }else if(SPTool.getString(mContext,"language").equals("en")){
                                mTvMsZhengzaiyunxing.setText("Not deployed");
                            }else {
                                mTvMsZhengzaiyunxing.setText(""+ ResUtils.getString(R.string.notdeployed));
                            }

                            iv_ms_server_bushu.setVisibility(View.VISIBLE);
                            mIvMsServerL.setVisibility(View.GONE);
                            istz = false;
                        }else if (response.getData().getWallet().getServer().getPledge_status()==1){
                            if(SPTool.getString(mContext,"language").equals("ch")){
                                mTvMsZhengzaiyunxing.setText(""+ ResUtils.getString(R.string.deploymentconfirmation));
                            }else if(SPTool.getString(mContext,"language").equals("en")){
                                mTvMsZhengzaiyunxing.setText("Deployment confirmation");
                            }else {
                                mTvMsZhengzaiyunxing.setText(""+ ResUtils.getString(R.string.deploymentconfirmation));
                            }
                            iv_ms_server_bushu.setVisibility(View.GONE);
                            mIvMsServerL.setVisibility(View.VISIBLE);
                            istz = false;
                        }else if (response.getData().getWallet().getServer().getPledge_status()==2){
                            if (response.getData().getWallet().getServer().getRun_status()==0){
                                mTvMsZhengzaiyunxing.setText(""+ ResUtils.getString(R.string.notrunning));
                                iv_ms_server_bushu.setVisibility(View.GONE);
                                mIvMsServerL.setVisibility(View.VISIBLE);
                                isrun = false;
                            }else if (response.getData().getWallet().getServer().getRun_status()==1){
                                if(SPTool.getString(mContext,"language").equals("ch")){
                                    mTvMsZhengzaiyunxing.setText(""+ ResUtils.getString(R.string.running));
                                    tv_ms_yaoqing10.setText(ResUtils.getString(R.string.expiredate) + response.getData().getWallet().getServer().getEnd_at());
                                }else if(SPTool.getString(mContext,"language").equals("en")){
                                    mTvMsZhengzaiyunxing.setText("Running");
                                    tv_ms_yaoqing10.setText("Expire date" + response.getData().getWallet().getServer().getEnd_at());
                                }else {
                                    mTvMsZhengzaiyunxing.setText(""+ ResUtils.getString(R.string.running));
                                    tv_ms_yaoqing10.setText(ResUtils.getString(R.string.expiredate) + response.getData().getWallet().getServer().getEnd_at());
                                }
                                iv_ms_server_bushu.setVisibility(View.GONE);
                                mIvMsServerL.setVisibility(View.VISIBLE);
                                isrun = true;
                                istz = true;
                                // Kept as Strings because RenewActivity receives them as intent
                                // string extras. For example, a numeric buy_months of 3 becomes
                                // "3".
                                begin_at = response.getData().getWallet().getServer().getBegin_at();
                                buy_months = String.valueOf(response.getData().getWallet().getServer().getBuy_months());
                                left_days =  String.valueOf(response.getData().getWallet().getServer().getLeft_days());
                            }
                        }
                        // Runs after the pledge branch on every buy-status-2 response, so
                        // mIvMsServerL ends up with the language-specific myserver_xuya1 drawable
                        // whichever pledge state was shown.
                        if(SPTool.getString(mContext,"language").equals("ch")){
                            mIvMsServerL.setImageResource(R.drawable.myserver_xuya1);
                        }else if(SPTool.getString(mContext,"language").equals("en")){
                            mIvMsServerL.setImageResource(R.drawable.myserver_xuya1_en);
                        }else {
                            mIvMsServerL.setImageResource(R.drawable.myserver_xuya1);
                        }

                        // spp, ip and yueshu are refreshed only on this path. After a response
                        // with a different buy status, they keep whatever an earlier response
                        // stored.
                        spp = String.valueOf(response.getData().getConfig().getServer_pledge_price());
                        ip = response.getData().getWallet().getServer().getIp();
                        yueshu = String.valueOf(response.getData().getWallet().getServer().getBuy_months());
                    }else if (response.getData().getWallet().getServer().getBuy_status()==1){
                        mTvMsZhengzaiyunxing.setText(""+ ResUtils.getString(R.string.paymentconfirmation));
                        mIvMsServer1.setImageResource(R.drawable.myserver_server1);
                        istz = false;
                    }
                }
                // Queued on the main-thread handler, so this block runs after onResponse has
                // returned and after the status branch above has already updated the views.
                mMyHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Preloading fills Glide's cache for the rule image URL. The same URL is
                        // what onClick passes to the rules and MineBomb screens.
                        img_url = response.getData().getConfig().getRule_image_url();
                        Glide.with(mContext).load(img_url).preload();
                        // When a reward server exists, its id is stored and the bind button shown.
                        // Otherwise the button is hidden, and server_id keeps whatever an older
                        // response stored.
                        if (response.getData().getWallet().getReward_server()!=null){
                            server_id = response.getData().getWallet().getReward_server().getId();
                            mTvMsBindnewserver.setVisibility(View.VISIBLE);
                        }else {
                            mTvMsBindnewserver.setVisibility(View.GONE);
                        }
                        // The disaster image is shown only when the wallet carries disaster data.
                        // The bean is stored here for the click that opens SolutionActivity.
                        if (response.getData().getWallet().getDisaster()!=null){
                            mDisasterBean = response.getData().getWallet().getDisaster();
                            mIvMsKuangnan.setVisibility(View.VISIBLE);
                        }else {
                            mIvMsKuangnan.setVisibility(View.GONE);
                        }

                        // Concatenating with an empty string turns the numeric total income into
                        // text, for example 12.5 becomes "12.5".
                        mTvMsZongshouyi.setText(""+response.getData().getWallet().getTotal_income());

                        // The same progress integers feed both the percentage text and the bars,
                        // so a task progress of 40 shows "40%" and sets the bar's progress to 40.
                        mTvMsXinyunzhi.setText(response.getData().getWallet().getLucky_progress()+"%");
                        mTvMsRenwudu.setText(response.getData().getWallet().getTask_progress()+"%");
                        mPbMsRenwudu.setProgress(response.getData().getWallet().getTask_progress());
                        mPbMsXinyunzhi.setProgress(response.getData().getWallet().getLucky_progress());
                        yqm = response.getData().getWallet().getCode();
                        // The segment rows are redrawn from the same response. Values that are not
                        // a multiple of ten from 0 to 100 match no case in either method and leave
                        // those images as they were.
                        getivrwd(response);
                        getivxinyunzhi(response);
                        // An empty list hides the RecyclerView, while the adapter below is still
                        // built over that empty list.
                        mLogsBeans = response.getData().getWallet().getLogs();
                        if (mLogsBeans.size()>0){
                            mRvMsShouyi.setVisibility(View.VISIBLE);
                        }else {
                            mRvMsShouyi.setVisibility(View.GONE);
                        }
                        // Each response builds a new adapter and layout manager, which replaces
                        // the previous list state. The item click listener has an empty body, so
                        // taps on rows produce no action.
                        mAdapter = new DialogAdapter(R.layout.item_myserver_rv,mLogsBeans);
                        mRvMsShouyi.setLayoutManager(new LinearLayoutManager(mContext));
                        mRvMsShouyi.setAdapter(mAdapter);
                        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            }
                        });


                    }
                });
            }



            // Failures leave the screen exactly as the last successful response drew it. A
            // pull-to-refresh spinner is still stopped by the two-second timer in initView.
            @Override
            public void myError(Call call, Exception e, int id) {

            }


        },adds,lang);
    }
    /**
     * Binds every view, registers the clickable ones with this activity, picks the
     * language-specific drawables for the two fixed images, and configures pull-to-refresh.
     */
    private void initView() {

        // Clicks are registered on the rule, ranking, disaster, buy/renew, deploy and MineBomb
        // images or buttons, plus the bind, invite-code and back views. All other bound views are
        // display-only.
        mTvMsGuize = (SuperTextView) findViewById(R.id.tv_ms_guize);
        mTvMsGuize.setOnClickListener(this);
        mTvMsPaihangbang = (SuperTextView) findViewById(R.id.tv_ms_paihangbang);
        mTvMsPaihangbang.setOnClickListener(this);
        mTvMsZongshouyi = (TextView) findViewById(R.id.tv_ms_zongshouyi);
        tv_ms_yaoqing10 = (TextView) findViewById(R.id.tv_ms_yaoqing10);
        mIvMsServer1 = (ImageView) findViewById(R.id.iv_ms_server1);
        mIvMsKuangnan = (ImageView) findViewById(R.id.iv_ms_kuangnan);
        mIvMsKuangnan.setOnClickListener(this);
        mRlMsBg = (RelativeLayout) findViewById(R.id.rl_ms_bg);
        mIvMsServerL = (ImageView) findViewById(R.id.iv_ms_server_l);
        iv_ms_server_bushu = (ImageView) findViewById(R.id.iv_ms_server_bushu);
        mIvMsServerL.setOnClickListener(this);
        iv_ms_server_bushu.setOnClickListener(this);
        mIvMsServerR = (ImageView) findViewById(R.id.iv_ms_server_r);
        mIvMsServerR.setOnClickListener(this);
        mPbMsXinyunzhi = (ProgressBar) findViewById(R.id.pb_ms_xinyunzhi);
        mTvMsXinyunzhi = (TextView) findViewById(R.id.tv_ms_xinyunzhi);
        mIvMsXyz1 = (ImageView) findViewById(R.id.iv_ms_xyz_1);
        mIvMsXyz2 = (ImageView) findViewById(R.id.iv_ms_xyz_2);
        mIvMsXyz3 = (ImageView) findViewById(R.id.iv_ms_xyz_3);
        mIvMsXyz4 = (ImageView) findViewById(R.id.iv_ms_xyz_4);
        mIvMsXyz5 = (ImageView) findViewById(R.id.iv_ms_xyz_5);
        mIvMsXyz6 = (ImageView) findViewById(R.id.iv_ms_xyz_6);
        mIvMsXyz7 = (ImageView) findViewById(R.id.iv_ms_xyz_7);
        mIvMsXyz8 = (ImageView) findViewById(R.id.iv_ms_xyz_8);
        mIvMsXyz9 = (ImageView) findViewById(R.id.iv_ms_xyz_9);
        mIvMsXyz10 = (ImageView) findViewById(R.id.iv_ms_xyz_10);
        mIvMsXyz11 = (ImageView) findViewById(R.id.iv_ms_xyz_11);
        mIvMsXyz12 = (ImageView) findViewById(R.id.iv_ms_xyz_12);
        mIvMsXyz13 = (ImageView) findViewById(R.id.iv_ms_xyz_13);
        mIvMsXyz14 = (ImageView) findViewById(R.id.iv_ms_xyz_14);
        mIvMsXyz15 = (ImageView) findViewById(R.id.iv_ms_xyz_15);
        mIvMsXyz16 = (ImageView) findViewById(R.id.iv_ms_xyz_16);
        mIvMsXyz17 = (ImageView) findViewById(R.id.iv_ms_xyz_17);
        mIvMsXyz18 = (ImageView) findViewById(R.id.iv_ms_xyz_18);
        mIvMsXyz19 = (ImageView) findViewById(R.id.iv_ms_xyz_19);
        mIvMsXyz20 = (ImageView) findViewById(R.id.iv_ms_xyz_20);
        mLlMsXingyunzhi = (LinearLayout) findViewById(R.id.ll_ms_xingyunzhi);
        mPbMsRenwudu = (ProgressBar) findViewById(R.id.pb_ms_renwudu);
        mTvMsRenwudu = (TextView) findViewById(R.id.tv_ms_renwudu);
        mIvMsRwd1 = (ImageView) findViewById(R.id.iv_ms_rwd_1);
        mIvMsRwd2 = (ImageView) findViewById(R.id.iv_ms_rwd_2);
        mIvMsRwd3 = (ImageView) findViewById(R.id.iv_ms_rwd_3);
        mIvMsRwd4 = (ImageView) findViewById(R.id.iv_ms_rwd_4);
        mIvMsRwd5 = (ImageView) findViewById(R.id.iv_ms_rwd_5);
        mIvMsRwd6 = (ImageView) findViewById(R.id.iv_ms_rwd_6);
        mIvMsRwd7 = (ImageView) findViewById(R.id.iv_ms_rwd_7);
        mIvMsRwd8 = (ImageView) findViewById(R.id.iv_ms_rwd_8);
        mIvMsRwd9 = (ImageView) findViewById(R.id.iv_ms_rwd_9);
        mIvMsRwd10 = (ImageView) findViewById(R.id.iv_ms_rwd_10);
        mIvMsRwd11 = (ImageView) findViewById(R.id.iv_ms_rwd_11);
        mIvMsRwd12 = (ImageView) findViewById(R.id.iv_ms_rwd_12);
        mIvMsRwd13 = (ImageView) findViewById(R.id.iv_ms_rwd_13);
        mIvMsRwd14 = (ImageView) findViewById(R.id.iv_ms_rwd_14);
        mIvMsRwd15 = (ImageView) findViewById(R.id.iv_ms_rwd_15);
        mIvMsRwd16 = (ImageView) findViewById(R.id.iv_ms_rwd_16);
        mIvMsRwd17 = (ImageView) findViewById(R.id.iv_ms_rwd_17);
        mIvMsRwd18 = (ImageView) findViewById(R.id.iv_ms_rwd_18);
        mIvMsRwd19 = (ImageView) findViewById(R.id.iv_ms_rwd_19);
        mIvMsRwd20 = (ImageView) findViewById(R.id.iv_ms_rwd_20);
        mTvMsBindnewserver = (TextView) findViewById(R.id.tv_ms_bindnewserver);
        mTvMsBindnewserver.setOnClickListener(this);
        mTvMsShengchengyaoqingma = (TextView) findViewById(R.id.tv_ms_shengchengyaoqingma);
        mTvMsShengchengyaoqingma.setOnClickListener(this);
        mRvMsShouyi = (RecyclerView) findViewById(R.id.rv_ms_shouyi);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvMsZhengzaiyunxing = (TextView) findViewById(R.id.tv_ms_zhengzaiyunxing);
        mTvMsIp = (TextView) findViewById(R.id.tv_ms_ip);
        mSlMs = (SwipeRefreshLayout) findViewById(R.id.sl_ms);

        // Starts with the spinner off. It is turned on only by a user pull in onRefresh.
        mSlMs.setRefreshing(false);
        // Same three-way choice as elsewhere: "ch" and any unknown preference use the Chinese
        // drawables, and "en" uses the _en variants.
        if (SPTool.getString(mContext,"language").equals("ch")){
            mIvMsServerR.setImageResource(R.drawable.myserver_2);
            iv_ms_server_bushu.setImageResource(R.drawable.myserver_3);
        }else if (SPTool.getString(mContext,"language").equals("en")){
            mIvMsServerR.setImageResource(R.drawable.myserver_2_en);
            iv_ms_server_bushu.setImageResource(R.drawable.myserver_3_en);
        }else {
            mIvMsServerR.setImageResource(R.drawable.myserver_2);
            iv_ms_server_bushu.setImageResource(R.drawable.myserver_3);
        }


        // The spinner cycles through the three holo colors on a white circle background.
        mSlMs.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
        mSlMs.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSlMs.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Shows the spinner, sends a fresh request with the current adds and lang, and
                // hides the spinner 2000 ms later regardless of the outcome. A reply slower than
                // two seconds arrives after the spinner has stopped.
                mSlMs.setRefreshing(true);

                getmineindex(adds,lang);
                mMyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSlMs.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        Intent intent;
        switch (view.getId()) {
            // The bind screen opens only when DataTool.isNullString does not flag server_id.
            // Otherwise the nonewserver toast is shown, and the bundle built above is discarded.
            case R.id.tv_ms_bindnewserver:
                //关联服务器
                bundle = new Bundle();
                bundle.putString("server_id",server_id);
                if (DataTool.isNullString(server_id)){
                    Toast.makeText(mContext, ""+ ResUtils.getString(R.string.nonewserver), Toast.LENGTH_SHORT).show();
                }else {
                    ActivityTool.skipActivity(mContext, BindNewActivity.class,bundle);
                }
                break;
            // Passes the stored disaster bean and wallet code to SolutionActivity. Both can be
            // null if no response has supplied them yet.
            case R.id.iv_ms_kuangnan:
                //跳转天灾Activity
                bundle = new Bundle();
                bundle.putSerializable("mDisasterBean",mDisasterBean);
                bundle.putString("yqm",yqm);
                ActivityTool.skipActivity(mContext, SolutionActivity.class,bundle);
                break;
            // Hands the rule image URL to RuleYKActivity. It is null until the first response has
            // run the posted runnable.
            case R.id.tv_ms_guize:
                //跳转规则页面
                bundle = new Bundle();
                bundle.putString("imgurl",img_url);
                ActivityTool.skipActivity(mContext, RuleYKActivity.class,bundle);
                break;
            // Only the wallet address is passed to RevenueRankingActivity.
            case R.id.tv_ms_paihangbang:
                //跳转排行榜页面
                bundle = new Bundle();
                bundle.putString("adds",adds);
                ActivityTool.skipActivity(mContext, RevenueRankingActivity.class,bundle);
                break;
            // Decision tree: no local wallet gives a toast. A bought server (isgoumai) opens
            // RenewActivity if isrun is true, else shows the cantrenew toast. An unbought server
            // opens PurchaseServerActivity only if istz is true. Example: a local wallet whose
            // server reports buy status 2, pledge 2 and run 1 reaches RenewActivity.
            case R.id.iv_ms_server_l:

                Logger.d(isadds);
                if (!isadds) {
                    Toast.makeText(mContext, ""+ ResUtils.getString(R.string.walletaddressinotlocal), Toast.LENGTH_SHORT).show();
                }else {
                    //判断是续费还是购买
                    if (isgoumai){
                        //判断能不能续费
                        if (isrun){
                            //续费
                            intent = new Intent(mContext, RenewActivity.class);
                            // Renewal gets the price list, address, pledge price, start date,
                            // remaining days, bought months and matched wallet, all from fields
                            // filled by the latest run-status-1 response and by setData.
                            intent.putExtra("ServerPricesBean", (Serializable) mServerPricesBeans);
                            intent.putExtra("adds",adds);
                            intent.putExtra("spp",spp);
                            intent.putExtra("begin_at",begin_at);
                            intent.putExtra("left_days",left_days);
                            intent.putExtra("buy_months",buy_months);
                            intent.putExtra("wallet", mWallet);
                            startActivity(intent);
                        }else {
                            Toast.makeText(mContext, ""+ ResUtils.getString(R.string.cantrenew), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        //去购买
                        if (istz){
                            // Purchase receives only the price list, address and matched wallet.
                            // The else case where istz is false has no branch, so that tap is
                            // silently ignored.
                            intent = new Intent(mContext, PurchaseServerActivity.class);
                            intent.putExtra("ServerPricesBean", (Serializable) mServerPricesBeans);
                            intent.putExtra("adds",adds);
                            intent.putExtra("wallet", mWallet);
                            startActivity(intent);
                        }

                    }
                }

                break;
            case R.id.iv_ms_server_bushu:
                // No status check guards this view. It becomes tappable whenever the buy-status-2
                // path leaves it visible, and spp, ip and yueshu then come from that same
                // response.
                intent = new Intent(mContext, ServerInformationActivity.class);
                intent.putExtra("adds",adds);
                intent.putExtra("spp",spp);
                intent.putExtra("ip",ip);
                intent.putExtra("yueshu",yueshu);
                intent.putExtra("wallet", mWallet);
                startActivity(intent);
                break;
            case R.id.iv_ms_server_r:
                // MineBombActivity receives the address, rule image URL, room-days config list and
                // matched wallet in one bundle.
                bundle = new Bundle();
                bundle.putString("adds",adds);
                bundle.putString("imgurl",img_url);
                bundle.putSerializable("mRoomDaysBeans", (Serializable) mRoomDaysBeans);
                bundle.putSerializable("wallet", mWallet);
                ActivityTool.skipActivity(mContext, MineBombActivity.class,bundle);
                break;
            case R.id.tv_ms_shengchengyaoqingma:
                // Opens the invite-code screen with the wallet code from the latest response.
                intent = new Intent(mContext, Mycode2Activity.class);
                intent.putExtra("yqm",yqm);
                startActivity(intent);
                break;
            case R.id.iv_back:
                // Closes this activity through ActivityTool.
                ActivityTool.finishActivity(mContext);
                break;
            default:
                break;
        }
    }
    //查找与当前地址匹配的本地钱包
    public void setData() {
        // The instance returned by getInstance is discarded. The call is made before the static
        // getWallets, which supplies the local wallet list.
        ArkService.getInstance(mContext);
        wallets = ArkService.getWallets();
        if (wallets!=null){
            // There is no break, so if several local wallets share the address the last one wins
            // mWallet. A null adds matches nothing because equals(null) returns false, and isadds
            // is never reset to false here.
            for (int i = 0;i<wallets.size();i++){
                if (wallets.get(i).getAddress().equals(adds)){
                    Logger.d(wallets.get(i).getAddress()+"\n"+adds);
                    isadds = true;
                    mWallet = wallets.get(i);
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests run on every return to the foreground, including the first start after
        // onCreate. Results of screens opened from here, such as RenewActivity, therefore show up
        // when the user comes back.
        getmineindex(adds,lang);
    }


    /**
     * 任务进度
     * @param response
     */
    private void getivrwd(GetmineindexBean response) {
        // Segments are lit in pairs: progress p marks the first p/5 images with
        // myserver_schedule_1 and the rest with myserver_schedule_1_1. Only the eleven values 0,
        // 10, …, 100 are handled.
        switch (response.getData().getWallet().getTask_progress()){
            case 0:
                mIvMsRwd1.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd2.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd3.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd4.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd5.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd6.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd7.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd8.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd9.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd10.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd11.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd12.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd13.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd14.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            // Example: task progress 10 lights images 1 and 2 (10 / 5 = 2) and leaves 3 through 20
            // unlit.
            case 10:
                mIvMsRwd1.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd2.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd3.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd4.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd5.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd6.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd7.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd8.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd9.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd10.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd11.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd12.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd13.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd14.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            case 20:
                mIvMsRwd1.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd2.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd3.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd4.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd5.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd6.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd7.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd8.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd9.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd10.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd11.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd12.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd13.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd14.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            // Example: 30 gives 30 / 5 = 6 lit images, so 1 through 6 use myserver_schedule_1 and
            // 7 through 20 use myserver_schedule_1_1.
            case 30:
                mIvMsRwd1.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd2.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd3.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd4.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd5.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd6.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd7.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd8.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd9.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd10.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd11.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd12.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd13.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd14.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            case 40:
                mIvMsRwd1.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd2.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd3.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd4.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd5.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd6.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd7.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd8.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd9.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd10.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd11.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd12.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd13.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd14.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            case 50:
                mIvMsRwd1.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd2.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd3.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd4.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd5.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd6.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd7.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd8.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd9.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd10.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd11.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd12.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd13.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd14.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            case 60:
                mIvMsRwd1.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd2.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd3.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd4.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd5.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd6.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd7.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd8.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd9.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd10.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd11.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd12.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd13.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd14.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            case 70:
                mIvMsRwd1.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd2.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd3.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd4.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd5.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd6.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd7.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd8.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd9.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd10.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd11.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd12.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd13.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd14.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            case 80:
                mIvMsRwd1.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd2.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd3.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd4.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd5.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd6.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd7.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd8.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd9.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd10.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd11.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd12.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd13.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd14.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd15.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd16.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            case 90:
                mIvMsRwd1.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd2.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd3.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd4.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd5.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd6.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd7.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd8.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd9.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd10.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd11.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd12.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd13.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd14.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd15.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd16.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd17.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd18.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsRwd20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            // At 100 all twenty images are lit. A value above 100 matches no case and leaves the
            // row unchanged.
            case 100:
                mIvMsRwd1.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd2.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd3.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd4.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd5.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd6.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd7.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd8.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd9.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd10.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd11.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd12.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd13.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd14.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd15.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd16.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd17.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd18.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd19.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsRwd20.setImageResource(R.drawable.myserver_schedule_1);
                break;
        }
    }

    /**
     * 幸运值进度
     * @param response
     */
    private void getivxinyunzhi(GetmineindexBean response){
        // Same pairing rule as getivrwd, applied to getLucky_progress and the mIvMsXyz row. For
        // example, 90 lights images 1 to 18 and leaves 19 and 20 unlit.
        switch (response.getData().getWallet().getLucky_progress()){
            case 0:
                mIvMsXyz1.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz2.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz3.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz4.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz5.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz6.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz7.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz8.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz9.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz10.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz11.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz12.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz13.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz14.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            case 10:
                mIvMsXyz1.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz2.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz3.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz4.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz5.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz6.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz7.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz8.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz9.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz10.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz11.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz12.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz13.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz14.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            case 20:
                mIvMsXyz1.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz2.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz3.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz4.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz5.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz6.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz7.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz8.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz9.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz10.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz11.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz12.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz13.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz14.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            case 30:
                mIvMsXyz1.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz2.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz3.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz4.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz5.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz6.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz7.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz8.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz9.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz10.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz11.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz12.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz13.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz14.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            case 40:
                mIvMsXyz1.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz2.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz3.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz4.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz5.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz6.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz7.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz8.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz9.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz10.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz11.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz12.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz13.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz14.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            case 50:
                mIvMsXyz1.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz2.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz3.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz4.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz5.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz6.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz7.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz8.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz9.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz10.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz11.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz12.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz13.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz14.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            case 60:
                mIvMsXyz1.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz2.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz3.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz4.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz5.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz6.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz7.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz8.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz9.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz10.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz11.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz12.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz13.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz14.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            case 70:
                mIvMsXyz1.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz2.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz3.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz4.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz5.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz6.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz7.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz8.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz9.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz10.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz11.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz12.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz13.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz14.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            case 80:
                mIvMsXyz1.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz2.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz3.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz4.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz5.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz6.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz7.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz8.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz9.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz10.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz11.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz12.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz13.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz14.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz15.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz16.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            case 90:
                mIvMsXyz1.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz2.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz3.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz4.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz5.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz6.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz7.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz8.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz9.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz10.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz11.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz12.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz13.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz14.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz15.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz16.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz17.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz18.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvMsXyz20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            // Full row: all twenty images use myserver_schedule_1.
            case 100:
                mIvMsXyz1.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz2.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz3.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz4.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz5.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz6.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz7.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz8.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz9.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz10.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz11.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz12.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz13.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz14.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz15.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz16.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz17.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz18.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz19.setImageResource(R.drawable.myserver_schedule_1);
                mIvMsXyz20.setImageResource(R.drawable.myserver_schedule_1);
                break;
        }
    }

    /**
     * A non-static inner class, so each adapter holds a reference to the activity.
     * BaseQuickAdapter calls convert for each bound row with the LogsBean at that position.
     */
    public class DialogAdapter extends BaseQuickAdapter<GetmineindexBean.DataBean.WalletBean.LogsBean, BaseViewHolder> {
        @Override
        protected void convert(@NonNull BaseViewHolder helper, GetmineindexBean.DataBean.WalletBean.LogsBean item) {
            // Remark and creation time are shown as text by concatenating with an empty string.
            helper.setText(R.id.tv_item_ms_remark,""+item.getRemark());
            helper.setText(R.id.tv_item_ms_tiem,""+item.getCreated_at());
            helper.setText(R.id.tv_item_ms_coins,""+item.getCoin());
            // Positive coins get a "+" prefix and the _20a color. Zero and negative values use the
            // ff3 color and plain text, for example 5 shows "+5" and -3 shows "-3".
            if (item.getCoin()>0){
                helper.setText(R.id.tv_item_ms_coins,"+"+item.getCoin());
                helper.setTextColor(R.id.tv_item_ms_coins, ResUtils.getColor(R.color._20a));
            }else {
                helper.setTextColor(R.id.tv_item_ms_coins, ResUtils.getColor(R.color.ff3));
                helper.setText(R.id.tv_item_ms_coins,""+item.getCoin());
            }
        }

        /**
         * Passes the row layout and the response's log list straight to BaseQuickAdapter, which
         * uses them for row inflation and item count.
         */
        public DialogAdapter(int layoutResId, @Nullable List<GetmineindexBean.DataBean.WalletBean.LogsBean> data) {
            super(layoutResId, data);
        }

    }
}
