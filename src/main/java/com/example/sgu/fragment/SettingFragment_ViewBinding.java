/*
 * Binds SettingFragment to its inflated layout. For each id, the constructor finds the required
 * view, casts it into the matching fragment field, keeps its own reference to it and installs a
 * debouncing click listener that forwards to target.onViewClicked. unbind undoes all of this in
 * one pass: it nulls every fragment field, removes each listener and drops the held views, and it
 * throws if called a second time. Both steps touch views, so they belong on the main thread;
 * unbinding lets the fragment release views it no longer shows.
 */
package com.example.sgu.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.sgu.R;
import com.example.sgu.widget.supertextview.SuperTextView;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment; it is null after unbind, and unbind uses that null as its
   * already-cleared check.
   */
  private SettingFragment target;

  /**
   * These references duplicate the views stored in the fragment so that unbind can still reach
   * them to remove their listeners after it has nulled the fragment's fields.
   */
  private View liulanqiClick;
  private View lianxirenClick;
  private View mimagenggaiClick;
  private View zhongwenClick;
  private View yuyanClick;
  private View guanyuwomenClick;
  private View yinsizhengceClick;
  private View qingchuhuancunClick;
  private View setting10Click;
  private View dangqianbanbenClick;
  private View tuichudengluClick;

  /**
   * Any missing id or wrong view type throws during construction, so a partly bound fragment is
   * never left behind quietly.
   */
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // The description text goes into the exception message that findRequiredView throws when the
    // id is absent, naming both the field and the click method.
    view = Utils.findRequiredView(source, R.id.tv_setting_liulanqi, "field 'tvSettingLiulanqi' and method 'onViewClicked'");
    target.tvSettingLiulanqi = Utils.castView(view, R.id.tv_setting_liulanqi, "field 'tvSettingLiulanqi'", TextView.class);
    liulanqiClick = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its next posted task, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view itself is passed on, so the fragment can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_lianxiren, "field 'tvSettingLianxiren' and method 'onViewClicked'");
    target.tvSettingLianxiren = Utils.castView(view, R.id.tv_setting_lianxiren, "field 'tvSettingLianxiren'", TextView.class);
    lianxirenClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_mimagenggai, "field 'tvSettingMimagenggai' and method 'onViewClicked'");
    target.tvSettingMimagenggai = Utils.castView(view, R.id.tv_setting_mimagenggai, "field 'tvSettingMimagenggai'", TextView.class);
    mimagenggaiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_zhongwen, "field 'tvSettingZhongwen' and method 'onViewClicked'");
    target.tvSettingZhongwen = Utils.castView(view, R.id.tv_setting_zhongwen, "field 'tvSettingZhongwen'", TextView.class);
    zhongwenClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_yuyan, "field 'rlSettingYuyan' and method 'onViewClicked'");
    target.rlSettingYuyan = Utils.castView(view, R.id.rl_setting_yuyan, "field 'rlSettingYuyan'", RelativeLayout.class);
    yuyanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_guanyuwomen, "field 'rlSettingGuanyuwomen' and method 'onViewClicked'");
    target.rlSettingGuanyuwomen = Utils.castView(view, R.id.rl_setting_guanyuwomen, "field 'rlSettingGuanyuwomen'", RelativeLayout.class);
    guanyuwomenClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_yinsizhengce, "field 'rlSettingYinsizhengce' and method 'onViewClicked'");
    target.rlSettingYinsizhengce = Utils.castView(view, R.id.rl_setting_yinsizhengce, "field 'rlSettingYinsizhengce'", RelativeLayout.class);
    yinsizhengceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_qingchuhuancun, "field 'rlSettingQingchuhuancun' and method 'onViewClicked'");
    target.rlSettingQingchuhuancun = Utils.castView(view, R.id.rl_setting_qingchuhuancun, "field 'rlSettingQingchuhuancun'", RelativeLayout.class);
    qingchuhuancunClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This id is cast to TextView even though it uses the rl_ naming of the RelativeLayout rows;
    // the fragment writes the version name into it.
    view = Utils.findRequiredView(source, R.id.rl_setting_1_0, "field 'rlSetting10' and method 'onViewClicked'");
    target.rlSetting10 = Utils.castView(view, R.id.rl_setting_1_0, "field 'rlSetting10'", TextView.class);
    setting10Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_dangqianbanben, "field 'rlSettingDangqianbanben' and method 'onViewClicked'");
    target.rlSettingDangqianbanben = Utils.castView(view, R.id.rl_setting_dangqianbanben, "field 'rlSettingDangqianbanben'", RelativeLayout.class);
    dangqianbanbenClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_tuichudenglu, "field 'tvSettingTuichudenglu' and method 'onViewClicked'");
    // The cast succeeds only if the layout element is a SuperTextView or a subclass of it;
    // anything else throws at bind time.
    target.tvSettingTuichudenglu = Utils.castView(view, R.id.tv_setting_tuichudenglu, "field 'tvSettingTuichudenglu'", SuperTextView.class);
    tuichudengluClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second call fails loudly instead of dereferencing the nulled click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call to unbind fail at the check above.
    this.target = null;

    // After these assignments, fragment code that touches a bound view before the next bind gets a
    // NullPointerException.
    target.tvSettingLiulanqi = null;
    target.tvSettingLianxiren = null;
    target.tvSettingMimagenggai = null;
    target.tvSettingZhongwen = null;
    target.rlSettingYuyan = null;
    target.rlSettingGuanyuwomen = null;
    target.rlSettingYinsizhengce = null;
    target.rlSettingQingchuhuancun = null;
    target.rlSetting10 = null;
    target.rlSettingDangqianbanben = null;
    target.tvSettingTuichudenglu = null;

    // The cleared listener is an anonymous class holding the fragment, so removing it keeps the
    // views from holding the fragment alive; the view references themselves are nulled right
    // after.
    liulanqiClick.setOnClickListener(null);
    liulanqiClick = null;
    lianxirenClick.setOnClickListener(null);
    lianxirenClick = null;
    mimagenggaiClick.setOnClickListener(null);
    mimagenggaiClick = null;
    zhongwenClick.setOnClickListener(null);
    zhongwenClick = null;
    yuyanClick.setOnClickListener(null);
    yuyanClick = null;
    guanyuwomenClick.setOnClickListener(null);
    guanyuwomenClick = null;
    yinsizhengceClick.setOnClickListener(null);
    yinsizhengceClick = null;
    qingchuhuancunClick.setOnClickListener(null);
    qingchuhuancunClick = null;
    setting10Click.setOnClickListener(null);
    setting10Click = null;
    dangqianbanbenClick.setOnClickListener(null);
    dangqianbanbenClick = null;
    tuichudengluClick.setOnClickListener(null);
    tuichudengluClick = null;
  }
}
