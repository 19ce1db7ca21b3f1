/*
 * Lists the mnemonic words of the Wallet passed in the "wallet" extra. Each word is wrapped in a
 * map under "text" and shown in the order getMnemonic returns them, in a three-column grid. Both
 * buttons simply close the screen.
 */
package com.example.sgu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sgu.R;
import com.example.sgu.adapter.MnemonicAdapter;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.bean.Wallet;
import com.example.sgu.tool.ActivityTool;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the mnemonic words of the "wallet" extra in order, three to a row, to be written down.
 */
public class Mnemonic2Activity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mnemonic2);
        ImmersionBar.with(this).transparentStatusBar().init();
        initView();
    }

    private void initView() {
        ImageView back = findViewById(R.id.img_m2_back);
        back.setOnClickListener(this);
        TextView wancheng = findViewById(R.id.tv_m2_wancheng);
        wancheng.setOnClickListener(this);

        // The extra must be present. The words are read straight from it.
        Wallet wallet = (Wallet) getIntent().getSerializableExtra("wallet");
        List<Map<String, Object>> words = new ArrayList<>();
        // The order of getMnemonic is kept, which is the order the words must be written down in.
        for (String word : wallet.getMnemonic()) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", word);
            words.add(map);
        }
        RecyclerView rv = findViewById(R.id.rv_m2);
        // Three columns, so, for example, 12 words fill four rows.
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv.setAdapter(new MnemonicAdapter(R.layout.item_mnemonic, words));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_m2_back:
            // The done button and the back image close the screen the same way, and no result is
            // set.
            case R.id.tv_m2_wancheng:
                ActivityTool.finishActivity(this);
                break;
        }
    }
}
