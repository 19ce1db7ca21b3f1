/*
 * Lets the user pick one of the wallets held by ArkService and bind it through a network call,
 * together with the device IMEI and the server_id passed in the launching Intent. onCreate loads
 * the wallets into the shared static list, reads server_id, wires the views and asks the
 * permissions dispatcher for phone-state access, whose grant stores the IMEI in uuid. Tapping the
 * address row opens a bottom dialog listing the wallets, where booleanlist keeps one checked flag
 * per wallet index and a tap records that wallet's address and name. The bind button sends the
 * chosen wallet; success closes the screen, while a false status or an error shows a failure
 * toast, all posted through MyHandler.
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
import com.example.sgu.tool.DataTool;
import com.example.sgu.tool.DeviceTool;
import com.example.sgu.utils.ArkService;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.widget.BaseToast;
import com.example.sgu.widget.dialog.BaseDialog;
import com.example.sgu.widget.supertextview.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.mumu.alertdialog.MMAlertDialogUtils;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class BindNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so every instance shares it; each onCreate replaces it with ArkService's list, and
     * the picker indexes it by the same row position as booleanlist.
     */
    public static List<Wallet> wallets = new ArrayList<>();
    private ImageView mIvBack;
    private SuperTextView mTvBlButton;
    private TextView mTvBlTitle,mTvBlTitle2;
    private TextView mTvBlQianbaodizhi;
    private RelativeLayout mRlBlQianbaodizhi;
    private TextView mTvBlNichen;
    private EditText mEtBlYaoqingma;
    private RelativeLayout mRlBlYaoqingma;
    /**
     * One checked flag per wallet, aligned by index with wallets; convert reads the flag at each
     * row's position, so it must hold at least as many entries as there are wallets.
     */
    private List<Boolean> booleanlist = new ArrayList<>();
    private DialogAdapter2 mAdapter2;
    /**
     * Both stay null until a wallet is tapped in the picker, so confirming before that passes null
     * and binding before that is refused.
     */
    private String adds,addsname;
    /**
     * uuid is set only in readDeviceId, so it stays null if the phone-state permission is never
     * granted.
     */
    private String server_id,uuid;
    /**
     * Set to true only inside readDeviceId.
     */
    private boolean isAllowPermissions = false;
    private PostMineLoginBean mPostMineLoginBean;
    private List<PostMineLoginBean.DataBean> mDataBeanList = new ArrayList<>();
    private Boolean isbind = false;
   /**
    * Created with the activity and holding it weakly; only post is used, so the callbacks' UI work
    * runs on this handler's looper.
    */
   private MyHandler mMyHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_new);
        ImmersionBar.with(this).transparentStatusBar().init();
        ArkService.getInstance(mContext);
        wallets = ArkService.getWallets();
        // Null if the launching Intent carries no "server_id" extra; it is passed to the bind call
        // unchanged.
        server_id = getIntent().getStringExtra("server_id");
        initView();
        // Goes through the dispatcher, which either calls readDeviceId at once or starts the
        // rationale and request flow.
        if (!isAllowPermissions){
            BindNewActivityPermissionsDispatcher.readDeviceIdWithPermissionCheck(this);
        }else{
            readDeviceId();
        }

    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvBlTitle = findViewById(R.id.tv_bl_title);
        mTvBlTitle2 = findViewById(R.id.tv_bl_title2);
        mTvBlQianbaodizhi = findViewById(R.id.tv_bl_qianbaodizhi);
        mRlBlQianbaodizhi = findViewById(R.id.rl_bl_qianbaodizhi);
        mRlBlQianbaodizhi.setOnClickListener(this);
        mTvBlNichen = findViewById(R.id.tv_bl_nichen);
        mEtBlYaoqingma = findViewById(R.id.et_bl_yaoqingma);
        mRlBlYaoqingma = findViewById(R.id.rl_bl_yaoqingma);
        mTvBlButton = findViewById(R.id.tv_bl_button);
        mTvBlButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityTool.finishActivity(mContext);
                break;
            case R.id.rl_bl_qianbaodizhi:
                // A new dialog is built on every tap of the address row; setFullScreenWidth
                // stretches it across the screen at the bottom.
                final BaseDialog mBaseDialog = new BaseDialog(mContext,0.0f, Gravity.BOTTOM);
                mBaseDialog.setFullScreenWidth();
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_bl_xuanze, null);
                TextView tv_bl_xuanze_title = inflate.findViewById(R.id.tv_bl_xuanze_title);
                tv_bl_xuanze_title.setText(""+ResUtils.getString(R.string.choose_the_purse));
                TextView tv_queren = inflate.findViewById(R.id.tv_dialog_check_queren);
                RecyclerView rv_dialog_check = inflate.findViewById(R.id.rv_dialog_check);
                // Confirm copies whatever selection the item taps last recorded; tapping it before
                // picking a wallet sets both labels from null fields.
                tv_queren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTvBlQianbaodizhi.setText(adds);
                        mTvBlNichen.setText(addsname);
                        mBaseDialog.cancel();
                    }
                });
                // A new adapter on each opening; its constructor appends one false flag per wallet
                // to booleanlist.
                mAdapter2 = new DialogAdapter2(R.layout.item_dialog_bl_rv, wallets);
                rv_dialog_check.setLayoutManager(new LinearLayoutManager(mContext));
                rv_dialog_check.setAdapter(mAdapter2);
                mAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Clearing and refilling resets every flag so exactly one ends up true;
                        // for example, with three wallets a tap on position 1 leaves [false, true,
                        // false]. notifyDataSetChanged then rebinds all rows, which unchecks the
                        // box that was checked before.
                        booleanlist.clear();
                        addUncheckedWalletFlags(wallets);
                        booleanlist.set(position, true);
                        mAdapter2.notifyDataSetChanged();
                        adds = wallets.get(position).getAddress();
                        addsname = wallets.get(position).getUsername();
                    }
                });
                mBaseDialog.setContentView(inflate);
                mBaseDialog.show();
                break;
            case R.id.tv_bl_button:
                if (DataTool.isNullString(adds)) {
                    BaseToast.showToast(""+ResUtils.getString(R.string.choose_the_purse));
                } else {
                    // uuid is still null here if the phone-state permission was never granted, and
                    // the inviter is always sent as an empty string.
                    postminebind(adds, uuid, "", addsname, server_id);
                }
                break;
        }
    }

    /**
     * Only appends, one false per element of data; callers that need a fresh state clear the list
     * first.
     */
    private void addUncheckedWalletFlags(List<Wallet> data) {
        for (int i = 0; i < data.size(); i++) {
            booleanlist.add(false);
        }
    }

    /**
     * Inner rather than static so that convert can read the activity's booleanlist.
     */
    public class DialogAdapter2 extends BaseQuickAdapter<Wallet, BaseViewHolder> {
        public DialogAdapter2(int layoutResId, @Nullable List<Wallet> data) {
            super(layoutResId, data);
            addUncheckedWalletFlags(data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, Wallet item) {
            // The row's layout position is the index into booleanlist, which matches the index in
            // wallets because the adapter is built on that list.
            int layoutPosition = helper.getLayoutPosition();
            helper.setText(R.id.tv_item_dialog_name, "" + item.getUsername());
            helper.setText(R.id.tv_item_dialog_adds, "" + item.getAddress());
            helper.setChecked(R.id.cb_item_dialog, booleanlist.get(layoutPosition));
        }
    }

    /**
     * The device IMEI travels as the from argument, and server_id travels as the server argument.
     */
    private void postminebind(String address, String from, String inviter, String name, String server) {
        MovieUtils.postminebind(new BaseCallBack<BindBean>(BindBean.class,mContext,false) {
            @Override
            public void onResponse(BindBean response, int id) {
                // Both outcomes post to mMyHandler, so closing the screen or showing the toast
                // happens on the handler's looper rather than inside the callback.
                if (response.isStatus()){
                    mMyHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ActivityTool.finishActivity(mContext);
                        }
                    });


                }else {
                    mMyHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d(""+response.getMessage());
                            BaseToast.showToast(ResUtils.getString(R.string.bd)+ResUtils.getString(R.string.failure));
                        }
                    });

                }
            }

            @Override
            public void myError(Call call, Exception e, int code) {
                mMyHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseToast.showToast(ResUtils.getString(R.string.bd)+ResUtils.getString(R.string.failure));
                    }
                });
            }
        }, address, from, inviter, name, server);
    }

    /**
     * Static, and holding the activity only through a WeakReference, so queued work does not keep
     * a finished activity reachable; handleMessage has no cases and does nothing.
     */
    private static class MyHandler extends Handler {
        private WeakReference<BindNewActivity> mActivityWeakReference;
        MyHandler(BindNewActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BindNewActivity activity = mActivityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Reached either directly when the permission is already held or from the dispatcher once the
     * system dialog grants it.
     */
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void readDeviceId(){
        isAllowPermissions = true;
        this.uuid = DeviceTool.getIMEI(mContext);
        Logger.d(this.uuid);
    }

    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    void showWhy(final PermissionRequest request){
        MMAlertDialogUtils.showDialog(this,
                "提示", "读取本机识别码", "取消",
                "授权", false, new DialogInterface.OnClickListener() {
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

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void showDenied(){
        Toast.makeText(this,"无法获得权限",Toast.LENGTH_SHORT).show();
    }
    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void showNeverAskAgain(){
        MMAlertDialogUtils.showDialog(this,
                "权限设置提示",
                "应用权限被拒绝,为了不影响您的正常使用，请在 权限 中开启对应权限",
                "取消", "进入设置", false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package URI points the settings screen at this app's own details
                        // page.
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Must forward to the dispatcher, or a grant from the system dialog never reaches readDeviceId.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        BindNewActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

}
