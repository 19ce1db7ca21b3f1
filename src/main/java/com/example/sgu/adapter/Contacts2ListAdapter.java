/*
 * Shows contacts in reverse list order as a single-choice list. Each row carries a checkbox that
 * cannot be toggled by hand. Tapping a row clears all flags, marks that contact, redraws every row
 * and reports the contact's index in list to the OnItemClickListener. booleanlist keeps one
 * checked flag per entry of list, indexed by list index rather than adapter position, so the two
 * must stay the same length.
 */
package com.example.sgu.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.sgu.R;
import com.example.sgu.bean.MenuListBean;
import com.example.sgu.listener.DialogListener;
import com.example.sgu.utils.SaveArrayListUtil;

import java.util.ArrayList;
import java.util.List;

public class Contacts2ListAdapter extends RecyclerView.Adapter {

    private List<MenuListBean> list = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private SaveArrayListUtil saveArrayListUtil;


    private DialogListener listener;
    private OnItemClickListener mOnItemClickListener;
    private List<MenuListBean> listBeans = new ArrayList<>();
    /**
     * Parallel to list: onBindViewHolder and initCheck call booleanlist.get or set with list
     * indexes, so entries added to list after construction need matching flags.
     */
    private List<Boolean> booleanlist = new ArrayList<>();

    public Contacts2ListAdapter(Context context, List<MenuListBean> list) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
        saveArrayListUtil = new SaveArrayListUtil(mContext, "contactslist");
        addUncheckedFlags(list);
    }

    //为每一项追加未选中的checkbox状态
    private void addUncheckedFlags(List<MenuListBean> beans) {
        for (int i = 0; i < beans.size(); i++) {
            booleanlist.add(false);
        }
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    //设置监听接口
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    //点击事件接口
    public interface OnItemClickListener {
        void onItemClick(LinearLayout view, int position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.contects_item, parent, false);
        return new Holder(view);
    }

    private class Holder extends RecyclerView.ViewHolder {

        private TextView contacts_name, contacts_address, update_btn, delete_btn;
        private LinearLayout tab_layout;
        private CheckBox cb_item_contact;


        public Holder(View view) {
            super(view);
            cb_item_contact = view.findViewById(R.id.cb_item_contact);
            contacts_name = view.findViewById(R.id.contacts_name);
            contacts_address = view.findViewById(R.id.contacts_address);
            update_btn = view.findViewById(R.id.update_btn);
            delete_btn = view.findViewById(R.id.delete_btn);
            tab_layout = view.findViewById(R.id.tab_layout);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int p) {
        // Rows are drawn last-first: with 4 contacts, adapter position 0 shows list index 3 and
        // position 3 shows index 0.
        final int position = list.size() - p - 1;
        final Holder holder = (Holder) holders;
        holder.contacts_name.setText(list.get(position).getName());
        holder.contacts_address.setText(list.get(position).getAddress());
        holder.cb_item_contact.setVisibility(View.VISIBLE);
        // Disabled and not clickable, so the checked state changes only through the row tap below.
        holder.cb_item_contact.setEnabled(false);
        holder.cb_item_contact.setClickable(false);
        holder.cb_item_contact.setChecked(booleanlist.get(position));
        holder.delete_btn.setVisibility(View.GONE);
        holder.update_btn.setVisibility(View.GONE);

        holder.tab_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing and refilling before setting one flag leaves exactly one contact
                // checked; with 3 contacts and index 1 tapped, the flags become false, true,
                // false.
                booleanlist.clear();
                addUncheckedFlags(list);
                booleanlist.set(position, true);
                // A full refresh is needed because the previously checked row, wherever it is in
                // the list, must be redrawn unchecked.
                notifyDataSetChanged();
                Log.i("aaaaaaaa", position + "aaaa");
                if (mOnItemClickListener != null) {
                    // The listener receives the list index, not the adapter position.
                    mOnItemClickListener.onItemClick(holder.tab_layout, position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    //刷新checkbox状态调用该方法
    public void initCheck(boolean flag) {
        // Only changes flags; the caller must call notifyDataSetChanged for the checkboxes to
        // redraw.
        for (int i = 0; i < list.size(); i++) {
            booleanlist.set(i, flag);
        }
    }

}
