/*
 * Shows one screen of progress for a DisasterBean that the starting Intent carries under the
 * "mDisasterBean" key: a days-left line, an invite-goal line, a percent label, a progress bar and
 * a row of twenty segment images. onCreate sets the layout and a transparent status bar, reads the
 * bean and the "yqm" string from the Intent, then calls initView. initView binds the views, writes
 * the texts and bar from the bean, and passes the bean to getivrwd, which picks a filled or empty
 * image for each segment from the progress rounded down to a multiple of ten. Nothing in the class
 * rewrites these views afterwards. A tap on the back icon finishes the screen, and a tap on the
 * invite text opens Mycode2Activity with the same "yqm" value.
 */
package com.example.sgu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.bean.GetmineindexBean;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.utils.ResUtils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Implementing View.OnClickListener lets one onClick serve every registered view; initView
 * registers this activity on exactly two views, the back icon and the invite text.
 */
public class SolutionActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvSolutionZixingjieshu;
    private TextView mTvSolutionQuyaoqing;
    /**
     * The bar and the percent label below both take the same getProgress value, so they always
     * start from one number.
     */
    private ProgressBar mPbSolutionJindu;
    private TextView mTvSolutionJindu;
    /**
     * Holds the invite-goal sentence, built in initView from two string resources with the bean's
     * expected invite count between them.
     */
    private TextView tv_solution_kuangnan5;
    private RelativeLayout mIvSolutionBg;
    /**
     * Jd1 through Jd20 are the twenty segment images repainted by getivrwd. It fills them in index
     * order, so Jd1 is the first to show as filled and Jd20 the last.
     */
    private ImageView mIvSolutionJd1;
    private ImageView mIvSolutionJd2;
    private ImageView mIvSolutionJd3;
    private ImageView mIvSolutionJd4;
    private ImageView mIvSolutionJd5;
    private ImageView mIvSolutionJd6;
    private ImageView mIvSolutionJd7;
    private ImageView mIvSolutionJd8;
    private ImageView mIvSolutionJd9;
    private ImageView mIvSolutionJd10;
    private ImageView mIvSolutionJd11;
    private ImageView mIvSolutionJd12;
    private ImageView mIvSolutionJd13;
    private ImageView mIvSolutionJd14;
    private ImageView mIvSolutionJd15;
    private ImageView mIvSolutionJd16;
    private ImageView mIvSolutionJd17;
    private ImageView mIvSolutionJd18;
    private ImageView mIvSolutionJd19;
    private ImageView mIvSolutionJd20;
    /**
     * The code string read from the "yqm" extra. It is only forwarded, unchanged and under the
     * same key, when the invite text is tapped. getStringExtra gives null if the caller left the
     * extra out, and that null is forwarded as is.
     */
    private String yqm;
    /**
     * Source of every value this screen shows: days left, progress and expected invite count. It
     * is read once in onCreate and then used only by initView and getivrwd.
     */
    private GetmineindexBean.DataBean.WalletBean.DisasterBean mDisasterBean;

    /**
     * The order here matters: the layout must exist before initView looks up views, and both
     * extras must be read before initView uses the bean.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires the superclass call to come first, before any layout or view work.
        super.onCreate(savedInstanceState);
        // Must come before initView, because findViewById searches this layout; called earlier,
        // every lookup would return null.
        setContentView(R.layout.activity_solution);
        // Uses the ImmersionBar library to make the status bar transparent so the layout can draw
        // beneath it; init() applies the setting to this activity.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();
        // Read before initView even though only onClick uses it, so the value is ready by the time
        // the invite text can be tapped.
        yqm = getIntent().getStringExtra("yqm");
        // getSerializableExtra returns null when the key is absent, and casting null succeeds.
        // initView then calls the bean's getters on its first text line, so the caller must put a
        // DisasterBean under exactly this key.
        mDisasterBean = (GetmineindexBean.DataBean.WalletBean.DisasterBean) getIntent().getSerializableExtra("mDisasterBean");
        // Runs last, because it needs both the inflated layout and the bean read above.
        initView();
    }

    /**
     * Binds every view by id, attaches click handling to two of them, then fills the texts, the
     * bar and, through getivrwd, the segment row from mDisasterBean. Each cast must match the view
     * type declared in activity_solution, or the cast throws when the screen opens.
     */
    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvSolutionZixingjieshu = (TextView) findViewById(R.id.tv_solution_zixingjieshu);
        tv_solution_kuangnan5 = (TextView) findViewById(R.id.tv_solution_kuangnan5);
        mIvSolutionBg = (RelativeLayout) findViewById(R.id.iv_solution_bg);
        mTvSolutionQuyaoqing = (TextView) findViewById(R.id.tv_solution_quyaoqing);
        mTvSolutionQuyaoqing.setOnClickListener(this);
        mPbSolutionJindu = (ProgressBar) findViewById(R.id.pb_solution_jindu);
        mTvSolutionJindu = (TextView) findViewById(R.id.tv_solution_jindu);
        // All twenty segment views must be bound before the getivrwd call at the end of this
        // method, since every case there sets each of them.
        mIvSolutionJd1 = (ImageView) findViewById(R.id.iv_solution_jd1);
        mIvSolutionJd2 = (ImageView) findViewById(R.id.iv_solution_jd2);
        mIvSolutionJd3 = (ImageView) findViewById(R.id.iv_solution_jd3);
        mIvSolutionJd4 = (ImageView) findViewById(R.id.iv_solution_jd4);
        mIvSolutionJd5 = (ImageView) findViewById(R.id.iv_solution_jd5);
        mIvSolutionJd6 = (ImageView) findViewById(R.id.iv_solution_jd6);
        mIvSolutionJd7 = (ImageView) findViewById(R.id.iv_solution_jd7);
        mIvSolutionJd8 = (ImageView) findViewById(R.id.iv_solution_jd8);
        mIvSolutionJd9 = (ImageView) findViewById(R.id.iv_solution_jd9);
        mIvSolutionJd10 = (ImageView) findViewById(R.id.iv_solution_jd10);
        mIvSolutionJd11 = (ImageView) findViewById(R.id.iv_solution_jd11);
        mIvSolutionJd12 = (ImageView) findViewById(R.id.iv_solution_jd12);
        mIvSolutionJd13 = (ImageView) findViewById(R.id.iv_solution_jd13);
        mIvSolutionJd14 = (ImageView) findViewById(R.id.iv_solution_jd14);
        mIvSolutionJd15 = (ImageView) findViewById(R.id.iv_solution_jd15);
        mIvSolutionJd16 = (ImageView) findViewById(R.id.iv_solution_jd16);
        mIvSolutionJd17 = (ImageView) findViewById(R.id.iv_solution_jd17);
        mIvSolutionJd18 = (ImageView) findViewById(R.id.iv_solution_jd18);
        mIvSolutionJd19 = (ImageView) findViewById(R.id.iv_solution_jd19);
        mIvSolutionJd20 = (ImageView) findViewById(R.id.iv_solution_jd20);
        // Builds prefix + days + suffix from two string resources around getLeft_days. For
        // example, 12 days left gives the remainingtime_30 text, then "12", then the day text,
        // with no spaces added between them.
        mTvSolutionZixingjieshu.setText(ResUtils.getString(R.string.remainingtime_30) + mDisasterBean.getLeft_days() + ResUtils.getString(R.string.day));
        // Shows the raw progress with a percent sign, e.g. 35 becomes "35%", so the label keeps
        // the exact value even where the segment row below rounds it down.
        mTvSolutionJindu.setText(mDisasterBean.getProgress() + "%");
        // Android's ProgressBar clamps the value to its own range. The bar therefore stops at its
        // limits while the label above still prints the raw number.
        mPbSolutionJindu.setProgress(mDisasterBean.getProgress());
        // Same pattern as the days line: the invite text, then the expected invite count, then the
        // closing text. For example, a count of 5 puts "5" between the two resource strings.
        tv_solution_kuangnan5.setText(ResUtils.getString(R.string.invite) + mDisasterBean.getExpect_invite_num() + ResUtils.getString(R.string.userstoliftminedisaster));
        // Called last, after all twenty segment views are bound. It receives the field itself, so
        // inside getivrwd the parameter and the field refer to the same bean.
        getivrwd(mDisasterBean);
    }

    /**
     * Dispatches on the tapped view's id. Ids other than the two registered in initView fall
     * through the switch and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Closes this screen through the project's ActivityTool, using mContext, which
                // this class does not declare and so comes from BaseActivity.
                ActivityTool.finishActivity(mContext);
                break;
            case R.id.tv_solution_quyaoqing:
                // Each tap builds and starts a fresh Intent, so the value passed on is whatever
                // yqm held from onCreate.
                Intent intent = new Intent(mContext, Mycode2Activity.class);
                // Forwards the code under the same "yqm" key this activity received it by; a null
                // value is forwarded as null.
                intent.putExtra("yqm", yqm);
                startActivity(intent);
                break;
        }
    }

    // Fills two of the twenty progress segments for every full 10% of progress
    private void getivrwd(GetmineindexBean.DataBean.WalletBean.DisasterBean mDisasterBean) {
        // The progress is taken down to its ten, so 35 fills the segments of 30. A value above 100
        // hits no case and leaves all twenty segments with the images the layout gave them, while
        // the text and bar above still show the raw number.
        switch (mDisasterBean.getProgress() / 10 * 10) {
            // Progress 0 to 9 lands here. So do -1 to -9, because Java integer division truncates
            // toward zero, making -5 / 10 equal 0. By contrast, -15 gives -10 and matches no case.
            // All twenty segments get myserver_schedule_1_1, which these cases use as the empty
            // image.
            case 0:
                // Every case below assigns all twenty views, so for any matched band the row never
                // keeps an image from the layout or from an earlier call.
                mIvSolutionJd1.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd2.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd3.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd4.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd5.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd6.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd7.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd8.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd9.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd10.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd11.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd12.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd13.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd14.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            // Progress 10 to 19. For example, 17 / 10 = 1 and 1 * 10 = 10. Segments 1 and 2 get
            // the filled image myserver_schedule_1, and 3 through 20 stay empty. Across all cases,
            // the number filled is the band divided by five, here 10 / 5 = 2.
            case 10:
                mIvSolutionJd1.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd2.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd3.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd4.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd5.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd6.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd7.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd8.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd9.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd10.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd11.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd12.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd13.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd14.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            // Progress 20 to 29: 20 / 5 = 4 filled, so Jd1 to Jd4 get myserver_schedule_1 and Jd5
            // to Jd20 stay empty.
            case 20:
                mIvSolutionJd1.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd2.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd3.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd4.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd5.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd6.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd7.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd8.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd9.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd10.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd11.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd12.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd13.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd14.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            // Progress 30 to 39. For example, 35 rounds to 30, giving 30 / 5 = 6 filled (Jd1 to
            // Jd6) and fourteen empty, while the label still reads "35%".
            case 30:
                mIvSolutionJd1.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd2.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd3.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd4.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd5.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd6.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd7.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd8.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd9.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd10.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd11.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd12.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd13.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd14.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            // Progress 40 to 49: eight filled, Jd1 to Jd8. Jd9 is the first empty segment.
            case 40:
                mIvSolutionJd1.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd2.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd3.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd4.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd5.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd6.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd7.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd8.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd9.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd10.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd11.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd12.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd13.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd14.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            // Progress 50 to 59: ten filled and ten empty, so the row shows exactly half.
            case 50:
                mIvSolutionJd1.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd2.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd3.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd4.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd5.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd6.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd7.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd8.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd9.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd10.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd11.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd12.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd13.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd14.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            // Progress 60 to 69: twelve filled, Jd1 to Jd12, and eight empty.
            case 60:
                mIvSolutionJd1.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd2.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd3.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd4.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd5.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd6.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd7.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd8.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd9.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd10.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd11.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd12.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd13.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd14.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            // Progress 70 to 79: fourteen filled, Jd1 to Jd14. The six from Jd15 on stay empty.
            case 70:
                mIvSolutionJd1.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd2.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd3.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd4.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd5.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd6.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd7.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd8.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd9.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd10.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd11.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd12.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd13.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd14.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd15.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd16.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            // Progress 80 to 89: sixteen filled. Only Jd17 to Jd20 show the empty image.
            case 80:
                mIvSolutionJd1.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd2.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd3.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd4.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd5.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd6.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd7.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd8.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd9.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd10.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd11.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd12.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd13.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd14.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd15.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd16.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd17.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd18.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            // Progress 90 to 99: eighteen filled. Jd19 and Jd20 stay empty even at 99, because the
            // row only advances in steps of ten percent.
            case 90:
                mIvSolutionJd1.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd2.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd3.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd4.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd5.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd6.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd7.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd8.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd9.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd10.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd11.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd12.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd13.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd14.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd15.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd16.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd17.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd18.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd19.setImageResource(R.drawable.myserver_schedule_1_1);
                mIvSolutionJd20.setImageResource(R.drawable.myserver_schedule_1_1);
                break;
            // Progress 100 to 109 all land here, since 105 / 10 * 10 = 100, and every one of the
            // twenty segments gets the filled image. From 110 up the value matches no case.
            case 100:
                mIvSolutionJd1.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd2.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd3.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd4.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd5.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd6.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd7.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd8.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd9.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd10.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd11.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd12.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd13.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd14.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd15.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd16.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd17.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd18.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd19.setImageResource(R.drawable.myserver_schedule_1);
                mIvSolutionJd20.setImageResource(R.drawable.myserver_schedule_1);
                break;
        }
    }
}
