/*
 * Binds the three images of an ApplyFragment and attaches its onViewClicked method to the two
 * clickable ones. The two clickable views are also kept in this object, so unbind can remove their
 * listeners after clearing the fragment's fields. A required view that is missing, or of the wrong
 * type, fails at bind time.
 */
package com.example.sgu.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.sgu.R;

public class ApplyFragment_ViewBinding implements Unbinder {
  private ApplyFragment target;

  private View ivAppQiandaoView;

  private View ivAppYunkuangView;

  @UiThread
  public ApplyFragment_ViewBinding(final ApplyFragment target, View source) {
    this.target = target;

    target.imgZwkf = Utils.findRequiredViewAsType(source, R.id.img_zwkf, "field 'imgZwkf'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_app_qiandao, "field 'ivAppQiandao' and method 'onViewClicked'");
    target.ivAppQiandao = Utils.castView(view, R.id.iv_app_qiandao, "field 'ivAppQiandao'", ImageView.class);
    ivAppQiandaoView = view;
    // The debouncing listener filters a repeat tap that arrives before the previous one is
    // handled, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_app_yunkuang, "field 'ivAppYunkuang' and method 'onViewClicked'");
    target.ivAppYunkuang = Utils.castView(view, R.id.iv_app_yunkuang, "field 'ivAppYunkuang'", ImageView.class);
    ivAppYunkuangView = view;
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
    ApplyFragment target = this.target;
    // Unbinding twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgZwkf = null;
    target.ivAppQiandao = null;
    target.ivAppYunkuang = null;

    // The listeners are removed so the views no longer hold the fragment through them.
    ivAppQiandaoView.setOnClickListener(null);
    ivAppQiandaoView = null;
    ivAppYunkuangView.setOnClickListener(null);
    ivAppYunkuangView = null;
  }
}
