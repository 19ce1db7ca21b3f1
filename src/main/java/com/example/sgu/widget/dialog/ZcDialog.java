/*
 * Registers the wallet as a delegate under a name the user types. On confirm it checks the name
 * and the balance and builds two transaction objects. It signs one with a passphrase made from the
 * wallet's mnemonic, copies that object's signature, id and timestamp into the other, and sends
 * that one through ArkService.saveTransaction. The callback turns the outcome into a Message (what
 * 1 for success, 2 for failure) posted to mHandler. Toasts, the listener call and dismiss
 * therefore run on the handler's thread, whichever thread the callback uses. On success the wallet
 * is also saved locally under the new name, and the dialog closes in both outcomes.
 */
package com.example.sgu.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sgu.R;
import com.example.sgu.ark.crypto.enums.Fees;
import com.example.sgu.ark.crypto.enums.Types;
import com.example.sgu.ark.crypto.transactions.Transaction;
import com.example.sgu.ark.crypto.transactions.Transaction3;
import com.example.sgu.ark.crypto.utils.Slot;
import com.example.sgu.bean.Wallet;
import com.example.sgu.listener.CancleListener;
import com.example.sgu.utils.ArkService;
import com.example.sgu.utils.ResUtils;
import com.google.common.base.Joiner;

/**
 * 注册验证方对话框
 */
public class ZcDialog extends AlertDialog {
    private Context mContext;
    private EditText qb_edit;
    private CancleListener cancleListener;
    private Wallet wallet;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the dialog. The dialog
     * must therefore be constructed on a thread with a looper, normally the UI thread.
     */
    public ZcDialog(Context context, Wallet wallet, CancleListener cancleListener) {
        super(context, R.style.dialogNoBg);
        this.wallet = wallet;
        this.mContext = context;
        this.cancleListener = cancleListener;
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // With what 1, the listener gets true before dismiss. With what 2, only the
                // bundle's "error" text is logged and the listener is not called. Any other value
                // is ignored.
                switch (msg.what){
                    case 1:
                        cancleListener.iscancle(true);
                        dismiss();
                        Toast.makeText(mContext,ResUtils.getString(R.string.success),Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        dismiss();
                        Log.i("aaaaaaa",msg.getData().getString("error"));
                        Toast toast=Toast.makeText(mContext,ResUtils.getString(R.string.failure), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                        break;
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_dialog);
        initView();
        setCancelable(true);

    }
    /**
     * Assigned in the constructor, so it already exists when onCreate wires the confirm button
     * whose callbacks post to it.
     */
    private Handler mHandler;
    private void initView() {
        TextView cancle_btn = findViewById(R.id.cancle_btn);
        TextView sure_btn = findViewById(R.id.sure_btn);
        qb_edit = findViewById(R.id.qb_edit);
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qb_edit.getText() == null || qb_edit.getText().length() == 0) {
                    Toast.makeText(mContext, ResUtils.getString(R.string.please_enter_the_name_of_your_wallet), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Registration is refused while the balance is below the registration fee.
                if (wallet.balance<Fees.DELEGATE_REGISTRATION.getValue()){
                    Toast.makeText(mContext, ResUtils.getString(R.string.lack_of_balance), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Transaction3 is the object sent to the service. Transaction only produces the
                // signature, id and timestamp. The type, delegate username, delegate public key
                // and fee are therefore set to the same values on both.
                Transaction3 transaction3=new Transaction3();
                transaction3.type= Types.DELEGATE_REGISTRATION;
                transaction3.asset.delegate.username=qb_edit.getText().toString();
                transaction3.asset.delegate.publicKey=wallet.getPublicKey();
                transaction3.fee= Fees.DELEGATE_REGISTRATION.getValue();
                transaction3.senderPublicKey=wallet.getPublicKey();
                // The mnemonic words are joined with single spaces, so ["a","b","c"] becomes "a b
                // c". That string is the passphrase passed to sign.
                String passPhrase = Joiner.on(" ").join(wallet.getMnemonic());
                Transaction transaction=new Transaction();
                transaction.type=Types.DELEGATE_REGISTRATION;
                transaction.asset.delegate.username=qb_edit.getText().toString();
                transaction.asset.delegate.publicKey=wallet.getPublicKey();
                transaction.fee= Fees.DELEGATE_REGISTRATION.getValue();
                transaction.secondPublicKey=wallet.getPublicKey();
                // One Slot.time() value serves as the signed timestamp and, cast to int, as
                // Transaction3's timestamp, so both objects carry the same time.
                Transaction.TimestampBean timestampBean=new Transaction.TimestampBean();
                timestampBean.setUnix(Slot.time());
                transaction.timestamp=timestampBean;
                // transaction.signature is read right after this call, so signing must stay before
                // that copy.
                transaction.sign(passPhrase);
                transaction3.signature=transaction.signature;
                transaction3.id=transaction.computeId();
                transaction3.timestamp=(int) timestampBean.getUnix();
                // No button is disabled while the call is pending. The dialog stays open until a
                // message arrives, and pressing confirm again builds and sends another
                // transaction.
                ArkService.getInstance(mContext).saveTransaction(transaction3, new ArkService.SaveTransactionCallback() {
                    @Override
                    public void success(String id) {
                        // The name is read from the edit field again at callback time and then
                        // saved with the wallet. If addWallet fails, what becomes 2 even though
                        // the transaction was accepted. The error text then records the accepted
                        // id for the log.
                        wallet.username=qb_edit.getText().toString();
                        Message msg=new Message();
                        msg.what=ArkService.getInstance(mContext).addWallet(wallet)?1:2;
                        Bundle bundle=new Bundle();
                        bundle.putString("id",id);
                        bundle.putString("error","accepted as "+id+" but the wallet was not saved");
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void failure(String errorMsg) {
                        // A failure carries only the service's message. The handler logs it, shows
                        // a generic centred failure toast and closes the dialog without calling
                        // the listener.
                        Message msg=new Message();
                        msg.what=2;
                        Bundle bundle=new Bundle();
                        bundle.putString("error",errorMsg);
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }
                });

            }
        });

        // Cancel closes without calling the listener or sending anything.
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
