/*
 * Shows transaction rows in the shared item_wd_rv layout, but fills the type, address, amount and
 * icon only for transfers whose recipient equals the wallet's address. Such rows show the receipt
 * label, the sender and a positive amount in the receipt colour. Every row still gets its time,
 * and the adapter does not filter the list itself. setData swaps in a new page and rebinds.
 */
package com.example.sgu.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.sgu.R;
import com.example.sgu.ark.crypto.enums.Types;
import com.example.sgu.ark.crypto.transactions.Transaction;
import com.example.sgu.bean.Wallet;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class WalletDetalList_receiptAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;
    /**
     * Replaced by the constructor's list reference. A null list gives zero rows.
     */
    private List<Transaction> list = new ArrayList<Transaction>();
    private Context mContext;
    /**
     * Its address marks incoming transfers, so it must be non-null when rows are bound.
     */
    private Wallet wallet;

    public WalletDetalList_receiptAdapter(Context context, List<Transaction> list, Wallet wallet) {
        mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
        mContext = context;
        this.wallet = wallet;
    }

    // 创建一个回调接口
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    // 自定义controller点击事件
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_wd_rv, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // position must be below getItemCount(). Rows that are not incoming transfers still take a
        // slot and show only their time.
        Transaction transaction = list.get(position);
        // The timestamp reaches Utils.stampToDate as a decimal string.
        long timestamp = transaction.timestamp.getUnix();
        Log.i("aaaaaa1", "" + timestamp);
        ((Holder) holder).wallet_time.setText(Utils.stampToDate(timestamp + ""));

        double amount = transaction.amount;
        // Example: an amount of 250000000 gives coins 2.5, which the receipt branch shows as
        // "+2.50§" in the default locale.
        double coins = amount / 100000000;
        // type and recipient must be non-null because equals is called on them. Outgoing transfers
        // and all other types leave the four other views as the recycled row last had them.
        if (transaction.type.equals(Types.TRANSFER)) {
            if (transaction.recipient.equals(wallet.getAddress())) {
                ((Holder) holder).wallet_type.setText("" + ResUtils.getString(R.string.receipt));
                ((Holder) holder).wallet_type.setTextColor(ResUtils.getColor(R.color._2fb));
                ((Holder) holder).wallet_pass.setText(transaction.sender);
                ((Holder) holder).wallet_num.setText("+" + String.format("%.2f", coins) + "§");
                ((Holder) holder).wallet_num.setTextColor(ResUtils.getColor(R.color._2fb));
                ((Holder) holder).wallet_img.setImageResource(R.drawable.iqc_wd_receipt);
            }
        }

        // The callback gets the position captured at this bind, which is valid until the list
        // changes and the row is rebound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }

    private class Holder extends RecyclerView.ViewHolder {
        private ImageView wallet_img;
        private TextView wallet_type;
        private TextView wallet_pass;
        private TextView wallet_time;
        private TextView wallet_num;

        public Holder(View itemView) {
            super(itemView);
            wallet_img = itemView.findViewById(R.id.img_item_wd);
            wallet_type = itemView.findViewById(R.id.tv_item_wd_type);
            wallet_pass = itemView.findViewById(R.id.tv_item_wd_adds);
            wallet_time = itemView.findViewById(R.id.tv_item_wd_time);
            wallet_num = itemView.findViewById(R.id.tv_item_wd_jine);
        }
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds all rows. A null page shows
     * no rows.
     */
    public void setData(List<Transaction> page) {
        list = page;
        notifyDataSetChanged();
    }

}
