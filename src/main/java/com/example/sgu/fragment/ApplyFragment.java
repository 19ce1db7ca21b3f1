/*
 * Shows a page of three images whose pictures follow the saved language; two of them open other
 * screens when tapped. createView inflates the layout and sets a transparent status bar in light
 * mode, init picks the image set, and onViewClicked routes the taps. imgZwkf changes picture with
 * the language but has no click action.
 */
package com.example.sgu.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sgu.R;
import com.example.sgu.activity.BindLoginActivity;
import com.example.sgu.activity.CheckActivity;
import com.example.sgu.base.BaseFragment;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.BarTool;
import com.example.sgu.tool.SPTool;
import com.gyf.immersionbar.ImmersionBar;

public class ApplyFragment extends BaseFragment {


    View mView;
    @BindView(R.id.img_zwkf)
    ImageView imgZwkf;
    @BindView(R.id.iv_app_qiandao)
    ImageView ivAppQiandao;
    @BindView(R.id.iv_app_yunkuang)
    ImageView ivAppYunkuang;

    public static ApplyFragment newInstance() {
        return new ApplyFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        mView = inflater.inflate(R.layout.fragment_apply, container, false);
        ImmersionBar.with(getActivity())
                .transparentStatusBar()
                .init();
        BarTool.StatusBarLightMode(getActivity());

        return mView;
    }

    @Override
    public void init() {
        // The language is read from saved preferences on each comparison. "ch" and any value other
        // than "en" both end with the same default images.
        if(SPTool.getString(getActivity(), "language").equals("ch")) {
            imgZwkf.setImageResource(R.drawable.zwkf);
            ivAppQiandao.setImageResource(R.drawable.app_qiandao);
            ivAppYunkuang.setImageResource(R.drawable.app_img_2);
        }else  if(SPTool.getString(getActivity(), "language").equals("en")){
            imgZwkf.setImageResource(R.drawable.zwkf_en);
            ivAppQiandao.setImageResource(R.drawable.apply_qd_en);
            ivAppYunkuang.setImageResource(R.drawable.app_img_2en);
        }else{
            imgZwkf.setImageResource(R.drawable.zwkf);
            ivAppQiandao.setImageResource(R.drawable.app_qiandao);
            ivAppYunkuang.setImageResource(R.drawable.app_img_2);
        }
    }

    @Override
    public void onLazyLoad() {
    }


    /**
     * Only the two images listed here reach this method; the binding class attaches it to them.
     */
    @OnClick({R.id.iv_app_qiandao, R.id.iv_app_yunkuang})
    public void onViewClicked(View view) {
        // An id not covered by the switch does nothing.
        switch (view.getId()) {
            case R.id.iv_app_qiandao:
                ActivityTool.skipActivity(getActivity(), CheckActivity.class);
                break;
            case R.id.iv_app_yunkuang:
                ActivityTool.skipActivity(getActivity(), BindLoginActivity.class);
                break;
        }
    }
}
