/*
 * Lists the saved contacts and switches between a normal mode and a manage mode. Each onResume
 * rebuilds the adapter from the stored list and returns to normal mode. The manage label toggles
 * modes through setManage, which changes the checkboxes, the bottom bar and the label text
 * together. Select-all and delete go through the adapter. After a delete the screen leaves manage
 * mode.
 */
package com.example.sgu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sgu.R;
import com.example.sgu.adapter.ContactsListAdapter;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.utils.SaveArrayListUtil;
import com.gyf.immersionbar.ImmersionBar;

/**
 * The saved contacts ("contactslist"). The adapter edits and deletes single rows; "manage" shows
 * the checkboxes for select-all and multi-delete; the add image opens AddContactActivity (type 0).
 */
public class ContactActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRvContact;
    private TextView mTvContactGuanli;
    private LinearLayout mLlContactBottom;
    private CheckBox mCbContactAll;
    private ContactsListAdapter adapter;
    /**
     * Changed only by setManage, so it always matches whether the checkboxes and the bottom bar
     * are showing.
     */
    private boolean isManage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        ImmersionBar.with(this).transparentStatusBar().init();
        initView();
    }

    private void initView() {
        ImageView back = findViewById(R.id.img_contact_back);
        back.setOnClickListener(this);
        ImageView add = findViewById(R.id.img_contact_add);
        add.setOnClickListener(this);
        mTvContactGuanli = findViewById(R.id.tv_contact_guanli);
        mTvContactGuanli.setOnClickListener(this);
        mLlContactBottom = findViewById(R.id.ll_contact_bottom);
        mCbContactAll = findViewById(R.id.cb_contact_all);
        mCbContactAll.setOnClickListener(this);
        findViewById(R.id.tv_contact_delete).setOnClickListener(this);
        mRvContact = findViewById(R.id.rv_contact);
        // The layout manager is set once here. The adapter is set in onResume, because it is
        // replaced each time.
        mRvContact.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /** Reloads the list each time, since AddContactActivity may have changed it. */
    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter means any selection from before is dropped.
        adapter = new ContactsListAdapter(mContext,
                new SaveArrayListUtil(mContext, "contactslist").getDataList("contactslist"));
        mRvContact.setAdapter(adapter);
        // This must follow setAdapter, because setManage uses the new adapter.
        setManage(false);
    }

    private void setManage(boolean manage) {
        isManage = manage;
        // The select-all box is unchecked on every switch, so it never shows as checked over a
        // fresh, empty selection.
        mCbContactAll.setChecked(false);
        mLlContactBottom.setVisibility(manage ? View.VISIBLE : View.GONE);
        mTvContactGuanli.setText(ResUtils.getString(manage ? R.string.lbl_done : R.string.contact_manage));
        if (manage) {
            adapter.showCheckBoxes();
        } else {
            // Selections are cleared on leaving manage mode, so hidden ticks do not carry over
            // into the next manage session.
            adapter.unSelectAll();
            adapter.hideCheckBoxes();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_contact_back:
                ActivityTool.finishActivity(this);
                break;
            case R.id.img_contact_add:
                ActivityTool.skipActivity(mContext, AddContactActivity.class);
                break;
            case R.id.tv_contact_guanli:
                setManage(!isManage);
                break;
            case R.id.cb_contact_all:
                // By the time the click fires the box has already toggled, so isChecked gives the
                // new state.
                if (mCbContactAll.isChecked()) {
                    adapter.selectAll();
                } else {
                    adapter.unSelectAll();
                }
                break;
            case R.id.tv_contact_delete:
                // Deletes whatever the adapter has selected. setManage(false) then hides the
                // checkboxes and clears the selection.
                adapter.deletingData();
                setManage(false);
                break;
        }
    }
}
