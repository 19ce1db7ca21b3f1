/*
 * Puts the fragment's RecyclerView into its rvNews field from the inflated view, and takes it out
 * again on unbind. Each binding object can be unbound only once.
 */
package com.example.sgu.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.sgu.R;

/**
 * Binds rv_news into the fragment. findRequiredViewAsType throws if the view is missing or is
 * not a RecyclerView.
 */
public class NewsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and refused.
   */
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field leaves the fragment with no reference to the old view.
    target.rvNews = null;
  }
}
