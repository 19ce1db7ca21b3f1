/*
 * Wires the RecyclerView field of an AllWdFragment to its view in the inflated layout, and clears
 * it again on unbind.
 */
package com.example.sgu.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.sgu.R;

public class AllWdFragment_ViewBinding implements Unbinder {
  private AllWdFragment target;

  @UiThread
  public AllWdFragment_ViewBinding(AllWdFragment target, View source) {
    this.target = target;

    // Fails if the layout has no rv_allwd or if that view is not a RecyclerView.
    target.rvAllwd = Utils.findRequiredViewAsType(source, R.id.rv_allwd, "field 'rvAllwd'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllWdFragment target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAllwd = null;
  }
}
