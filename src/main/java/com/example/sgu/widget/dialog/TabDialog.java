/*
 * Lets the user give a wallet a name and store it. It reuses the register_dialog layout, hiding
 * its second text line and changing the title and hint. On confirm, the typed text becomes the
 * wallet's username and the wallet goes to ArkService.addWallet. Success shows a toast, calls the
 * listener with true and closes. Failure shows a centred long toast, calls the listener with false
 * and keeps the dialog open so the user can retry. Cancel closes without calling the listener.
 */
package com.example.sgu.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sgu.R;
import com.example.sgu.bean.Wallet;
import com.example.sgu.listener.CancleListener;
import com.example.sgu.utils.ArkService;
import com.example.sgu.utils.ResUtils;

/**
 * 标签设置弹框
 */
public class TabDialog extends AlertDialog {
    private Context mContext;
    private EditText qb_edit;
    private CancleListener cancleListener;
    private Wallet wallet;
    public TabDialog(Context context,Wallet wallet,CancleListener cancleListener) {
        super(context, R.style.dialogNoBg);
        this.wallet = wallet;
        this.mContext=context;
        this.cancleListener=cancleListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_dialog);
        initView();
        setCancelable(true);

    }

    /**
     * The shared layout is adjusted here rather than in XML, because ZcDialog inflates the same
     * register_dialog with its original texts.
     */
    private void initView() {
        TextView cancle_btn = findViewById(R.id.cancle_btn);
        TextView sure_btn = findViewById(R.id.sure_btn);
        qb_edit = findViewById(R.id.qb_edit);
        TextView title_text = findViewById(R.id.text1);
        TextView text2= findViewById(R.id.text2);
        text2.setVisibility(View.GONE);
        title_text.setText(ResUtils.getString(R.string.setting_labels));
        qb_edit.setHint(ResUtils.getString(R.string.please_enter_the_name_of_your_wallet));
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input stops here with a prompt and leaves the dialog open. A name made
                // only of spaces has a length above zero and passes.
                if (qb_edit.getText().toString()==null||qb_edit.getText().length() ==0){
                    Toast.makeText(mContext,ResUtils.getString(R.string.please_enter_the_name_of_your_wallet),Toast.LENGTH_SHORT).show();
                    return;
                }
                // This writes straight into the caller's wallet object before the save. If
                // addWallet then fails, that object still carries the typed name.
                wallet.username=qb_edit.getText().toString();
                if (ArkService.getInstance(mContext).addWallet(wallet)){
                    Toast.makeText(mContext, ResUtils.getString(R.string.success),Toast.LENGTH_SHORT).show();
                    cancleListener.iscancle(true);
                }else {
                    Toast toast=Toast.makeText(mContext,ResUtils.getString(R.string.failure), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                    // Returning here skips dismiss, so the dialog stays open with the typed name
                    // for another attempt.
                    cancleListener.iscancle(false);
                    return;
                }
                dismiss();

            }
        });
    }

}
