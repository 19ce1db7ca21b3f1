/*
 * Lists the wallet's incoming transfers and opens DetailActivity with the fields of the one that
 * is tapped. init reads the wallet from the hosting WalletDetailsActivity and then calls getData,
 * which asks ArkService for the wallet's transactions. The success callback keeps only TRANSFER
 * transactions whose recipient equals the wallet address and appends them to transactions. It then
 * signals mHandler with what 1 to build the adapter on first load, or with what 3 to update an
 * existing one. Failures store their text in error and send what 4 so the handler shows it as a
 * toast.
 */
package com.example.sgu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.sgu.R;
import com.example.sgu.activity.DetailActivity;
import com.example.sgu.activity.WalletDetailsActivity;
import com.example.sgu.adapter.WalletDetalList_receiptAdapter;
import com.example.sgu.ark.crypto.enums.Types;
import com.example.sgu.ark.crypto.transactions.Transaction;
import com.example.sgu.base.BaseFragment;
import com.example.sgu.bean.Wallet;
import com.example.sgu.utils.ArkService;
import com.example.sgu.utils.Utils;
import com.example.sgu.widget.BaseToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReceiptFragment extends BaseFragment {
    View mView;
    @BindView(R.id.rv_receipt)
    RecyclerView rvReceipt;
    public Wallet wallet;
    /**
     * Filled by getData's success callback; the adapter and the click handler read it by position,
     * so list positions match indexes here.
     */
    public List<Transaction> transactions = new ArrayList<Transaction>();
    private WalletDetalList_receiptAdapter adapter;
    /**
     * The failure paths write this just before sending what 4, and the handler reads it when it
     * shows the toast.
     */
    private String error = "";


    public static ReceiptFragment newInstance() {

        return new ReceiptFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        mView = inflater.inflate(R.layout.fragment_receipt, container, false);
        return mView;
    }

    @Override
    public void init() {
        // The cast throws ClassCastException if the host is any other activity. wallet must be set
        // before getData runs, because the filter compares against its address.
        wallet=((WalletDetailsActivity)getActivity()).wallet;
        getData();
    }

    @Override
    public void onLazyLoad() {

    }
    /**
     *
     *初始化handler，其中handleMessage为UI线程*/
    private Handler mHandler = new Handler() {
        // Message codes: 1 creates the adapter and its click listener, 3 pushes the list into the
        // existing adapter, and 4 shows error as a toast.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Skips setup when the fragment has no activity, because the adapter, the layout
                // manager and the intents all need one.
                if (getActivity() != null) {
                    adapter = new WalletDetalList_receiptAdapter(getActivity(),transactions,wallet);
                    rvReceipt.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvReceipt.setAdapter(adapter);
                    adapter.setOnItemClickListener(new WalletDetalList_receiptAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                            Intent intent = new Intent(getActivity(), DetailActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("jiaoyiid", transactions.get(position).id + "");
                            // Amount and fee are divided by 100000000.0 and given a § suffix, so a
                            // fee of 10000000 yields "0.1§".
                            bundle1.putString("jine", transactions.get(position).amount / 100000000.0 + "§");
                            bundle1.putString("shouxufei", transactions.get(position).fee / 100000000.0 + "§");
                            // getData adds only TRANSFER items whose recipient is the wallet
                            // address, so for those items the "收款" branch is taken. Both branches
                            // store the same recipient and sender keys.
                            if (transactions.get(position).type.equals(Types.TRANSFER)) {
                                if (transactions.get(position).recipient.equals(wallet.getAddress())) {
                                    bundle1.putString("type", "收款");
                                    bundle1.putString("soukuanren", transactions.get(position).recipient + "");
                                    bundle1.putString("fukuanren", transactions.get(position).sender + "");
                                } else {
                                    bundle1.putString("type", "付款");
                                    bundle1.putString("soukuanren", transactions.get(position).recipient + "");
                                    bundle1.putString("fukuanren", transactions.get(position).sender + "");
                                }
                            } else if (transactions.get(position).type.equals(Types.DELEGATE_REGISTRATION)) {
                                bundle1.putString("type", "成为节点");
                                bundle1.putString("fukuanren", transactions.get(position).sender + "");
                            } else if (transactions.get(position).type.equals(Types.VOTE)) {
                                bundle1.putString("type", "投票");
                                bundle1.putString("fukuanren", transactions.get(position).sender + "");
                            }
                            // Utils.stampToDate receives the Unix time as a string, and its result
                            // is stored under the key "tiem".
                            bundle1.putString("tiem", Utils.stampToDate(transactions.get(position).timestamp.getUnix() + "") + "");
                            intent.putExtras(bundle1);
                            getActivity().startActivity(intent);
                        }
                    });
                }

            } else if (msg.what == 2) {
            } else if (msg.what == 3) {
                // Reached only when an adapter already exists; it is handed the same list instance
                // that success appended to.
                adapter.setData(transactions);
            } else if (msg.what == 4) {
                // The "" prefix turns a null error into the text "null".
                BaseToast.showToast("" + error);
            }
        }
    };
    private void getData() {
        try {
            ArkService.getTransactions(wallet, new ArkService.GetTransactionsCallback() {
                @Override
                public void success(List<Transaction> trans) {
                    // Only TRANSFER transactions addressed to this wallet are kept; every other
                    // transaction is dropped.
                    for (int i = 0; i < trans.size(); i++) {
                        if(trans.get(i).type.equals(Types.TRANSFER)){
                            if(trans.get(i).recipient.equals(wallet.getAddress())){
                                transactions.add(trans.get(i));
                            }
                        }
                    }

                    // Whether the handler has already created an adapter decides between
                    // first-time setup and an update.
                    if (adapter == null) {
                        Message message = new Message();
                        message.what = 1;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 3;
                        mHandler.sendMessage(message);
                    }
                }

                @Override
                public void failure(String err) {

                    error = err;
                    Message message = new Message();
                    message.what = 4;
                    mHandler.sendMessage(message);


                }
            });
        } catch (IOException e) {
            // getTransactions can throw IOException directly, and that error is reported through
            // the same what 4 path as callback failures.
            e.printStackTrace();
            error = "" + e.getMessage();
            Message message = new Message();
            message.what = 4;
            mHandler.sendMessage(message);
        }
    }
}
