/*
 * Shows two lists of mining rooms, the user's own rooms and all rooms, loaded from a server query
 * keyed by the "adds" string passed in the Intent. Both onResume and swipe-to-refresh call
 * getdata, whose callback posts to MyHandler to rebuild both adapters, attach their child-click
 * listeners and show or hide a draggable floating button according to is_can_create. onTouch moves
 * that button by rewriting its RelativeLayout margins, and a release close to where the press
 * began opens InitiateZKActivity. Tapping Join on an all-rooms row opens EnterAmountActivity with
 * the wallet, and tapping the button on an owned room opens Details_zkActivity.
 */
package com.example.sgu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.bean.GetMineroomsBean;
import com.example.sgu.bean.GetmineindexBean;
import com.example.sgu.bean.Wallet;
import com.example.sgu.okhttp.BaseCallBack;
import com.example.sgu.okhttp.MovieUtils;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.SPTool;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.widget.MyTextView;
import com.gyf.immersionbar.ImmersionBar;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MineBombActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener  {

    /**
     * Tag used by every Log.d call in onTouch.
     */
    public static final String TAG ="YAYUN" ;
    private SwipeRefreshLayout mSlMb;
    private ImageView mButton;
    private ViewGroup mViewGroup;
    private RecyclerView mRvMb_my,mRvMb_all;
    /**
     * Each server response replaces the list this field points to, and the child-click listeners
     * index into the field, so a click position refers to the data the current adapter was built
     * from.
     */
    private List<GetMineroomsBean.DataBean.MyRoomsBean> mMyRoomsBeans=new ArrayList<>();
    private List<GetMineroomsBean.DataBean.AllRoomsBean> mAllRoomsBeans=new ArrayList<>();
    /**
     * Replaced in onCreate by the Intent extra and only passed on to InitiateZKActivity;
     * getSerializableExtra returns null when the extra is absent.
     */
    private List<GetmineindexBean.DataBean.ConfigBean.RoomDaysBean> mRoomDaysBeans=new ArrayList<>();
    private MyroomAdapter mMyroomAdapter;
    private AllroomAdapter mAllroomAdapter;
    /**
     * Created during field initialisation, so the handler binds to the looper of the thread that
     * constructs the activity; getdata and the refresh timeout post their runnables here.
     */
    private MyHandler mMyHandler=new MyHandler(this);
    /**
     * Offset between the finger's raw position and the button's margins at ACTION_DOWN, kept so
     * the grab point stays under the finger while dragging.
     */
    private int xDelta, yDelta;
    /**
     * Raw press position (x1, y1) and raw release position (x2, y2), compared to tell a tap from a
     * drag.
     */
    private float x1,x2,y1,y2;
    private int is_owner;
    private String adds,imgurl;
    private ImageView mIvBack;
    private Wallet mWallet;
    /**
     * Both flags stay false until the first response arrives, and each later response overwrites
     * them; the join listener reads is_can_join at click time, so the latest response decides.
     */
    private Boolean is_can_join=false,is_can_create=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_bomb);
        ImmersionBar.with(this).transparentStatusBar().init();
        // "adds" keys the room query and is forwarded to every screen opened from here; "imgurl"
        // is only forwarded to InitiateZKActivity.
        adds=getIntent().getStringExtra("adds");
        imgurl=getIntent().getStringExtra("imgurl");
        mRoomDaysBeans =(List<GetmineindexBean.DataBean.ConfigBean.RoomDaysBean>) getIntent().getSerializableExtra("mRoomDaysBeans");
        // Held only to be passed to EnterAmountActivity when the user joins a room.
        mWallet = (Wallet) getIntent().getSerializableExtra("wallet");
        initView();
        // Root view, invalidated after each touch event on the floating button.
        mViewGroup = (ViewGroup) findViewById(R.id.root);
        // onTouch casts the button's params to RelativeLayout.LayoutParams and moves it through
        // their margins. The button starts at left margin 20 and top margin 550, both in raw
        // pixels.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 20;
        lp.topMargin = 550;
        mButton.setLayoutParams(lp);
        mButton.setOnTouchListener(this);
      }





    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the lists are refreshed after returning from the create,
        // join or details screens.
        getdata();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Raw screen coordinates are used because the button itself moves during a drag, and
        // coordinates relative to the view would shift along with it.
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();
        Log.d(TAG, "onTouch: "+"x= "+X+"y="+Y);
        // Masking drops the pointer-index bits, so secondary-pointer events are matched by their
        // action type alone.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                 // The tap test at ACTION_UP compares raw positions, as the button moves with the finger.
                 x1 = X;
                 y1 = Y;
                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // Worked example: with the finger at raw (300, 800) and margins (20, 550), the
                // delta is (280, 250). A later move to (310, 820) sets the margins to (30, 570),
                // shifting the button by 10 and 20 pixels.
                xDelta = X - lParams.leftMargin;
                yDelta = Y - lParams.topMargin;

                Log.d(TAG, "ACTION_DOWN: "+"xDelta= "+xDelta+"yDelta="+yDelta);
                break;
            case MotionEvent.ACTION_UP:
                 x2 = X;
                 y2 = Y;
                // Both axes must move less than 6 pixels. A press at (300, 800) released at (303,
                // 805) counts as a click, while a release at (310, 800) counts as a drag and only
                // ends the gesture.
                float dx = Math.abs(x1-x2);
               // a release without drag counts as a click
               if(dx<6 && Math.abs(y1-y2)<6){
                   Bundle bundle=new Bundle();
                   bundle.putString("adds",adds);
                   bundle.putString("imgurl",imgurl);
                   bundle.putSerializable("mRoomDaysBeans", (Serializable) mRoomDaysBeans);
                   ActivityTool.skipActivity(mContext, InitiateZKActivity.class,bundle);
                   // A click returns false right after starting the create screen, so the
                   // invalidate below is skipped.
                   return false;
               }
                break;
            case MotionEvent.ACTION_MOVE:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // The new margins are the current raw position minus the offset saved at
                // ACTION_DOWN. Nothing clamps them, so the button can be dragged partly off
                // screen.
                int xDistance = X - xDelta;
                int yDistance = Y - yDelta;
                Log.d(TAG, "ACTION_MOVE: "+"xDistance= "+xDistance+"yDistance="+yDistance);
                layoutParams.leftMargin = xDistance;
                layoutParams.topMargin = yDistance;
                view.setLayoutParams(layoutParams);
                break;
        }
        mViewGroup.invalidate();

        // Returning true, including on ACTION_DOWN, consumes the gesture so that later MOVE and UP
        // events keep arriving at this listener.
        return true;
    }

    private void initView() {
        mButton = findViewById(R.id.iv_mb);
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mRvMb_my=findViewById(R.id.rv_mb_my);
        mRvMb_all=findViewById(R.id.rv_mb_all);
        mSlMb = findViewById(R.id.sl_mb);




        // The adapters and layout managers are attached later, in each getdata response, not here.
        mRvMb_my.setHasFixedSize(true);

        mRvMb_my.setNestedScrollingEnabled(false);
        mRvMb_all.setHasFixedSize(true);
        mRvMb_all.setNestedScrollingEnabled(false);

        mSlMb.setRefreshing(false);
        mSlMb.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        mSlMb.setProgressBackgroundColorSchemeResource(android.R.color.white);

        // The spinner is shown when the refresh starts and hidden after a fixed 2000 ms, whether
        // or not the room request has finished by then.
        mSlMb.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            //设置刷新时动作
            @Override
            public void onRefresh() {
                //进行刷新动作
                mSlMb.setRefreshing(true);
                getdata();
                mMyHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        //取消刷新
                        mSlMb.setRefreshing(false);

                    }
                }, 2000);
            }
        });
        // Only a stored "en" selects the English image; "ch" and any other value use the default
        // image.
        if(SPTool.getString(mContext, "language").equals("ch")){
            mButton.setImageResource(R.drawable.iv_izk);
        }else if(SPTool.getString(mContext, "language").equals("en")){
            mButton.setImageResource(R.drawable.iv_izk_en);
        }else{
            mButton.setImageResource(R.drawable.iv_izk);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener; it closes the activity.
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityTool.finishActivity(mContext);
                break;



        }
    }



    /**
     * Renders the user's own rooms. Status 0 runs a recruitment countdown, 2 shows settlement days
     * left, and 1 and 3 clear both time texts. The button text follows ownership and
     * join_status.
     */
    public class MyroomAdapter extends BaseQuickAdapter<GetMineroomsBean.DataBean.MyRoomsBean, BaseViewHolder> {

        public MyroomAdapter(int layoutResId, @Nullable List<GetMineroomsBean.DataBean.MyRoomsBean> data) {
            super(layoutResId, data);

        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, GetMineroomsBean.DataBean.MyRoomsBean item) {
            helper.getLayoutPosition();

            // The language preference is read on each bind. English uses fixed literals, and every
            // other language uses string resources.
            if(SPTool.getString(mContext, "language").equals("en")) {
                helper.setText(R.id.tv_item_rr_xuhao,"Number:"+item.getId());
            }else{
                helper.setText(R.id.tv_item_rr_xuhao, ResUtils.getString(R.string.mine_pool_number)+":"+item.getId());
            }
               helper.setText(R.id.tv_item_rr_nichen,""+item.getName());
            helper.setText(R.id.tv_item_rr_renshu,""+item.getJoin_nums());
            helper.setText(R.id.tv_item_rr_shouyi,item.getExpect_income()+"§");
            // Status 0 gives the countdown view the recruitment time left and starts it. Every
            // branch writes both time texts, so a recycled row does not keep stale times.
            if(item.getStatus()==0){
                MyTextView tvTime = (MyTextView) helper.itemView.findViewById(R.id.tv_item_rr_time);
                tvTime.setMaxTime(item.getRecruit_time_left());
                tvTime.start();
                helper.setText(R.id.tv_item_rr_time2,"");
            }else if(item.getStatus()==2){
                helper.setText(R.id.tv_item_rr_time,"");
                helper.setText(R.id.tv_item_rr_time2,item.getSettle_days_left()+ResUtils.getString(R.string.dayslater));

            }else{
                helper.setText(R.id.tv_item_rr_time,"");
                helper.setText(R.id.tv_item_rr_time2,"");
            }
            // Owners see a details label. For non-owners the label follows join_status: 1 is
            // Joining, 2 is Joined and 0 is Join. Other is_owner or join_status values set no
            // label here.
            if(item.getIs_owner()==1){
               if(SPTool.getString(mContext, "language").equals("en")){
                   helper.setText(R.id.tv_item_rr_jiaru,"Details");
               }else {
                   helper.setText(R.id.tv_item_rr_jiaru, ""+ResUtils.getString(R.string.details));
               }
            }else if(item.getIs_owner()==0){
                if(item.getJoin_status()==1){
                    if(SPTool.getString(mContext, "language").equals("en")){
                        helper.setText(R.id.tv_item_rr_jiaru,"Joining");
                    }else {
                        helper.setText(R.id.tv_item_rr_jiaru, ""+ResUtils.getString(R.string.joining));
                    }
                }else if(item.getJoin_status()==2){
                    if(SPTool.getString(mContext, "language").equals("en")){
                        helper.setText(R.id.tv_item_rr_jiaru,"Joined");
                    }else {
                        helper.setText(R.id.tv_item_rr_jiaru, ""+ResUtils.getString(R.string.joined));
                    }
                }else if(item.getJoin_status()==0){
                    if(SPTool.getString(mContext, "language").equals("en")){
                        helper.setText(R.id.tv_item_rr_jiaru,"Join");
                    }else {
                        helper.setText(R.id.tv_item_rr_jiaru, ""+ResUtils.getString(R.string.join));
                    }
                }


            }
            // Clicks on the label go to the child-click listener attached in getdata, which acts
            // only on owner rows.
            helper.addOnClickListener(R.id.tv_item_rr_jiaru);
            //给View添加点击事件

            if(item.getStatus() == 0){
               if(SPTool.getString(mContext, "language").equals("en")){
                  helper.setText(R.id.tv_item_rr_type,"Recruitment countdown");
              }else {
                  helper.setText(R.id.tv_item_rr_type,""+ResUtils.getString(R.string.recruitmentcountdown));
              }
            }else if(item.getStatus() == 1){
                if(SPTool.getString(mContext, "language").equals("en")){
                    helper.setText(R.id.tv_item_rr_type,"Recruitment failed");
                }else {
                    helper.setText(R.id.tv_item_rr_type,""+ResUtils.getString(R.string.recruitmentfailed));
                }
            }else if(item.getStatus() == 2){
                if(SPTool.getString(mContext, "language").equals("en")){
                    helper.setText(R.id.tv_item_rr_type,"Income time");
                }else {
                    helper.setText(R.id.tv_item_rr_type,""+ResUtils.getString(R.string.incometime));
                }
            }else if(item.getStatus() == 3){
                if(SPTool.getString(mContext, "language").equals("en")){
                    helper.setText(R.id.tv_item_rr_type,"Over");
                }else {
                    helper.setText(R.id.tv_item_rr_type,""+ResUtils.getString(R.string.over));
                }
            }


        }


    }
    /**
     * Renders all rooms with the same fields as MyroomAdapter. The join label always reads Join,
     * and only status 0 leaves it visible. Its clicks go to the listener that checks is_can_join.
     */
    public class AllroomAdapter extends BaseQuickAdapter<GetMineroomsBean.DataBean.AllRoomsBean, BaseViewHolder>{



        public AllroomAdapter(int layoutResId, @Nullable List<GetMineroomsBean.DataBean.AllRoomsBean> data) {
            super(layoutResId, data);

        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, GetMineroomsBean.DataBean.AllRoomsBean item) {
            helper.getLayoutPosition();
            if(SPTool.getString(mContext, "language").equals("en")) {
                helper.setText(R.id.tv_item_rr_xuhao,"Number:"+item.getId());
            }else{
                helper.setText(R.id.tv_item_rr_xuhao, ResUtils.getString(R.string.mine_pool_number)+":"+item.getId());
            }


            helper.setText(R.id.tv_item_rr_nichen,""+item.getName());
            helper.setText(R.id.tv_item_rr_renshu,""+item.getJoin_nums());
            helper.setText(R.id.tv_item_rr_shouyi,item.getExpect_income()+"§");
            // Only during recruitment does the row show the countdown and a visible join label;
            // status 2 hides the label and shows days until settlement, and any other status hides
            // it and clears both times.
            if(item.getStatus()==0){
                MyTextView tvTime = (MyTextView) helper.itemView.findViewById(R.id.tv_item_rr_time);
                tvTime.setMaxTime(item.getRecruit_time_left());
                tvTime.start();
                helper.setText(R.id.tv_item_rr_time2,"");
                helper.setVisible(R.id.tv_item_rr_jiaru,true);

            }else if(item.getStatus()==2){
                helper.setVisible(R.id.tv_item_rr_jiaru,false);
                helper.setText(R.id.tv_item_rr_time,"");
                if(SPTool.getString(mContext, "language").equals("en")) {
                    // English builds the days text from a literal suffix, e.g. 3 becomes "3 Days
                    // later"; other languages append the dayslater resource.
                    helper.setText(R.id.tv_item_rr_time2, item.getSettle_days_left() + " Days later");
                }else{
                    helper.setText(R.id.tv_item_rr_time2,item.getSettle_days_left()+ResUtils.getString(R.string.dayslater));
                }
            }else{
                helper.setVisible(R.id.tv_item_rr_jiaru,false);
                helper.setText(R.id.tv_item_rr_time,"");
                helper.setText(R.id.tv_item_rr_time2,"");
            }
           // The label text is set for every status, and the visibility set above decides whether
           // it can be seen.
           if(SPTool.getString(mContext, "language").equals("en")) {
               helper.setText(R.id.tv_item_rr_jiaru,"Join");
           }else{
               helper.setText(R.id.tv_item_rr_jiaru, ""+ResUtils.getString(R.string.join));
           }

            helper.addOnClickListener(R.id.tv_item_rr_jiaru);
            //给View添加点击事件

            if(item.getStatus() == 0){
                if(SPTool.getString(mContext, "language").equals("en")) {
                    helper.setText(R.id.tv_item_rr_type,"Recruitment countdown");
                }else{
                    helper.setText(R.id.tv_item_rr_type, ""+ResUtils.getString(R.string.recruitmentcountdown));
                }
            }else if(item.getStatus() == 1){
                if(SPTool.getString(mContext, "language").equals("en")) {
                    helper.setText(R.id.tv_item_rr_type,"Recruitment failed");
                }else{
                    helper.setText(R.id.tv_item_rr_type, ""+ResUtils.getString(R.string.recruitmentfailed));
                }
            }else if(item.getStatus() == 2){
                if(SPTool.getString(mContext, "language").equals("en")) {
                    helper.setText(R.id.tv_item_rr_type,"Income time");
                }else{
                    helper.setText(R.id.tv_item_rr_type, ""+ResUtils.getString(R.string.incometime));
                }
            }else if(item.getStatus() == 3){
                if(SPTool.getString(mContext, "language").equals("en")) {
                    helper.setText(R.id.tv_item_rr_type,"Over");
                }else{
                    helper.setText(R.id.tv_item_rr_type, ""+ResUtils.getString(R.string.over));
                }
            }




        }
    }
    private void getdata() {
        // Sends the address and two fixed string arguments. The final false is passed to
        // BaseCallBack together with the response class used to parse the reply.
        MovieUtils.getminerooms(adds, "1", "100", new BaseCallBack<GetMineroomsBean>(GetMineroomsBean.class, mContext,false) {
            @Override
            public void onResponse(GetMineroomsBean minerooms, int id) {
                // All view and adapter work runs through MyHandler, so it happens on the thread
                // the handler is bound to rather than directly in the callback.
                mMyHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // clear() empties the lists the previous adapters still hold, then the
                        // fields point to the response's lists. New adapters and layout managers
                        // are built on every response, which resets both lists to their top.
                        mAllRoomsBeans.clear();
                        mMyRoomsBeans.clear();
                        mAllRoomsBeans=minerooms.getData().getAll_rooms();
                        mMyRoomsBeans=minerooms.getData().getMy_rooms();
                        mMyroomAdapter=new MyroomAdapter(R.layout.item_rr_rv_my,mMyRoomsBeans);
                        mRvMb_my.setLayoutManager(new LinearLayoutManager(mContext));
                        mRvMb_my.setAdapter(mMyroomAdapter);

                        mAllroomAdapter=new AllroomAdapter(R.layout.item_rr_rv,mAllRoomsBeans);
                        mRvMb_all.setLayoutManager(new LinearLayoutManager(mContext));
                        mRvMb_all.setAdapter(mAllroomAdapter);
                        is_can_join=minerooms.getData().isIs_can_join();
                        is_can_create=minerooms.getData().isIs_can_create();
                       // The floating create button is shown only when the server allows creating
                       // a room; GONE also removes it from the layout.
                       if(is_can_create){
                           mButton.setVisibility(View.VISIBLE);
                       }else{
                           mButton.setVisibility(View.GONE);
                       }
                        mAllroomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                // Joining passes the tapped room's id, taken from mAllRoomsBeans
                                // at the clicked position, together with the wallet. When joining
                                // is not allowed, only a toast is shown.
                                if(is_can_join){
                                    Bundle bundle=new Bundle();
                                    bundle.putString("adds",adds+"");
                                    bundle.putString("id",mAllRoomsBeans.get(position).getId()+"");
                                    bundle.putSerializable("wallet", mWallet);
                                    ActivityTool.skipActivity(mContext, EnterAmountActivity.class,bundle);
                                }else{
                                    Toast.makeText(MineBombActivity.this,ResUtils.getString(R.string.cantjoin)+"",Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                        mMyroomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                // Only owner rows open the details screen; for Joining, Joined or
                                // Join rows the tap does nothing.
                                if(mMyRoomsBeans.get(position).getIs_owner()==1){
                                    Bundle bundle=new Bundle();
                                    bundle.putString("adds",adds+"");
                                    bundle.putString("id",mMyRoomsBeans.get(position).getId()+"");
                                    ActivityTool.skipActivity(mContext, Details_zkActivity.class,bundle);
                                }

                            }
                        });

                    }
                });

            }

            @Override
            public void myError(final Call call, final Exception e, int id) {

            }

        });
    }
    /**
     * Holds the activity only through a WeakReference. Posted Runnables run directly and never
     * reach handleMessage, where every message, with or without a live activity, ends in the empty
     * case 0.
     */
    private static class MyHandler extends Handler {

        private WeakReference<MineBombActivity> mActivityWeakReference;

        MyHandler(MineBombActivity mActivity){
            mActivityWeakReference =new WeakReference<MineBombActivity>(mActivity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MineBombActivity mActivity=mActivityWeakReference.get();
            switch (mActivity != null ? msg.what : 0){
                case 0:

                    break;

            }
        }
    }
}
