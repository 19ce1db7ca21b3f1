/*
 * Shows the settings screen: it inflates the layout, makes the host activity's status bar
 * transparent, shows the app version name and turns taps on its rows into navigation or actions.
 * The views and the click handler are wired through ButterKnife annotations, so the fields stay
 * null until the binding class fills them. init reads rlSetting10, so it relies on that binding
 * having run first. onViewClicked picks the action by the id of the tapped view. Logging out
 * finishes every tracked activity and then opens the login screen.
 */
package com.example.sgu.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sgu.R;
import com.example.sgu.activity.AboutusActivity;
import com.example.sgu.activity.ChangePasswordActivity;
import com.example.sgu.activity.ContactActivity;
import com.example.sgu.activity.LanguageActivity;
import com.example.sgu.activity.LoginActivity;
import com.example.sgu.activity.ProtocolActivity;
import com.example.sgu.activity.WebActivity;
import com.example.sgu.base.BaseFragment;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.BarTool;
import com.example.sgu.tool.DeviceTool;
import com.example.sgu.tool.FileTool;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.widget.supertextview.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;

/**
 * @description：设置
 */

public class SettingFragment extends BaseFragment {

    /**
     * Root of the inflated layout, kept so createView can return the same view it configured.
     */
    View mView;



    /**
     * Filled by the binding class, which casts each found view to the type declared here; if a
     * view's type changes in the layout, the matching declaration here must change too.
     */
    @BindView(R.id.rl_setting_guanyuwomen)
    RelativeLayout rlSettingGuanyuwomen;
    @BindView(R.id.rl_setting_qingchuhuancun)
    RelativeLayout rlSettingQingchuhuancun;
    @BindView(R.id.rl_setting_yinsizhengce)
    RelativeLayout rlSettingYinsizhengce;
    @BindView(R.id.tv_setting_tuichudenglu)
    SuperTextView tvSettingTuichudenglu;
    @BindView(R.id.rl_setting_yuyan)
    RelativeLayout rlSettingYuyan;
    @BindView(R.id.tv_setting_liulanqi)
    TextView tvSettingLiulanqi;
    @BindView(R.id.tv_setting_mimagenggai)
    TextView tvSettingMimagenggai;
    @BindView(R.id.tv_setting_lianxiren)
    TextView tvSettingLianxiren;
    @BindView(R.id.rl_setting_dangqianbanben)
    RelativeLayout rlSettingDangqianbanben;
    @BindView(R.id.rl_setting_1_0)
    TextView rlSetting10;
    @BindView(R.id.tv_setting_zhongwen)
    TextView tvSettingZhongwen;

    /**
     * Plain factory with no arguments bundle, so the fragment carries no state across re-creation.
     */
    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself; passing true would add it twice.
        mView = inflater.inflate(R.layout.fragment_setting, container, false);
        // Acts on the host activity's window, so the transparent status bar applies to the whole
        // screen, not just this fragment.
        ImmersionBar.with(getActivity()).transparentStatusBar().init();
        BarTool.StatusBarLightMode(getActivity());
        return mView;
    }

    /**
     * Left empty: nothing is deferred until the fragment becomes visible, and the only content set
     * is the version text in init.
     */
    @Override
    public void onLazyLoad() {

    }

    @Override
    public void init() {
        // Despite its rl prefix, rlSetting10 is bound as a TextView, so setText works; the string
        // is whatever name DeviceTool reports for the running app.
        rlSetting10.setText(DeviceTool.getAppVersionName(getActivity()));
    }



    /**
     * Clicks reach this method only through the listeners installed one by one in the binding
     * class; an id added to this list also needs its own listener there.
     */
    @OnClick({R.id.tv_setting_lianxiren, R.id.tv_setting_liulanqi, R.id.tv_setting_mimagenggai, R.id.tv_setting_zhongwen, R.id.rl_setting_yuyan,
            R.id.rl_setting_guanyuwomen, R.id.rl_setting_yinsizhengce, R.id.rl_setting_qingchuhuancun, R.id.rl_setting_1_0, R.id.rl_setting_dangqianbanben, R.id.tv_setting_tuichudenglu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_setting_liulanqi:
                // The extras travel under the keys "url" and "title", so the receiving screen must
                // read exactly these keys.
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", "http://explorer.chain.example/");
                intent.putExtra("title", "区块链浏览器");
                startActivity(intent);
                break;
            case R.id.tv_setting_lianxiren:
                ActivityTool.skipActivity(getActivity(), ContactActivity.class);
                break;
            case R.id.tv_setting_mimagenggai:
                ActivityTool.skipActivity(getActivity(), ChangePasswordActivity.class);
                break;
            case R.id.tv_setting_zhongwen:

                break;
            case R.id.rl_setting_guanyuwomen:
                ActivityTool.skipActivity(getActivity(), AboutusActivity.class);
                break;
            case R.id.rl_setting_yinsizhengce:
                startActivity(new Intent(getContext(), ProtocolActivity.class));
                break;
            case R.id.rl_setting_qingchuhuancun:
                // Passes the context's cache directory to FileTool; the success toast follows
                // straight after.
                FileTool.deleteContents(getContext().getCacheDir());
                Toast.makeText(getContext(),""+ ResUtils.getString(R.string.success),Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_setting_yuyan:
                ActivityTool.skipActivity(getActivity(), LanguageActivity.class);
                break;
            case R.id.rl_setting_dangqianbanben:

                break;
            case R.id.rl_setting_1_0:

                break;
            case R.id.tv_setting_tuichudenglu:
                // Finishing the tracked activities first empties the back stack, so Back from the
                // login screen cannot return to signed-in screens. getActivity() can still start
                // the login activity because finishing takes effect asynchronously.
                ActivityTool.finishAllActivity();
                ActivityTool.skipActivity(getActivity(),LoginActivity.class);
                break;
        }
    }
}
