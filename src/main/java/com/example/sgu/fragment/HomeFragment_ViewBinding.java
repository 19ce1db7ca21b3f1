/*
 * Connects HomeFragment's annotated fields and click method to its layout. The constructor looks
 * up every view in source by id, checks its type and stores it in the matching target field. The
 * five clickable views also get a debounced listener that forwards to target.onViewClicked, and
 * they are kept in this class's own fields. unbind reverses this: it nulls the target fields,
 * removes those listeners and forgets the views, and it may be called only once.
 */
package com.example.sgu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.sgu.R;
import com.example.sgu.widget.gyroscope.GyroscopeImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, which uses the null to detect a second
   * call.
   */
  private HomeFragment target;

  /**
   * Kept so that unbind can remove the click listener; the other four view fields serve the same
   * purpose.
   */
  private View ivHomeEyesView;

  private View ivHomeEyes2View;

  private View ivHomeSortView;

  private View ivHomeDaoruView;

  private View ivHomeChjianView;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent from the layout, and
    // castView does the same if the view is not an ImageView, so a layout change fails here
    // instead of later with a null.
    view = Utils.findRequiredView(source, R.id.iv_home_eyes, "field 'ivHomeEyes' and method 'onViewClicked'");
    target.ivHomeEyes = Utils.castView(view, R.id.iv_home_eyes, "field 'ivHomeEyes'", ImageView.class);
    ivHomeEyesView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still pending on the view's queue, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_eyes2, "field 'ivHomeEyes2' and method 'onViewClicked'");
    target.ivHomeEyes2 = Utils.castView(view, R.id.iv_home_eyes2, "field 'ivHomeEyes2'", ImageView.class);
    ivHomeEyes2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click method are looked up and type-checked in one step and need no field
    // here.
    target.tvHomeZzc = Utils.findRequiredViewAsType(source, R.id.tv_home_zzc, "field 'tvHomeZzc'", TextView.class);
    target.tvHomeZzc2 = Utils.findRequiredViewAsType(source, R.id.tv_home_zzc2, "field 'tvHomeZzc2'", TextView.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_sort, "field 'ivHomeSort' and method 'onViewClicked'");
    target.ivHomeSort = Utils.castView(view, R.id.iv_home_sort, "field 'ivHomeSort'", ImageView.class);
    ivHomeSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivHomeBg = Utils.findRequiredViewAsType(source, R.id.iv_home_bg, "field 'ivHomeBg'", GyroscopeImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_daoru, "field 'ivHomeDaoru' and method 'onViewClicked'");
    target.ivHomeDaoru = Utils.castView(view, R.id.iv_home_daoru, "field 'ivHomeDaoru'", ImageView.class);
    ivHomeDaoruView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_chjian, "field 'ivHomeChjian' and method 'onViewClicked'");
    target.ivHomeChjian = Utils.castView(view, R.id.iv_home_chjian, "field 'ivHomeChjian'", ImageView.class);
    ivHomeChjianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlHomeAddto = Utils.findRequiredViewAsType(source, R.id.rl_home_addto, "field 'rlHomeAddto'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails fast rather than calling setOnClickListener on views already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHomeEyes = null;
    target.ivHomeEyes2 = null;
    target.tvHomeZzc = null;
    target.tvHomeZzc2 = null;
    target.rvHome = null;
    target.ivHomeSort = null;
    target.ivHomeBg = null;
    target.ivHomeDaoru = null;
    target.ivHomeChjian = null;
    target.rlHomeAddto = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    ivHomeEyesView.setOnClickListener(null);
    ivHomeEyesView = null;
    ivHomeEyes2View.setOnClickListener(null);
    ivHomeEyes2View = null;
    ivHomeSortView.setOnClickListener(null);
    ivHomeSortView = null;
    ivHomeDaoruView.setOnClickListener(null);
    ivHomeDaoruView = null;
    ivHomeChjianView.setOnClickListener(null);
    ivHomeChjianView = null;
  }
}
