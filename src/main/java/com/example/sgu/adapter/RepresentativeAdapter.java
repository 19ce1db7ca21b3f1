/*
 * Shows a ranked list of delegates, one row per Delegate, with rank, name, status suffix, approval
 * percentage and vote total. Each row's button shows the cancel-vote label and filled style when
 * the delegate's public key equals the wallet's current vote, and the plain vote style otherwise.
 * Three listener interfaces report clicks on the whole row, the address text and the vote button,
 * each with the row position. Listeners are read when a click happens, so they can be set before
 * or after rows are bound.
 */
package com.example.sgu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.sgu.R;
import com.example.sgu.bean.Delegate;
import com.example.sgu.bean.Wallet;
import com.example.sgu.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class RepresentativeAdapter extends BaseLoadMoreAdapter {

    private LayoutInflater mLayoutInflater;
    /**
     * The constructor replaces this with the caller's list reference, so getListCount and
     * onBindView read that same object. A null list gives zero rows.
     */
    private List<Delegate> list = new ArrayList<Delegate>();
    private Context mContext;
    /**
     * wallet.getVote() is compared with each delegate's public key on every bind, so wallet must
     * be non-null once rows are bound.
     */
    private Wallet wallet;
    /**
     * Rewritten on each bind from isup, so it holds one value shared by all rows.
     */
    private String nodeType;
    /**
     * Unboxed in onBindView, so it must be non-null. True selects the equity_ode suffix and false
     * selects the competition_ode suffix.
     */
    private Boolean isup;

    public RepresentativeAdapter(Context context, Wallet wallet, List<Delegate> list, Boolean isup) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
        mContext = context;
        this.wallet = wallet;
        this.isup = isup;
    }

    // 创建一个回调接口
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }

    // 创建一个回调接口
    public interface OnItemDzClickListener {
        void onItemClick(TextView textView, int position);
    }

    // 创建一个回调接口
    public interface OnItemTpClickListener {
        void onItemClick(TextView textView, int position);
    }

    /**
     * All three listener fields are checked for null inside each click handler. Null means the
     * click is ignored, and a listener set after binding still receives later clicks.
     */
    private OnItemClickListener mOnItemClickListener;

    private OnItemDzClickListener mOnItemDzClickListener;

    private OnItemTpClickListener mOnItemTpClickListener;

    // 自定义controller点击事件
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemDzClickListener(OnItemDzClickListener mOnItemDzClickListener) {
        this.mOnItemDzClickListener = mOnItemDzClickListener;
    }

    public void setOnItemTpClickListener(OnItemTpClickListener mOnItemTpClickListener) {
        this.mOnItemTpClickListener = mOnItemTpClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // gives the inflated root its layout params.
        View v = mLayoutInflater.inflate(R.layout.item_jiedian_rv, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindView(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Holder) {
            // position indexes list directly, so it must be below getListCount().
            Delegate delegate = list.get(position);
            if (position < 9)
                ((Holder) holder).db_num.setText("" + (position + 1));
            else
                ((Holder) holder).db_num.setText("" + (position + 1));
            // A null public key or a null vote falls to the plain vote style. Both branches set
            // the label, background and text colour because holders are recycled and would
            // otherwise keep the previous row's style.
            if (delegate.getPublicKey() != null && wallet.getVote() != null
                    && wallet.getVote().equals(delegate.getPublicKey())) {
                ((Holder) holder).db_name.setText("" + delegate.getUsername());
                ((Holder) holder).tv_item_jiedian_tp.setText("" + ResUtils.getString(R.string.cancel_vote));
                ((Holder) holder).tv_item_jiedian_tp.setBackground(ResUtils.getDrawable(R.drawable.bg_style_ada_2));
                ((Holder) holder).tv_item_jiedian_tp.setTextColor(ResUtils.getColor(R.color.white));
            } else {
                ((Holder) holder).db_name.setText(delegate.getUsername());
                ((Holder) holder).tv_item_jiedian_tp.setText("" + ResUtils.getString(R.string.vote));
                ((Holder) holder).tv_item_jiedian_tp.setBackground(ResUtils.getDrawable(R.drawable.bg_style_stroke_00c_2));
                ((Holder) holder).tv_item_jiedian_tp.setTextColor(ResUtils.getColor(R.color._00c));
            }
            // Every row gets the same suffix, chosen by isup. nodeType is rewritten on each bind. The
            // status reads rank, "/", then that suffix. Approval gets a "%" sign. Votes are
            // divided by 100000000 before the "§" sign is added.
            if (isup) {
                nodeType = "" + ResUtils.getString(R.string.equity_ode);
            } else {
                nodeType = "" + ResUtils.getString(R.string.competition_ode);
            }
            ((Holder) holder).zhuangtai.setText(delegate.getRank() + "/" + nodeType);
            ((Holder) holder).queren.setText(delegate.getProduction().getApproval() + "%");
            ((Holder) holder).db_bfb.setText(delegate.getVotes() / 100000000 + "§");
            // Each handler reports the position captured at this bind, which stays current only
            // until the list changes and the row is bound again. Every bind replaces the three
            // handlers with new objects.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder, position);
                    }
                }
            });
            ((Holder) holder).tv_item_jiedian_dizhi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mOnItemDzClickListener != null) {
                        mOnItemDzClickListener.onItemClick(((Holder) holder).tv_item_jiedian_dizhi, position);
                    }
                }
            });
            ((Holder) holder).tv_item_jiedian_tp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mOnItemTpClickListener != null) {
                        mOnItemTpClickListener.onItemClick(((Holder) holder).tv_item_jiedian_tp, position);
                    }
                }
            });
        }
    }

    @Override
    public int getListCount() {
        // A null list counts as zero rows, so onBindView is never reached for it.
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up the seven child views once per inflated row so that binds do not repeat
     * findViewById.
     */
    private class Holder extends RecyclerView.ViewHolder {
        private TextView db_num;
        private TextView db_name;
        private TextView db_bfb;
        private TextView zhuangtai;
        private TextView queren;
        private TextView tv_item_jiedian_dizhi;
        private TextView tv_item_jiedian_tp;

        public Holder(View itemView) {
            super(itemView);
            db_num = itemView.findViewById(R.id.tv_item_jiedian_num);
            db_name = itemView.findViewById(R.id.tv_item_jiedian_name);
            // db_bfb receives the vote total from onBindView.
            db_bfb = itemView.findViewById(R.id.tv_item_jiedian_yunxingshijian);
            zhuangtai = itemView.findViewById(R.id.tv_item_jiedian_zhuangtai);
            queren = itemView.findViewById(R.id.tv_item_jiedian_queren);
            tv_item_jiedian_dizhi = itemView.findViewById(R.id.tv_item_jiedian_dizhi);
            tv_item_jiedian_tp = itemView.findViewById(R.id.tv_item_jiedian_tp);
        }
    }
}
