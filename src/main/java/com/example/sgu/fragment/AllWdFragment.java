/*
 * Shows a wallet's transactions in a list and opens a detail screen for a tapped row. init reads
 * the wallet from the host activity and calls getData, which asks ArkService for the transactions.
 * The callback stores the list in transactions and posts a numbered Message to mHandler, which
 * does the view work: 1 builds the adapter and click handler on first load, 3 hands a new list to
 * the existing adapter, and 4 shows the stored error. The transactions, error and adapter fields
 * are shared between the callback and the handler.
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
import com.example.sgu.adapter.WalletDetalListAdapter;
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

public class AllWdFragment extends BaseFragment {

    View mView;

    @BindView(R.id.rv_allwd)
    RecyclerView rvAllwd;
    private WalletDetalListAdapter adapter;
    public Wallet wallet;
    public List<Transaction> transactions = new ArrayList<>();
    private String error = "";
    /**
     * Created with no Looper argument, so it handles messages on the thread that built the
     * fragment; view updates run there whichever thread the service callback uses.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The fragment may have left its activity before the message arrives. In that case
                // nothing is built and adapter stays null, so the next success posts 1 again.
                if (getActivity() != null) {
                    adapter = new WalletDetalListAdapter(getActivity(), transactions, wallet);
                    rvAllwd.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvAllwd.setAdapter(adapter);

                    adapter.setOnItemClickListener(new WalletDetalListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                            Intent intent = new Intent(getActivity(), DetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("jiaoyiid", transactions.get(position).id + "");
                            // Dividing by 1e8 turns the stored whole units into the shown figure:
                            // a fee of 10000000 becomes "0.1§".
                            bundle.putString("shouxufei", transactions.get(position).fee / 1e8 + "§");
                            if (transactions.get(position).type.equals(Types.TRANSFER)) {
                                // A transfer gets a plus sign only when this wallet is the
                                // recipient; any other transfer gets a minus sign.
                                if (transactions.get(position).recipient.equals((wallet.getAddress()))) {
                                    bundle.putString("type", "收款");
                                    bundle.putString("jine", "+" + transactions.get(position).amount / 1e8 + "§");
                                    bundle.putString("soukuanren", transactions.get(position).recipient+"");
                                    bundle.putString("fukuanren", transactions.get(position).sender+"");
                                } else {
                                    bundle.putString("type", "付款");
                                    bundle.putString("jine", "-" + transactions.get(position).amount / 1e8 + "§");
                                    bundle.putString("soukuanren", transactions.get(position).recipient+"");
                                    bundle.putString("fukuanren", transactions.get(position).sender+"");
                                }
                            } else if (transactions.get(position).type.equals(Types.DELEGATE_REGISTRATION)) {
                                bundle.putString("type", "成为节点");
                                bundle.putString("jine", "-" + transactions.get(position).amount / 1e8 + "§");
                                bundle.putString("fukuanren", transactions.get(position).sender+"");
                            } else if (transactions.get(position).type.equals(Types.VOTE)) {
                                bundle.putString("type", "投票");
                                bundle.putString("jine", "-" + transactions.get(position).amount / 1e8 + "§");
                                bundle.putString("fukuanren", transactions.get(position).sender+"");

                            }
                            // The timestamp is passed to Utils.stampToDate as the string form of
                            // its Unix value.
                            bundle.putString("tiem", "" + Utils.stampToDate(transactions.get(position).timestamp.getUnix()+""));
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);

                        }
                    });
                }
            } else if (msg.what == 2) {

            } else if (msg.what == 3) {
                // Reuses the adapter built by message 1; only the data changes.
                adapter.setData(transactions);
            } else if (msg.what == 4) {
                // Prefixing "" makes the argument a string, so a null error shows as the text
                // null.
                BaseToast.showToast("" + error);
            }
        }
    };


    public static AllWdFragment newInstance() {
        return new AllWdFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        mView = inflater.inflate(R.layout.fragment_allwd, container, false);
        return mView;
    }

    @Override
    public void init() {


        // Precondition: the host must be a WalletDetailsActivity, or this cast throws.
        wallet = ((WalletDetailsActivity) getActivity()).wallet;
        getData();

    }

    private void getData() {
        try {
            ArkService.getTransactions(wallet, new ArkService.GetTransactionsCallback() {
                @Override
                public void success(List<Transaction> transactionItems) {
                    // Replaces the list reference instead of filling the old list, so the adapter
                    // only sees the new list through setData in message 3 or a new adapter in
                    // message 1.
                    transactions = transactionItems;
                    // adapter is checked here, outside the handler, to choose between first build
                    // (1) and refresh (3).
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
                public void failure(String msg) {
                    error = msg;
                    Message message = new Message();
                    message.what = 4;
                    mHandler.sendMessage(message);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException thrown while starting the request is reported the same way as a
            // callback failure.
            error = "" + e.getMessage();
            Message message = new Message();
            message.what = 4;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void onLazyLoad() {

    }

}
