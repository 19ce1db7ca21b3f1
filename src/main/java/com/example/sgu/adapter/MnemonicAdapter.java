/*
 * For each map in the list, shows the value stored under "text" in a single text view of the
 * caller's layout.
 */
package com.example.sgu.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.sgu.R;

import java.util.List;
import java.util.Map;

public class MnemonicAdapter extends BaseQuickAdapter<Map<String,Object>, BaseViewHolder> {
    public MnemonicAdapter(int layoutResId, @Nullable List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder h, Map<String, Object> mnemonicBean) {
        // Every map needs a non-null "text" value, since toString is called on it.
        h.setText(R.id.tv_item_mnemonic_1, ""+mnemonicBean.get("text").toString());
    }
}
