/*
 * Binds rvReceipt to the RecyclerView with id rv_receipt inside the source view and clears the
 * field on unbind; the constructor throws if that view is missing or has another type.
 */
package com.example.sgu.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.sgu.R;

public class ReceiptFragment_ViewBinding implements Unbinder {
  private ReceiptFragment target;

  @UiThread
  public ReceiptFragment_ViewBinding(ReceiptFragment target, View source) {
    this.target = target;

    target.rvReceipt = Utils.findRequiredViewAsType(source, R.id.rv_receipt, "field 'rvReceipt'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReceipt = null;
  }
}
