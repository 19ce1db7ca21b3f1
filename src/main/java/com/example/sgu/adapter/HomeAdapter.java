/*
 * Binds each wallet entry to a row of the caller's layout, showing its address, its balance
 * followed by " T", and its username.
 */
package com.example.sgu.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.sgu.R;
import com.example.sgu.bean.WalletBean;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<WalletBean.DataBean, BaseViewHolder> {
    public HomeAdapter(int layoutResId, @Nullable List<WalletBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder h, WalletBean.DataBean wb) {
        // The balance is shown exactly as returned, with no scaling or rounding.
        h.setText(R.id.tv_item_home_name, wb.getAddress())
                .setText(R.id.tv_item_home_amount, wb.getBalance() + " T")
                .setText(R.id.tv_item_home_title, wb.getUsername());
    }
}
