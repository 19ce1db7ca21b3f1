/*
 * Lets the user link a wallet to this device and then move on to the login flow. On create it asks
 * for READ_PHONE_STATE through the generated dispatcher, reads a device identifier into uuid and
 * posts it to the login endpoint. The reply decides whether the stored bound state and wallet
 * details are shown. While unbound, the user picks a wallet from a bottom dialog, which fills adds
 * and addsname, types an invitation code and posts a bind request. Network callbacks hand all view
 * and preference updates to mMyHandler, and the "isbind", "qianbao" and "qianbaoming" preferences
 * carry the bound state between launches.
 */
package com.example.sgu.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.bean.BindBean;
import com.example.sgu.bean.PostLoginBean;
import com.example.sgu.bean.Wallet;
import com.example.sgu.okhttp.BaseCallBack;
import com.example.sgu.okhttp.MovieUtils;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.BarTool;
import com.example.sgu.tool.DataTool;
import com.example.sgu.tool.DeviceTool;
import com.example.sgu.tool.SPTool;
import com.example.sgu.utils.ArkService;
import com.example.sgu.utils.JsonUtils;
import com.example.sgu.utils.PermissionUtils;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.widget.BaseToast;
import com.example.sgu.widget.dialog.BaseDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.mumu.alertdialog.MMAlertDialogUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class CheckActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so the list is shared by every instance and outlives this screen. initView replaces
     * it with ArkService.getWallets(), and both the dialog adapter and the item click index into
     * it.
     */
    public static List<Wallet> wallets = new ArrayList<>();
    private ImageView mImgBack;
    private TextView mTvCheckBangdingqianbao;
    private TextView mTvCheckDengluqianbao;
    private TextView mTvCheckXuanzeqiabao;
    private RelativeLayout mRlCheckXuanzeqianbao;
    private BaseDialog mBaseDialog;
    private DialogAdapter mAdapter;
    private EditText mEtCheckYaoqingma;
    private TextView mTvCheckBangding;
    private LinearLayout mLlCheckBangding;
    private TextView mTvCheckQianbao;
    private TextView mTvCheckQianbaoming;
    private TextView mTvCheckDenglu;
    private LinearLayout mLlCheckDenglu;
    private RelativeLayout rl_check_bg;
    /**
     * Holds one checked flag per wallet, read by DialogAdapter.convert at the row's position. It
     * must hold at least wallets.size() entries, or get and set in convert and the item click
     * throw IndexOutOfBoundsException.
     */
    private List<Boolean> booleanlist = new ArrayList<>();
    /**
     * Device identifier set by readDeviceId and sent with both the login and the bind request. It
     * stays null until readDeviceId runs.
     */
    private String uuid;
    /**
     * Address and name of the wallet last tapped in the dialog. They are null until a row is
     * picked, and the bind button won't post while adds is empty.
     */
    private String adds;
    private String addsname;
    /**
     * In-memory copy of the "isbind" preference. In onClick it gates the bind tab, the wallet
     * dialog, the bind button and the login button.
     */
    private Boolean isbind = false;

    /**
     * Only readDeviceId sets this, so it is still false whenever onCreate checks it on a new
     * instance.
     */
    private boolean isAllowPermissions = false;
    /**
     * Created during field initialisation on the main thread, so runnables posted to it from
     * network callbacks run on the main thread.
     */
    private MyHandler mMyHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BarTool.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).transparentStatusBar().init();
        setContentView(R.layout.activity_check);

        Logger.d("" + PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE));
        // The stored bound state is read before initView because showBindState, called at the end
        // of initView, chooses the panel from it.
        isbind = SPTool.getBoolean(mContext, "isbind");
        Logger.d("" + isbind);
        initView();

        // On a fresh instance the flag is false here, so the dispatcher path runs. It calls
        // readDeviceId straight away when the permission is already held, and asks for it first
        // otherwise.
        if (!isAllowPermissions) {
            CheckActivityPermissionsDispatcher.readDeviceIdWithPermissionCheck(this);
        } else {
            readDeviceId();
        }
    }

    private void initView() {
        mImgBack = (ImageView) findViewById(R.id.img_back);
        rl_check_bg = (RelativeLayout) findViewById(R.id.rl_check_bg);
        mImgBack.setOnClickListener(this);
        mTvCheckBangdingqianbao = (TextView) findViewById(R.id.tv_check_bangdingqianbao);
        mTvCheckBangdingqianbao.setOnClickListener(this);
        mTvCheckDengluqianbao = (TextView) findViewById(R.id.tv_check_dengluqianbao);
        mTvCheckDengluqianbao.setOnClickListener(this);
        mTvCheckXuanzeqiabao = (TextView) findViewById(R.id.tv_check_xuanzeqiabao);
        mRlCheckXuanzeqianbao = (RelativeLayout) findViewById(R.id.rl_check_xuanzeqianbao);
        mRlCheckXuanzeqianbao.setOnClickListener(this);
        mEtCheckYaoqingma = (EditText) findViewById(R.id.et_check_yaoqingma);
        mTvCheckBangding = (TextView) findViewById(R.id.tv_check_bangding);
        mTvCheckBangding.setOnClickListener(this);
        mLlCheckBangding = (LinearLayout) findViewById(R.id.ll_check_bangding);
        mTvCheckQianbao = (TextView) findViewById(R.id.tv_check_qianbao);
        mTvCheckQianbaoming = (TextView) findViewById(R.id.tv_check_qianbaoming);
        mTvCheckDenglu = (TextView) findViewById(R.id.tv_check_denglu);
        mTvCheckDenglu.setOnClickListener(this);
        mLlCheckDenglu = (LinearLayout) findViewById(R.id.ll_check_denglu);
        // ArkService.getInstance is called with the context before getWallets reads the list that
        // the selection dialog shows.
        ArkService.getInstance(mContext);
        wallets = ArkService.getWallets();


        // "en" selects the English background; "ch" and any other stored value fall back to the
        // default one.
        if (SPTool.getString(mContext, "language").equals("ch")) {
            rl_check_bg.setBackground(ResUtils.getDrawable(R.drawable.check_bg));
        } else if (SPTool.getString(mContext, "language").equals("en")) {
            rl_check_bg.setBackground(ResUtils.getDrawable(R.drawable.check_bg_en));
        } else {
            rl_check_bg.setBackground(ResUtils.getDrawable(R.drawable.check_bg));
        }

        showBindState();

    }

    /**
     * Picks the panel from isbind alone. Bound shows the login panel with the saved wallet address
     * and name and locks the invitation field; unbound shows the bind panel and makes the field
     * focusable again.
     */
    private void showBindState() {
        if (isbind) {//已绑定
            mLlCheckBangding.setVisibility(View.GONE);
            mLlCheckDenglu.setVisibility(View.VISIBLE);
            mTvCheckDengluqianbao.setTextColor(ResUtils.getColor(R.color.white));
            mTvCheckBangdingqianbao.setTextColor(ResUtils.getColor(R.color.white50));
            mEtCheckYaoqingma.setFocusable(false);

            // The chosen-wallet row reuses the saved address, so a bound user sees the wallet it
            // was bound with.
            mTvCheckQianbao.setText(SPTool.getString(mContext, "qianbao") + "");
            mTvCheckQianbaoming.setText(SPTool.getString(mContext, "qianbaoming") + "");
            mTvCheckXuanzeqiabao.setText(SPTool.getString(mContext, "qianbao") + "");
        } else {
            mLlCheckDenglu.setVisibility(View.GONE);
            mLlCheckBangding.setVisibility(View.VISIBLE);
            mTvCheckBangdingqianbao.setTextColor(ResUtils.getColor(R.color.white));
            mTvCheckDengluqianbao.setTextColor(ResUtils.getColor(R.color.white50));
            mEtCheckYaoqingma.setFocusable(true);

        }
    }

    /**
     * Written inside parseNetworkResponse and read by the runnable posted from there, so that
     * runnable sees the bean from the latest successful reply.
     */
    private PostLoginBean mPostLoginBean;

    /**
     * Sends uuid to the login endpoint and handles the reply entirely in parseNetworkResponse.
     * That method returns null, so onResponse has nothing to act on.
     */
    private void postLogin() {
        OkHttpUtils.post().url(com.example.sgu.okhttp.HttpUtil.login)
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .addParams("uuid", uuid + "")
                .build().execute(new com.zhy.http.okhttp.callback.Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Non-200 replies, empty bodies and a false status all fall through without
                // touching the UI, which leaves the state loaded from preferences on screen.
                if (response.code() == 200) {
                    String string = response.body().string();
                    Logger.i(string);
                    if (!string.equals("")) {
                        JSONObject jsonObject = new JSONObject(string);
                        Boolean status = jsonObject.optBoolean("status");
                        String message = jsonObject.optString("message");
                        Logger.d(message + "\n" + status);
                        if (status) {

                            mPostLoginBean = JsonUtils.fromJson(string, PostLoginBean.class);

                            // Preference and view updates are posted to the handler so that they
                            // run on the main thread rather than in the network callback.
                            mMyHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A true is_bind marks the device bound and replaces the saved
                                    // wallet address and name with the server's values. A false
                                    // value only redraws from the current isbind, which is not
                                    // reset here.
                                    if (mPostLoginBean.getData().isIs_bind()) {//true自动登录 ，false:未绑定推荐码
                                        SPTool.putBoolean(mContext, "isbind", true);
                                        isbind = true;
                                        SPTool.putString(mContext, "qianbao", "" + mPostLoginBean.getData().getAddress());
                                        SPTool.putString(mContext, "qianbaoming", "" + mPostLoginBean.getData().getName());


                                        showBindState();
                                        mTvCheckQianbao.setText("" + mPostLoginBean.getData().getAddress());
                                        mTvCheckQianbaoming.setText("" + mPostLoginBean.getData().getName());
                                    } else {
                                        showBindState();
                                    }
                                }
                            });


                        }
                    }
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error shows a login-failure toast and leaves all state unchanged.
                BaseToast.showToast(ResUtils.getString(R.string.log_in) + ResUtils.getString(R.string.failure));
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * Posts the chosen wallet, the device id and the invitation code through MovieUtils.getBIND.
     * Success switches to the login panel and saves the wallet. Both failure paths only write
     * false to the stored "isbind" flag and leave the in-memory isbind as it is.
     */
    private void postBind(String adds, String uuid, String code, String addsname) {
        MovieUtils.getBIND(new BaseCallBack<BindBean>(BindBean.class, mContext, false) {
            @Override
            public void myError(Call call, Exception e, int id) {
                mMyHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseToast.showToast(ResUtils.getString(R.string.bd) + ResUtils.getString(R.string.failure));
                        SPTool.putBoolean(mContext, "isbind", false);

                    }
                });
            }

            @Override
            public void onResponse(BindBean response, int id) {
                if (response.isStatus()) {
                    mMyHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mLlCheckBangding.setVisibility(View.GONE);
                            mLlCheckDenglu.setVisibility(View.VISIBLE);
                            mTvCheckDengluqianbao.setTextColor(ResUtils.getColor(R.color.white));
                            mTvCheckBangdingqianbao.setTextColor(ResUtils.getColor(R.color.white50));
                            BaseToast.showToast(ResUtils.getString(R.string.bd) + ResUtils.getString(R.string.success));
                            SPTool.putBoolean(mContext, "isbind", true);
                            isbind = true;
                            // adds here is the method parameter, while the name comes from the
                            // field; the same dialog row tap fills both, so they describe one
                            // wallet.
                            SPTool.putString(mContext, "qianbao", "" + adds);
                            SPTool.putString(mContext, "qianbaoming", "" + CheckActivity.this.addsname);
                            mTvCheckQianbao.setText("" + adds);
                            mTvCheckQianbaoming.setText("" + CheckActivity.this.addsname);
                        }
                    });
                } else {
                    mMyHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("" + response.getMessage());
                            BaseToast.showToast(ResUtils.getString(R.string.bd) + ResUtils.getString(R.string.failure));
                            SPTool.putBoolean(mContext, "isbind", false);
                        }
                    });
                }

            }

        }, adds, uuid, code, addsname);
    }

    @Override
    public void onClick(View v) {
        // Every action except back and the login-tab switch checks isbind first, so a bound user
        // can't reopen the wallet dialog or bind again.
        switch (v.getId()) {
            case R.id.img_back:
                ActivityTool.finishActivity(mContext);
                break;
            case R.id.tv_check_bangdingqianbao:
                if (!isbind) {
                    mLlCheckDenglu.setVisibility(View.GONE);
                    mLlCheckBangding.setVisibility(View.VISIBLE);
                    mTvCheckBangdingqianbao.setTextColor(ResUtils.getColor(R.color.white));
                    mTvCheckDengluqianbao.setTextColor(ResUtils.getColor(R.color.white50));
                }
                break;
            case R.id.tv_check_dengluqianbao:
                mLlCheckBangding.setVisibility(View.GONE);
                mLlCheckDenglu.setVisibility(View.VISIBLE);
                mTvCheckDengluqianbao.setTextColor(ResUtils.getColor(R.color.white));
                mTvCheckBangdingqianbao.setTextColor(ResUtils.getColor(R.color.white50));
                break;
            case R.id.rl_check_xuanzeqianbao:
                if (!isbind) {
                    // Each open builds a new dialog and adapter. The adapter constructor appends
                    // another false per wallet to booleanlist, and the first row tap clears the
                    // list and rebuilds it.
                    mBaseDialog = new BaseDialog(mContext, 0f, Gravity.BOTTOM);
                    mBaseDialog.setFullScreenWidth();
                    View view1 = LayoutInflater.from(mContext).inflate(R.layout.dialog_check_xuanze, null);
                    TextView mTvDialogCheckQueren = (TextView) view1.findViewById(R.id.tv_dialog_check_queren);
                    RecyclerView recyclerView = (RecyclerView) view1.findViewById(R.id.rv_dialog_check);
                    mTvDialogCheckQueren.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Confirm only closes the dialog and shows the picked address; nothing
                            // is sent until the bind button is pressed.
                            mBaseDialog.cancel();
                            if (adds != null) {
                                mTvCheckXuanzeqiabao.setText(adds);
                            }


                        }
                    });

                    mAdapter = new DialogAdapter(R.layout.item_dialog_rv, wallets);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(mAdapter);

                    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Rebuilds the flags so exactly one is true. With three wallets and a
                            // tap on position 1, the list becomes false, true, false, and then
                            // every row's checkbox is redrawn.
                            booleanlist.clear();
                            addUncheckedWalletFlags(wallets);
                            booleanlist.set(position, true);
                            mAdapter.notifyDataSetChanged();

                            adds = wallets.get(position).getAddress();
                            addsname = wallets.get(position).getUsername();

                        }
                    });

                    mBaseDialog.setContentView(view1);
                    mBaseDialog.show();
                }

                break;
            case R.id.tv_check_bangding:
                if (!isbind) {
                    // With no wallet picked, a toast asks the user to choose one. The invitation
                    // code text is passed as typed, even when it is empty.
                    if (DataTool.isNullString(adds)) {
                        BaseToast.showToast("" + ResUtils.getString(R.string.choose_the_purse));
                    } else {
                        postBind(adds, uuid, mEtCheckYaoqingma.getText().toString(), addsname);
                    }
                }
                break;
            case R.id.tv_check_denglu:
                if (isbind) {
                    // Login continues in Check2Activity only once bound; otherwise the toast shows
                    // the "bind" string as a prompt.
                    ActivityTool.skipActivity(mContext, Check2Activity.class);
                } else {
                    BaseToast.showToast("" + ResUtils.getString(R.string.bd));
                }
                break;
            default:
                break;
        }
    }

    /**
     * An inner class rather than a static one, so rows can read the activity's booleanlist for
     * their checkbox state.
     */
    public class DialogAdapter extends BaseQuickAdapter<Wallet, BaseViewHolder> {

        public DialogAdapter(int layoutResId, @Nullable List<Wallet> data) {
            super(layoutResId, data);

            // Flags are appended here, not reset, so booleanlist can be longer than data until a
            // row tap rebuilds it. convert only needs the first data.size() entries.
            addUncheckedWalletFlags(data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, Wallet item) {
            // The layout position indexes booleanlist, matching the position the item click
            // listener sets.
            int layoutPosition = helper.getLayoutPosition();
            helper.setText(R.id.tv_item_dialog_name, item.getUsername() + "");
            helper.setText(R.id.tv_item_dialog_adds, item.getAddress() + "");
            helper.setChecked(R.id.cb_item_dialog, booleanlist.get(layoutPosition));
        }
    }

    // 获取一个随机的UUID
    private String getMyUUID() {
        // Each call returns a new random UUID string, so its values do not repeat across calls.
        UUID uuid = UUID.randomUUID();
        String uniqueId = uuid.toString();
        Log.d("debug", "----->UUID" + uuid);
        return uniqueId;
    }


    /**
     * Appends one false per element of lists without clearing first; callers clear booleanlist
     * beforehand when they need an exact count.
     */
    private void addUncheckedWalletFlags(List<Wallet> lists) {
        for (int i = 0; i < lists.size(); i++) {
            booleanlist.add(false);
        }
    }

    /**
     * The dispatcher calls this only once READ_PHONE_STATE is granted. It stores the value from
     * DeviceTool.getIMEI and starts login only when that value isn't null.
     */
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void readDeviceId() {
        isAllowPermissions = true;


        //获取唯一标识码
        uuid = DeviceTool.getIMEI(mContext);
        Logger.d(adds + "\n" + uuid);
        if (uuid != null) {
            postLogin();
        }

    }

    /**
     * Shown when the system reports that a rationale is due. The negative button cancels the
     * request, which ends in showDenied; the positive one lets the dispatcher ask the system
     * again.
     */
    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    void showWhy(final PermissionRequest request) {
        MMAlertDialogUtils.showDialog(this, "提示", "读取本机识别码", "取消", "授权", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.cancel();
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.proceed();
                dialog.dismiss();
            }
        });
    }

    /**
     * Called after a plain denial, when the system may still ask again later.
     */
    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void showDenied() {
        Toast.makeText(this, "无法获得权限", Toast.LENGTH_SHORT).show();
    }

    /**
     * Used when the denial is permanent. The second button opens this app's details page in system
     * settings, where the permission can still be turned on.
     */
    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void showNeverAskAgain() {

        MMAlertDialogUtils.showDialog(this, "权限设置提示", "应用权限被拒绝,为了不影响您的正常使用，请在 权限 中开启对应权限", "取消", "进入设置", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", CheckActivity.this.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Forwards the result to the dispatcher, which matches its own request code and routes to
     * readDeviceId, showDenied or showNeverAskAgain.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        CheckActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Static and holding only a weak reference, so queued work doesn't keep a finished activity in
     * memory.
     */
    private static class MyHandler extends Handler {
        private WeakReference<CheckActivity> mActivityWeakReference;

        MyHandler(CheckActivity mActivity) {
            this.mActivityWeakReference = new WeakReference<CheckActivity>(mActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            CheckActivity activity = mActivityWeakReference.get();
            if (activity != null) {
                // The switch has no cases, so sent messages are ignored. Runnables passed to post
                // run directly and never reach this switch.
                switch (msg.what) {
                }
            }
        }
    }

}
