/*
 * Shows a confirm/cancel dialog for removing one wallet. Confirming asks the ArkService singleton
 * to remove the wallet given to the constructor, shows a toast with the result and then closes.
 * Only a successful removal reports back, calling the listener with true.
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
 * 删除钱包弹框
 */
public class DeleteWalletDialog extends AlertDialog {
    private Context mContext;
    private EditText qb_edit;
    private CancleListener cancleListener;
    private Wallet wallet;
    /**
     * The wallet and listener are held until the confirm button is pressed. The listener is never
     * called with false, so a caller hears nothing when removal fails or the dialog is cancelled.
     */
    public DeleteWalletDialog(Context context,Wallet wallet,CancleListener cancleListener) {
        super(context, R.style.dialogNoBg);
        this.wallet = wallet;
        this.mContext=context;
        this.cancleListener=cancleListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deletewallet_layout);
        initView();
        setCancelable(true);

    }

    /**
     * Runs from onCreate after setContentView, because both buttons must already exist in the
     * inflated layout.
     */
    private void initView() {
        TextView cancle_btn = findViewById(R.id.cancle_btn);
        TextView sure_btn = findViewById(R.id.sure_btn);
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal runs synchronously on the click thread. The dialog closes whatever the
                // result, unlike TabDialog, which stays open after a failed save.
                if (ArkService.getInstance(mContext).removeWallet(wallet)){
                    Toast.makeText(mContext, ResUtils.getString(R.string.success),Toast.LENGTH_SHORT).show();
                    cancleListener.iscancle(true);
                }else {
                    Toast toast=Toast.makeText(mContext,ResUtils.getString(R.string.failure), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
                dismiss();

            }
        });
    }

}
