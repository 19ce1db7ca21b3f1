/*
 * Shows the saved contact list and returns the address of the tapped contact to the caller.
 * getData loads the "contactslist" entries through SaveArrayListUtil and attaches the adapter only
 * when at least one entry exists. Tapping a row stores its address in adds. The confirm button
 * puts adds under the "adds" extra with RESULT_OK and finishes.
 */
package com.example.sgu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sgu.R;
import com.example.sgu.adapter.Contacts2ListAdapter;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.bean.MenuListBean;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.utils.SaveArrayListUtil;

import java.util.ArrayList;
import java.util.List;

public class Contact2Activity extends BaseActivity implements View.OnClickListener{

    private ImageView mImgContactBack;
    private RecyclerView mRvContact;
    /**
     * Last tapped address; it stays null when no row was tapped, and that null is still returned
     * on confirm.
     */
    private String adds;
    private SaveArrayListUtil saveArrayListUtil;
    private Contacts2ListAdapter adapter ;
    private TextView mTvContactQueren;
    private List<MenuListBean> listBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact2);
        initView();
        getData();
    }

    private void initView() {
        mImgContactBack = (ImageView) findViewById(R.id.img_contact_back);
        mImgContactBack.setOnClickListener(this);
        mRvContact = (RecyclerView) findViewById(R.id.rv_contact);
        mTvContactQueren = (TextView) findViewById(R.id.tv_contact_queren);
        mTvContactQueren.setOnClickListener(this);
    }
    private void getData() {

        saveArrayListUtil = new SaveArrayListUtil(mContext, "contactslist");
        listBeans = saveArrayListUtil.getDataList("contactslist");

        // With a null or empty list no adapter is set, so nothing is shown and no tap can set
        // adds.
        if (listBeans!=null&& listBeans.size()>0) {
            adapter = new Contacts2ListAdapter(mContext, listBeans);
            mRvContact.setLayoutManager(new LinearLayoutManager(mContext));
            mRvContact.setAdapter(adapter);

            adapter.setOnItemClickListener(new Contacts2ListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(LinearLayout linear, int position) {
                    // The position indexes listBeans, the same list handed to the adapter.
                    adds=listBeans.get(position).getAddress();
                    Log.i("adds",position+"   adds    "+adds);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_contact_back:
                ActivityTool.finishActivity(mContext);
                break;
            case R.id.tv_contact_queren:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("adds", adds);
                intent.putExtras(bundle);
                // The result is set on mContext before finish, so a screen that started this one
                // for a result receives the "adds" extra.
                mContext.setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
