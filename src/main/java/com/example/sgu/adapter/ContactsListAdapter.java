/*
 * Lists saved contacts in reverse order, with edit and delete buttons and an optional multi-select
 * mode. showCheckBoxes and hideCheckBoxes flip isshow and redraw. While the checkboxes are shown,
 * each one writes its state into booleanlist, which selectAll, unSelectAll and deletingData then
 * set or read. Single deletes through the confirmation dialog and bulk deletes through
 * deletingData both remove the contact and its flag together, write the remaining list back
 * through SaveArrayListUtil under "contactslist", and redraw. The list passed in is held and
 * changed in place.
 */
package com.example.sgu.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.sgu.R;
import com.example.sgu.activity.AddContactActivity;
import com.example.sgu.bean.MenuListBean;
import com.example.sgu.listener.DialogListener;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.utils.SaveArrayListUtil;
import com.example.sgu.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class ContactsListAdapter extends RecyclerView.Adapter {

    private List<MenuListBean> list = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private SaveArrayListUtil saveArrayListUtil;
    private Boolean isshow = false;

    private DialogListener listener;
    private OnItemClickListener mOnItemClickListener;
    private List<MenuListBean> listBeans = new ArrayList<>();
    /**
     * One flag per contact, kept at list's length and indexed by list index; every removal from
     * list also removes the flag at the same index.
     */
    private List<Boolean> booleanlist = new ArrayList<>();

    public ContactsListAdapter(Context context, List<MenuListBean> list) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
        saveArrayListUtil = new SaveArrayListUtil(mContext, "contactslist");
        for (int i = 0; i < list.size(); i++) {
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
        void onItemClick(RecyclerView.ViewHolder view, int position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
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
        // Adapter positions run opposite to list order: with 5 contacts, position 0 binds list
        // index 4.
        final int position = list.size() - p - 1;
        final Holder holder = (Holder) holders;
        holder.contacts_name.setText(list.get(position).getName());
        holder.contacts_address.setText(list.get(position).getAddress());
        if (isshow) {
            holder.cb_item_contact.setVisibility(View.VISIBLE);
            // The new listener is attached before setChecked so that, on a recycled holder, the
            // state set here is written to this row's index and not to the index captured by an
            // earlier binding.
            holder.cb_item_contact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    booleanlist.set(position, isChecked);
                }
            });
            holder.cb_item_contact.setChecked(booleanlist.get(position));
        } else {
            holder.cb_item_contact.setVisibility(View.GONE);
        }

        holder.update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes the one-based list index together with the address, so the contact at
                // index 0 is sent as 1.
                bundle.putInt("type", position + 1);
                bundle.putString("adds", list.get(position).getAddress());
                ActivityTool.skipActivity(mContext, AddContactActivity.class, bundle);
            }
        });

        holder.tab_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on each tap; confirming removes the contact, while
                // cancelling only closes the dialog.
                final BaseDialog mBaseDialog = new BaseDialog(mContext, 0.0f, Gravity.CENTER);
                View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_querentoupiao, null);
                TextView tvTitle = dialogView.findViewById(R.id.tv_dialog_title);
                TextView tvQueren = dialogView.findViewById(R.id.tv_dialog_queren);
                TextView tvQuxiao = dialogView.findViewById(R.id.tv_dialog_quxiao);
                tvTitle.setText(ResUtils.getString(R.string.delete_contact) + "");
                tvQueren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the index captured at bind time; the notifyDataSetChanged
                        // below rebinds every row so that later taps capture the shifted indexes.
                        list.remove(position);
                        booleanlist.remove(position);
                        saveArrayListUtil.setDataList("contactslist", list);
                        notifyDataSetChanged();
                        mBaseDialog.cancel();
                    }
                });
                tvQuxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBaseDialog.cancel();
                    }
                });
                mBaseDialog.setContentView(dialogView);
                mBaseDialog.show();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // Reports the list index captured when the row was bound, not the adapter
                    // position.
                    mOnItemClickListener.onItemClick(holder, position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Redraws all rows so that each checkbox is shown and given its listener.
     */
    public void showCheckBoxes() {
        isshow = true;
        notifyDataSetChanged();
    }

    public void hideCheckBoxes() {
        isshow = false;
        notifyDataSetChanged();
    }

    //刷新checkbox状态调用该方法
    public void initCheck(boolean flag) {
        // Only sets flags, without redrawing; selectAll and unSelectAll add the redraw. Assumes
        // booleanlist is at least as long as list.
        for (int i = 0; i < list.size(); i++) {
            booleanlist.set(i, flag);
        }
    }

    //全选
    public void selectAll() {
        initCheck(true);
        notifyDataSetChanged();
    }

    //取消全选
    public void unSelectAll() {
        initCheck(false);
        notifyDataSetChanged();
    }

    //删除数据
    public void deletingData() {
        //删除后回退索引，避免跳过下一项
        for (int i = 0; i < list.size(); i++) {
            // Example: with flags true, true, false, index 0 is removed, i returns to 0 after the
            // loop increment, the new first entry is removed too, and one contact remains.
            if (booleanlist.get(i) != null && booleanlist.get(i)) {
                list.remove(i);
                booleanlist.remove(i);
                i--;
            }
        }
        // The saved list is replaced by whatever remains, even when nothing was selected.
        saveArrayListUtil.setDataList("contactslist", list);
        notifyDataSetChanged();
    }

}
