/*
 * Collects what is needed to create a room: a name typed by the user and a day count picked from
 * options passed in by the previous screen. The day row opens a bottom dialog whose list has one
 * check flag per option in booleanlist. A tick in the list only changes pickedDays; the confirm
 * button copies it into days. Submitting with a non-blank name sends adds, days and the name
 * through MovieUtils. The reply is shown on the main thread, and then the screen closes. The rule
 * link opens RuleYKActivity with imgurl.
 */
package com.example.sgu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.example.sgu.bean.GetmineindexBean;
import com.example.sgu.okhttp.BaseCallBack;
import com.example.sgu.okhttp.MovieUtils;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.DataTool;
import com.example.sgu.tool.SPTool;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.widget.dialog.BaseDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class InitiateZKActivity extends BaseActivity  implements View.OnClickListener {
    /**
     * Replaced in onCreate by the list carried in the intent. It must hold at least one option,
     * because initView reads its first element.
     */
    private List<GetmineindexBean.DataBean.ConfigBean.RoomDaysBean> mRoomDaysBeans = new ArrayList<>();
    /**
     * Check flags that run alongside the options by index; the dialog rows read them by layout
     * position. Entries are appended by addUncheckedFlags and cleared only in the item click
     * handler.
     */
    private List<Boolean> booleanlist = new ArrayList<>();
    private DialogAdapter mAdapter;
    private ImageView mIvBack;
    private TextView mTvIzkGuize;
    private EditText mTvIzkNicheng;
    private TextView mTvIzkTime;
    private RelativeLayout mRlIzkTiem;
    private LinearLayout mLlPs;
    private TextView mTvIzkFaqi;
    /**
     * The day count that is actually submitted. It starts as the first option and changes only
     * when the dialog is confirmed.
     */
    private String days;
    /**
     * The option last ticked in the day dialog. It becomes days only when the dialog is confirmed.
     */
    private String pickedDays;
    /**
     * Passed as received to the create request.
     */
    private String adds;
    private ImageView mIvIzkBottom;
    /**
     * Passed on to the rule screen.
     */
    private String imgurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initiate_zk);
        ImmersionBar.with(this).transparentStatusBar().init();
        adds = getIntent().getStringExtra("adds");
        imgurl = getIntent().getStringExtra("imgurl");
        // The cast is unchecked. The extra must be a list of RoomDaysBean, or reading from it
        // later fails.
        mRoomDaysBeans = (List<GetmineindexBean.DataBean.ConfigBean.RoomDaysBean>) getIntent().getSerializableExtra("mRoomDaysBeans"); // 这里得到的是序列化对象

        initView();
    }

    private void initView() {
        mIvIzkBottom = (ImageView) findViewById(R.id.iv_izk_bottom);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvIzkGuize = (TextView) findViewById(R.id.tv_izk_guize);
        mTvIzkGuize.setOnClickListener(this);
        mTvIzkNicheng = (EditText) findViewById(R.id.tv_izk_nicheng);
        mTvIzkTime = (TextView) findViewById(R.id.tv_izk_time);
        mRlIzkTiem = (RelativeLayout) findViewById(R.id.rl_izk_tiem);
        mRlIzkTiem.setOnClickListener(this);
        mLlPs = (LinearLayout) findViewById(R.id.ll_ps);
        mTvIzkFaqi = (TextView) findViewById(R.id.tv_izk_faqi);
        mTvIzkFaqi.setOnClickListener(this);
        // The first option is the default. pickedDays starts equal to it, so confirming the dialog
        // without ticking anything keeps the same value.
        days = String.valueOf(mRoomDaysBeans.get(0).getDay());
        pickedDays = days;
        mTvIzkTime.setText(days + ResUtils.getString(R.string.day));

        // The stored language "en" selects the English prompt image; "ch" and any other value
        // select the default image.
        if (SPTool.getString(mContext, "language").equals("ch")) {
            mIvIzkBottom.setImageResource(R.drawable.zk_prompt);
        } else if (SPTool.getString(mContext, "language").equals("en")) {
            mIvIzkBottom.setImageResource(R.drawable.zk_prompt_en);
        } else {
            mIvIzkBottom.setImageResource(R.drawable.zk_prompt);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ActivityTool.finishActivity(mContext);
                break;
            // Each tap builds a new dialog and a new adapter. The adapter constructor appends one
            // more false per option without clearing booleanlist. The first entries still hold the
            // last tick, so the reopened list shows that tick.
            case R.id.rl_izk_tiem://选择天数
                BaseDialog mBaseDialog;
                mBaseDialog = new BaseDialog(mContext, 0.0f, Gravity.BOTTOM);
                mBaseDialog.setFullScreenWidth();//宽度满屏
                View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bl_xuanze, null);

                TextView mTv_dialog_check_close = (TextView) mView.findViewById(R.id.tv_dialog_check_queren);
                TextView title=(TextView)mView.findViewById(R.id.tv_bl_xuanze_title);
                title.setText(""+ResUtils.getString(R.string.selecttiem));
                RecyclerView mRvDialogCheck = (RecyclerView) mView.findViewById(R.id.rv_dialog_check);
                // This is the confirm button of the dialog, found as tv_dialog_check_queren.
                mTv_dialog_check_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The ticked option is taken, and shown, only here.
                        days = pickedDays;
                        mTvIzkTime.setText(days + ResUtils.getString(R.string.day));
                        //关闭弹出窗
                        mBaseDialog.cancel();
                    }
                });

                mAdapter = new DialogAdapter(R.layout.item_dialog_bl_rv, mRoomDaysBeans);
                mRvDialogCheck.setLayoutManager(new LinearLayoutManager(mContext));
                mRvDialogCheck.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Single choice: every flag is reset, then only the tapped one is set. For
                        // example, options 7, 15 and 30 with a tap on index 1 give [false, true,
                        // false] and pickedDays "15". After the clear, the list holds exactly one
                        // flag per option again.
                        booleanlist.clear();
                        addUncheckedFlags(mRoomDaysBeans);
                        booleanlist.set(position, true);
                        // A full rebind, so the row that was ticked before loses its check.
                        mAdapter.notifyDataSetChanged();
                        pickedDays = String.valueOf(mRoomDaysBeans.get(position).getDay());
                    }
                });

                mBaseDialog.setContentView(mView);
                mBaseDialog.show();//显示弹窗

                break;
            case R.id.tv_izk_faqi:
                // An empty name shows a toast and sends nothing.
                if (DataTool.isNullString(mTvIzkNicheng.getText().toString())) {
                    Toast.makeText(mContext, "" + ResUtils.getString(R.string.pleaseenteraname), Toast.LENGTH_SHORT).show();
                } else {
                    // Sends the confirmed days, not a tick left in a dialog that was never
                    // confirmed.
                    createRoom(days, mTvIzkNicheng.getText().toString());
                }
                break;
            case R.id.tv_izk_guize:
                Bundle bundle = new Bundle();
                bundle.putString("imgurl", imgurl);
                // The bundle carries imgurl to RuleYKActivity.
                ActivityTool.skipActivity(mContext, RuleYKActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /*每一项追加一个未选中状态*/
    private void addUncheckedFlags(List<GetmineindexBean.DataBean.ConfigBean.RoomDaysBean> mList_bean) {
        // Appends one false per entry and never clears. Callers that need exactly one flag per
        // option must clear the list first.
        for (int i = 0; i < mList_bean.size(); i++) {
            booleanlist.add(false);
        }
    }

    private void createRoom(String day, String name) {
        // Sends adds, the chosen days and the name. A failed request shows a toast and the screen
        // stays open.
        MovieUtils.postmineroomcreate(adds, day, name, new BaseCallBack<BindBean>(BindBean.class, mContext, false) {
            @Override
            public void myError(Call call, Exception e, int id) {
                Toast.makeText(InitiateZKActivity.this, ResUtils.getString(R.string.create) + ResUtils.getString(R.string.failure), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(BindBean response, int id) {
                // The toast and finish are posted through mMyHandler, so they run on the thread
                // that created the activity. Any response closes the screen and shows its message,
                // whatever that message says.
                mMyHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(InitiateZKActivity.this, ""+response.getMessage(), Toast.LENGTH_SHORT).show();
                        ActivityTool.finishActivity(mContext);
                    }
                });
            }
        });
    }


    /**
     * Binds each day option to a row that shows the day count with a checkbox.
     */
    public class DialogAdapter extends BaseQuickAdapter<GetmineindexBean.DataBean.ConfigBean.RoomDaysBean, BaseViewHolder> {
        public DialogAdapter(int layoutResId, @Nullable List<GetmineindexBean.DataBean.ConfigBean.RoomDaysBean> data) {
            super(layoutResId, data);

            // Gives the new data its unchecked flags before any row is bound.
            addUncheckedFlags(data);


        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, GetmineindexBean.DataBean.ConfigBean.RoomDaysBean item) {

            // With no header added, the layout position equals the option's index, so it picks the
            // matching flag in booleanlist.
            int position = helper.getLayoutPosition();
            //填充数据
            helper.setText(R.id.tv_item_dialog_name, "" + item.getDay() + ResUtils.getString(R.string.day));
            helper.setText(R.id.tv_item_dialog_adds, "");
            helper.setChecked(R.id.cb_item_dialog, booleanlist.get(position));


        }
    }


    /**
     * Created while the activity is constructed, so the handler is bound to that thread's looper.
     * It is used only to post runnables.
     */
    private MyHandler mMyHandler = new MyHandler(this);

    /**
     * The handler is static and holds the activity only through a WeakReference. A pending
     * runnable therefore does not hold a strong reference to the activity. handleMessage handles
     * no message codes.
     */
    private static class MyHandler extends android.os.Handler {
        private WeakReference<InitiateZKActivity> mActivityWeakReference;

        MyHandler(InitiateZKActivity activity) {
            mActivityWeakReference = new WeakReference<InitiateZKActivity>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            InitiateZKActivity activity = mActivityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {

                }
            }
        }
    }
}
