/*
 * Adds or edits one entry in a contact list stored under the "contactslist" key by
 * SaveArrayListUtil. The launching intent's "type" extra picks the mode and its "adds" extra
 * prefills the address. initView loads the stored list once, and confirming writes the whole
 * changed list back before the screen closes. The scan icon starts CaptureActivity, and
 * onActivityResult copies the scanned text into the address field.
 */
package com.example.sgu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.bean.MenuListBean;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.utils.SaveArrayListUtil;
import com.example.sgu.widget.supertextview.SuperTextView;

import java.util.List;

public class AddContactActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgAcBack;
    private EditText mEtAddcontactBeizhu;
    private EditText mEtAddcontactDizhi;
    private ImageView mImgAddcontactSaomiao;
    private SuperTextView mTvAddcontactQueren;
    private SaveArrayListUtil saveArrayListUtil;
    private List<MenuListBean> listBeans;
    /**
     * Mode taken from the "type" extra. 0 adds a new entry, and any value n above 0 edits the
     * entry at index n-1.
     */
    private int Type = 0;//0添加

    /**
     * Address from the "adds" extra. getStringExtra returns null when it is missing, and setText
     * treats null as empty text.
     */
    private String adds = "";
    private TextView tv_addc_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);

        Type = getIntent().getIntExtra("type", 0);
        adds = getIntent().getStringExtra("adds");

        initView();

    }

    private void initView() {
        mImgAcBack = (ImageView) findViewById(R.id.img_ac_back);
        mImgAcBack.setOnClickListener(this);
        mEtAddcontactBeizhu = (EditText) findViewById(R.id.et_addcontact_beizhu);
        mEtAddcontactDizhi = (EditText) findViewById(R.id.et_addcontact_dizhi);
        mImgAddcontactSaomiao = (ImageView) findViewById(R.id.img_addcontact_saomiao);
        mImgAddcontactSaomiao.setOnClickListener(this);
        mTvAddcontactQueren = (SuperTextView) findViewById(R.id.tv_addcontact_queren);
        tv_addc_title = (TextView) findViewById(R.id.tv_addc_title);
        mTvAddcontactQueren.setOnClickListener(this);

        // The stored list is read once and kept in listBeans. Confirming changes this copy and
        // saves all of it, so anything written under the same key in the meantime is overwritten.
        saveArrayListUtil = new SaveArrayListUtil(mContext, "contactslist");
        listBeans = saveArrayListUtil.getDataList("contactslist");
        mEtAddcontactDizhi.setText(adds);

        // The title follows the mode: 0 shows the add caption, and any other value shows the edit
        // caption.
        if (Type == 0){
            tv_addc_title.setText(""+ ResUtils.getString(R.string.add_contacts));
        }else {
            tv_addc_title.setText(""+ResUtils.getString(R.string.edit_contact));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_ac_back:
                ActivityTool.finishActivity(this);
                break;
            case R.id.img_addcontact_saomiao:
                Intent intent = new Intent(mContext,CaptureActivity.class);
                // 11002 must match the request-code check in onActivityResult, or the scan result
                // is ignored.
                startActivityForResult(intent,11002);
                break;
            case R.id.tv_addcontact_queren:
                // Both fields must be non-empty. Length is not trimmed, so input made only of
                // spaces counts as filled.
                if (mEtAddcontactBeizhu.getText().length() > 0 && mEtAddcontactDizhi.getText().length() > 0) {
                    if (Type == 0){
                        MenuListBean menuListBean = new MenuListBean();
                        menuListBean.setName(mEtAddcontactBeizhu.getText().toString());
                        menuListBean.setAddress(mEtAddcontactDizhi.getText().toString());
                        // New contacts go to the end of the list, which is then saved under the
                        // same key it was read from.
                        listBeans.add(menuListBean);
                        saveArrayListUtil.setDataList("contactslist", listBeans);
                        finish();
                    }else {
                        MenuListBean menuListBean = new MenuListBean();
                        menuListBean.setName(mEtAddcontactBeizhu.getText().toString());
                        menuListBean.setAddress(mEtAddcontactDizhi.getText().toString());
                        // Replaces the entry in place while keeping the order of the others. For
                        // example, Type 3 removes index 2 and inserts the new bean at index 2.
                        // Type must be between 1 and the list size, or remove throws
                        // IndexOutOfBoundsException.
                        listBeans.remove(Type-1);
                        listBeans.add(Type-1,menuListBean);
                        saveArrayListUtil.setDataList("contactslist", listBeans);

                        finish();
                    }

                } else {
                    // If either field is empty, the list is left untouched and the screen stays
                    // open.
                    Toast.makeText(mContext, ""+ResUtils.getString(R.string.please_complete_the_information), Toast.LENGTH_SHORT).show();
                }


                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's request is handled, and only on RESULT_OK. A cancelled scan leaves
        // the address field as it was.
        if (requestCode == 11002){
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                // The scanner returns the decoded text under the "qr_scan_result" extra, and it
                // replaces whatever address was typed.
                String result = bundle.getString("qr_scan_result");
                mEtAddcontactDizhi.setText(result);
            }
        }
    }
}
