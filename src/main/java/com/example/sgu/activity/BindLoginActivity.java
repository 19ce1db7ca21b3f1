/*
 * Screen that reads a device identifier once the phone-state permission is granted, posts it to a
 * login endpoint, and switches between a bind mode and a login mode depending on whether the
 * server returns any entries. In bind mode the user picks from the locally loaded wallets, and the
 * button posts a bind request; on success the login request is sent again, which can flip the
 * screen into login mode. In login mode the user picks from the server's entries, and the button
 * opens MeServerActivity with the chosen address. Both pickers share booleanlist for checkbox
 * state and adds/addsname for the pending choice, which reaches the labels when the dialog's
 * confirm view is tapped. Network callbacks hand their view work to mMyHandler.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.example.sgu.bean.PostMineLoginBean;
import com.example.sgu.bean.Wallet;
import com.example.sgu.okhttp.BaseCallBack;
import com.example.sgu.okhttp.MovieUtils;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.DeviceTool;
import com.example.sgu.tool.SPTool;
import com.example.sgu.utils.ArkService;
import com.example.sgu.utils.JsonUtils;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.widget.BaseToast;
import com.example.sgu.widget.dialog.BaseDialog;
import com.example.sgu.widget.supertextview.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.mumu.alertdialog.MMAlertDialogUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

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
public class BindLoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvBlTitle;
    private TextView mTvBlQianbaodizhi;
    private RelativeLayout mRlBlQianbaodizhi;
    private TextView mTvBlNichen;
    private EditText mEtBlYaoqingma;
    private RelativeLayout mRlBlYaoqingma;
    private SuperTextView mTvBlButton;
    private DialogAdapter2 mAdapter2;
    private DialogAdapter mAdapter;
    private MyHandler mMyHandler = new MyHandler(this);
    /**
     * Static and public, but reassigned from ArkService.getWallets() in every onCreate; it backs
     * the bind-mode picker.
     */
    public static List<Wallet> wallets = new ArrayList<>();
    /**
     * Checkbox state by row position, shared by both pickers. Each item click clears it and
     * refills it with one false per item before marking the tapped row, so only one box shows as
     * checked.
     */
    private List<Boolean> booleanlist = new ArrayList<>();
    /**
     * Pending selection: written by item clicks and by the login response, and copied to the
     * address and name labels by the dialog's confirm view.
     */
    private String adds;
    private String addsname;
    /**
     * Set to true only inside readDeviceId.
     */
    private boolean isAllowPermissions = false;
    private PostMineLoginBean mPostMineLoginBean;
    /**
     * Device identifier from DeviceTool.getIMEI, sent with both the login and the bind request;
     * the login request is only sent when it is non-null.
     */
    private String uuid;
    /**
     * Starts empty and is replaced by the server's entry list when the login response has entries;
     * it backs the login-mode picker.
     */
    private List<PostMineLoginBean.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * False until a login response with at least one entry arrives. It picks which list the picker
     * shows and what the main button does.
     */
    private Boolean isbind = false;
    private TextView mTvBlTitle2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_login);
        ImmersionBar.with(this).transparentStatusBar().init();
        initView();
        // The ArkService instance is obtained with the context before the static wallet list is
        // read.
        ArkService.getInstance(mContext);
        wallets = ArkService.getWallets();
        // The dispatcher calls readDeviceId directly when the permission is already held;
        // otherwise it shows the rationale or asks the system, and the answer comes back through
        // onRequestPermissionsResult.
        if (!isAllowPermissions) {
            BindLoginActivityPermissionsDispatcher.readDeviceIdWithPermissionCheck(this);
        } else {
            readDeviceId();
        }
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvBlTitle = (TextView) findViewById(R.id.tv_bl_title);
        mTvBlTitle2 = (TextView) findViewById(R.id.tv_bl_title2);
        mTvBlQianbaodizhi = (TextView) findViewById(R.id.tv_bl_qianbaodizhi);
        mRlBlQianbaodizhi = (RelativeLayout) findViewById(R.id.rl_bl_qianbaodizhi);
        mRlBlQianbaodizhi.setOnClickListener(this);
        mTvBlNichen = (TextView) findViewById(R.id.tv_bl_nichen);
        mEtBlYaoqingma = (EditText) findViewById(R.id.et_bl_yaoqingma);
        mRlBlYaoqingma = (RelativeLayout) findViewById(R.id.rl_bl_yaoqingma);
        mTvBlButton = (SuperTextView) findViewById(R.id.tv_bl_button);
        mTvBlButton.setOnClickListener(this);
    }


    /**
     * Handles back, the address row (opens a bottom picker dialog) and the main button (bind or
     * continue).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ActivityTool.finishActivity(mContext);
                break;
            case R.id.rl_bl_qianbaodizhi:
                Logger.d(isbind);
                // The two branches build the same dialog layout but bind it to different lists:
                // local wallets when not bound, server entries when bound.
                if (!isbind) {
                    final BaseDialog mBaseDialog = new BaseDialog(mContext, 0.0f, Gravity.BOTTOM);
                    mBaseDialog.setFullScreenWidth();
                    View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bl_xuanze, null);
                    TextView mTvDialogCheckTitle = dialogView.findViewById(R.id.tv_bl_xuanze_title);
                    mTvDialogCheckTitle.setText("" + ResUtils.getString(R.string.choose_the_purse));
                    TextView mTvDialogCheckQueren = dialogView.findViewById(R.id.tv_dialog_check_queren);
                    RecyclerView mRvDialogCheck = dialogView.findViewById(R.id.rv_dialog_check);
                    mTvDialogCheckQueren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If no row has been tapped since the dialog opened, the labels
                            // receive whatever adds and addsname held before.
                            mTvBlQianbaodizhi.setText(adds);
                            mTvBlNichen.setText(addsname);
                            mBaseDialog.cancel();
                        }
                    });
                    // The adapter constructor appends one false flag per wallet to booleanlist.
                    mAdapter2 = new DialogAdapter2(R.layout.item_dialog_bl_rv, wallets);
                    mRvDialogCheck.setLayoutManager(new LinearLayoutManager(mContext));
                    mRvDialogCheck.setAdapter(mAdapter2);
                    mAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Example: with 3 wallets and a tap on row 1, the flags become [false,
                            // true, false]. notifyDataSetChanged then rebinds every row so convert
                            // reads the new flags.
                            booleanlist.clear();
                            addUncheckedWalletFlags(wallets);
                            booleanlist.set(position, true);
                            mAdapter2.notifyDataSetChanged();
                            adds = wallets.get(position).getAddress();
                            addsname = wallets.get(position).getUsername();
                        }
                    });
                    mBaseDialog.setContentView(dialogView);
                    mBaseDialog.show();
                } else {
                    final BaseDialog mBaseDialog = new BaseDialog(mContext, 0.0f, Gravity.BOTTOM);
                    mBaseDialog.setFullScreenWidth();
                    View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bl_xuanze, null);
                    TextView mTvDialogCheckQueren = dialogView.findViewById(R.id.tv_dialog_check_queren);
                    TextView mTvDialogCheckTitle = dialogView.findViewById(R.id.tv_bl_xuanze_title);
                    mTvDialogCheckTitle.setText("" + ResUtils.getString(R.string.selecttiem));

                    RecyclerView mRvDialogCheck = dialogView.findViewById(R.id.rv_dialog_check);
                    mTvDialogCheckQueren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mTvBlQianbaodizhi.setText(adds);
                            mTvBlNichen.setText(addsname);
                            mBaseDialog.cancel();
                        }
                    });
                    // Uses whichever list postLogin last stored in mDataBeanList.
                    mAdapter = new DialogAdapter(R.layout.item_dialog_bl_rv, mDataBeanList);
                    mRvDialogCheck.setLayoutManager(new LinearLayoutManager(mContext));
                    mRvDialogCheck.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            booleanlist.clear();
                            // Same clear, refill and mark sequence as the wallet picker, sized to
                            // the server entries.
                            addUncheckedFlags(mDataBeanList);
                            booleanlist.set(position, true);
                            mAdapter.notifyDataSetChanged();
                            adds = mDataBeanList.get(position).getAddress();
                            addsname = mDataBeanList.get(position).getName();
                        }
                    });
                    mBaseDialog.setContentView(dialogView);
                    mBaseDialog.show();
                }
                break;
            case R.id.tv_bl_button:
                if (isbind) {
                    // Login mode only requires at least 5 characters in the address label; the
                    // text is handed to MeServerActivity under the key "adds", and this screen
                    // finishes.
                    if (mTvBlQianbaodizhi.getText().toString().length() < 5) {
                        BaseToast.showToast("" + ResUtils.getString(R.string.choose_the_purse));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("adds", mTvBlQianbaodizhi.getText().toString());
                        ActivityTool.skipActivityAndFinish(mContext, MeServerActivity.class, bundle);
                    }
                } else {
                    // Bind mode requires more than 5 characters and rejects the placeholder text
                    // that postLogin puts in the label, so a wallet must have been confirmed. The
                    // invitation code comes from the edit field, the name from the name label, and
                    // the type is empty.
                    if (mTvBlQianbaodizhi.getText().toString().length() > 5 && !mTvBlQianbaodizhi.getText().toString().equals(ResUtils.getString(R.string.choose_the_purse))) {
                        postminebind(mTvBlQianbaodizhi.getText().toString(), uuid, mEtBlYaoqingma.getText().toString(), mTvBlNichen.getText().toString(), "");
                    } else {
                        BaseToast.showToast("" + ResUtils.getString(R.string.choose_the_purse));
                    }
                }
                break;
        }
    }

    @NeedsPermission({Manifest.permission.READ_PHONE_STATE})
    void readDeviceId() {
        isAllowPermissions = true;
        uuid = DeviceTool.getIMEI(mContext);
        Logger.d(uuid);
        if (uuid != null) {
            postLogin();
        }
    }

    /**
     * 向用户说明为什么需要读取本机识别码
     */
    @OnShowRationale({Manifest.permission.READ_PHONE_STATE})
    void showWhy(final PermissionRequest request) {
        // Cancel routes through the request's cancel, which shows the denied toast; authorize
        // routes through proceed, which asks the system for the permission.
        MMAlertDialogUtils.showDialog(this, "提示", "读取本机识别码", "取消", "授权", false,
                new DialogInterface.OnClickListener() {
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
     * 权限被拒绝时提示用户
     */
    @OnPermissionDenied({Manifest.permission.READ_PHONE_STATE})
    void showDenied() {
        Toast.makeText(this, "无法获得权限", Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain({Manifest.permission.READ_PHONE_STATE})
    void showNeverAskAgain() {
        // The second button opens this app's system details page; nothing here checks the
        // permission again when the user returns.
        MMAlertDialogUtils.showDialog(this, "权限设置提示", "应用权限被拒绝,为了不影响您的正常使用，请在 权限 中开启对应权限", "取消", "进入设置", false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every result goes to the dispatcher, which only acts on its own request code.
        BindLoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Holds the activity weakly so queued work does not keep a finished activity alive. In this
     * class it is only used through post(Runnable); handleMessage has no message codes to act on.
     */
    private static class MyHandler extends Handler {

        private WeakReference<BindLoginActivity> mActivityWeakReference;

        MyHandler(BindLoginActivity activity) {
            mActivityWeakReference = new WeakReference<BindLoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BindLoginActivity activity = mActivityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {

                }
            }
        }
    }

    private void postLogin() {
        // The identifier goes as a form parameter named uuid. All handling happens in
        // parseNetworkResponse, which returns null, so onResponse has nothing to do. View changes
        // are posted to mMyHandler, which runs them on the thread that created the activity.
        OkHttpUtils.post().url(com.example.sgu.okhttp.HttpUtil.minelogin)
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .addParams("uuid", "" + uuid)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // A non-200 code, an empty body or a false status leaves the screen
                        // unchanged, with no message shown.
                        if (response.code() == 200) {
                            String string = response.body().string();
                            Logger.i(string);
                            if (!string.equals("")) {
                                JSONObject jsonObject = new JSONObject(string);
                                // optBoolean yields false when the key is missing or not a
                                // boolean, so such a body counts as a failure.
                                Boolean status = jsonObject.optBoolean("status");
                                Logger.d(jsonObject.optString("message") + "\n" + status);
                                if (status) {
                                    mPostMineLoginBean = JsonUtils.fromJson(string, PostMineLoginBean.class);
                                    mMyHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // No entries means the device is not bound yet: the
                                            // screen shows bind texts and placeholders, and
                                            // reveals the invitation-code row.
                                            if (mPostMineLoginBean.getData().size() == 0) {
                                                isbind = false;
                                                mTvBlTitle.setText("" + ResUtils.getString(R.string.binding));
                                                mTvBlTitle2.setText("" + ResUtils.getString(R.string.binding));
                                                mTvBlButton.setText("" + ResUtils.getString(R.string.bd));
                                                mTvBlQianbaodizhi.setText("" + ResUtils.getString(R.string.choose_the_purse));
                                                mTvBlNichen.setText("" + ResUtils.getString(R.string.name));
                                                mRlBlYaoqingma.setVisibility(View.VISIBLE);
                                            } else {
                                                // At least one entry switches to login mode. The
                                                // "en" branch sets fixed English texts; the other
                                                // two branches set the same resource texts.
                                                isbind = true;
                                                if (SPTool.getString(mContext, "language").equals("ch")) {
                                                    mTvBlTitle.setText("" + ResUtils.getString(R.string.log_in));
                                                    mTvBlTitle2.setText("" + ResUtils.getString(R.string.log_in));
                                                    mTvBlButton.setText("" + ResUtils.getString(R.string.log_in));
                                                    mTvBlQianbaodizhi.setText("" + ResUtils.getString(R.string.choose_the_purse));
                                                    mTvBlNichen.setText("" + ResUtils.getString(R.string.name));
                                                } else if (SPTool.getString(mContext, "language").equals("en")) {
                                                    mTvBlTitle.setText("Log in");
                                                    mTvBlTitle2.setText("Log in");
                                                    mTvBlButton.setText("Log in");
                                                } else {
                                                    mTvBlTitle.setText("" + ResUtils.getString(R.string.log_in));
                                                    mTvBlTitle2.setText("" + ResUtils.getString(R.string.log_in));
                                                    mTvBlButton.setText("" + ResUtils.getString(R.string.log_in));
                                                    mTvBlQianbaodizhi.setText("" + ResUtils.getString(R.string.choose_the_purse));
                                                    mTvBlNichen.setText("" + ResUtils.getString(R.string.name));
                                                }
                                                // These placeholder texts are set whatever the
                                                // language, and the nested post below then replaces
                                                // them.
                                                mTvBlQianbaodizhi.setText("" + ResUtils.getString(R.string.choose_the_purse));
                                                mTvBlNichen.setText("" + ResUtils.getString(R.string.name));
                                                mRlBlYaoqingma.setVisibility(View.GONE);
                                                // The nested runnable runs after the current one
                                                // returns. Example: with two entries it preselects
                                                // the first entry's address and name, shows them,
                                                // and keeps both entries for the picker.
                                                mMyHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        adds = mPostMineLoginBean.getData().get(0).getAddress();
                                                        addsname = mPostMineLoginBean.getData().get(0).getName();
                                                        mDataBeanList = mPostMineLoginBean.getData();
                                                        mTvBlQianbaodizhi.setText(adds);
                                                        mTvBlNichen.setText(addsname);
                                                    }
                                                });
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
                        // Shows the login text followed by the failure text.
                        BaseToast.showToast(ResUtils.getString(R.string.log_in) + ResUtils.getString(R.string.failure));
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Sends the bind request; address, invitation code, name and type are passed through unchanged
     * to MovieUtils.postminebind.
     */
    private void postminebind(final String address, String uuid, String invitationCode, String name, String type) {
        MovieUtils.postminebind(new BaseCallBack<BindBean>(BindBean.class, mContext, false) {

            @Override
            public void myError(Call call, Exception e, int id) {
                mMyHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseToast.showToast(ResUtils.getString(R.string.bd) + ResUtils.getString(R.string.failure));
                    }
                });
            }

            @Override
            public void onResponse(final BindBean response, int id) {
                // On success the login request runs again; if the server now returns entries, the
                // screen switches to login mode.
                if (response.isStatus()) {
                    mMyHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            postLogin();
                        }
                    });
                } else {
                    // On a false status the server message is only logged; the user sees the
                    // generic bind-failure text.
                    mMyHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("" + response.getMessage());
                            BaseToast.showToast(ResUtils.getString(R.string.bd) + ResUtils.getString(R.string.failure));
                        }
                    });
                }
            }
        }, address, uuid, invitationCode, name, type);
    }

    /**
     * Appends one false per wallet without clearing first; callers that need an exact size clear
     * booleanlist beforehand.
     */
    private void addUncheckedWalletFlags(List<Wallet> mDataList) {
        for (int i = 0; i < mDataList.size(); i++) {
            booleanlist.add(false);
        }
    }

    /**
     * Same as addUncheckedWalletFlags, for the server entry list.
     */
    private void addUncheckedFlags(List<PostMineLoginBean.DataBean> mDataList) {
        for (int i = 0; i < mDataList.size(); i++) {
            booleanlist.add(false);
        }
    }


    /**
     * Picker rows for server entries: name, address, and a checkbox whose state is read from
     * booleanlist.
     */
    public class DialogAdapter extends BaseQuickAdapter<PostMineLoginBean.DataBean, BaseViewHolder> {

        public DialogAdapter(int layoutResId, @Nullable List<PostMineLoginBean.DataBean> data) {
            super(layoutResId, data);
            // Flags are appended here so convert can index booleanlist before any row is tapped.
            addUncheckedFlags(data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, PostMineLoginBean.DataBean item) {
            int layoutPosition = holder.getLayoutPosition();
            TextView mTvItemDialog = holder.itemView.findViewById(R.id.tv_item_dialog_name);
            TextView mTvItemDialogAdds = holder.itemView.findViewById(R.id.tv_item_dialog_adds);
            CheckBox mCbItemDialog = holder.itemView.findViewById(R.id.cb_item_dialog);
            mTvItemDialog.setText("" + item.getName());
            mTvItemDialogAdds.setText("" + item.getAddress());
            // The layout position is used as the index, so booleanlist needs at least as many
            // flags as there are rows.
            mCbItemDialog.setChecked(booleanlist.get(layoutPosition));
        }
    }

    /**
     * Picker rows for local wallets, showing the wallet's username and address with the same
     * booleanlist checkbox state.
     */
    public class DialogAdapter2 extends BaseQuickAdapter<Wallet, BaseViewHolder> {

        public DialogAdapter2(int layoutResId, @Nullable List<Wallet> data) {
            super(layoutResId, data);
            addUncheckedWalletFlags(data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, Wallet item) {
            int layoutPosition = holder.getLayoutPosition();
            TextView mTvItemDialog = holder.itemView.findViewById(R.id.tv_item_dialog_name);
            TextView mTvItemDialogAdds = holder.itemView.findViewById(R.id.tv_item_dialog_adds);
            CheckBox mCbItemDialog = holder.itemView.findViewById(R.id.cb_item_dialog);
            mTvItemDialog.setText("" + item.getUsername());
            mTvItemDialogAdds.setText("" + item.getAddress());
            // Same indexing rule as DialogAdapter: one flag per row, looked up by layout position.
            mCbItemDialog.setChecked(booleanlist.get(layoutPosition));
        }
    }
}
