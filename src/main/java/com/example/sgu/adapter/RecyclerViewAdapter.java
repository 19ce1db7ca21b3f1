/*
 * Shows wallets as swipeable rows whose revealed buttons open a label screen or delete the wallet.
 * Each row is a RecyclerItemView that calls back onMenuIsOpen and onDownOrMove. The adapter keeps
 * the one open row in openItem, so touching another row closes that menu, and tapping a row while
 * a menu is open only closes the menu. Deletion asks for confirmation through DeleteWalletDialog,
 * tells onSlidListener, then removes the wallet and animates the row out.
 */
package com.example.sgu.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.sgu.R;
import com.example.sgu.activity.SetLabelActivity;
import com.example.sgu.bean.Wallet;
import com.example.sgu.listener.CancleListener;
import com.example.sgu.utils.RecyclerUtils;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.widget.RecyclerItemView;
import com.example.sgu.widget.dialog.DeleteWalletDialog;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.SimpleHolder> implements RecyclerItemView.onSlidingButtonListener {
  private Context context;
  private List<Wallet> mBeanList;
  private onSlidingViewClickListener onSlidListener;
  /**
   * Null when no row's menu is open; menuIsOpen and closeMenu depend on it.
   */
  private RecyclerItemView openItem;

  public RecyclerViewAdapter(Context context) {
    this.context = context;
  }

  public RecyclerViewAdapter(Context context, List<Wallet> mBeanList) {
    this.context = context;
    this.mBeanList = mBeanList;
  }

  @Override
  public SimpleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_home_rv, parent, false);
    return new SimpleHolder(view);
  }

  @Override
  public void onBindViewHolder(SimpleHolder holder, final int position) {
    // Falls back to a generic wallet label when the username is null or empty.
    if (mBeanList.get(position).getUsername() != null && !mBeanList.get(position).getUsername().equals("")) {
        holder.title.setText(mBeanList.get(position).getUsername());
    } else {
      holder.title.setText(ResUtils.getString(R.string.wallet) + "");
    }
    holder.content.setText(mBeanList.get(position).getAddress());
    // Divided by 100000000 and printed with two decimals, so a balance of 250000000 shows as 2.50
    // §. String.format without a Locale uses the device default, so the decimal separator may be a
    // comma.
    Double balance = Double.valueOf(mBeanList.get(position).getBalance()) / 100000000;
    holder.amount.setText(String.format("%.2f", balance) + " §");

    //重置最外层item的宽度适配屏幕
    ViewGroup.LayoutParams params = holder.layout_left.getLayoutParams();
    params.width = RecyclerUtils.getScreenWidth(context);
    holder.layout_left.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // While any menu is open, a tap on row content only closes that menu and does not reach
        // onItemClick.
        if (menuIsOpen()) {
          closeMenu();
        } else {
          // The position is read at tap time, so it stays correct after earlier rows are removed.
          // setOnSlidListener must be called before rows can be tapped.
          onSlidListener.onItemClick(v, holder.getLayoutPosition());
        }
      }
    });
    holder.other.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, SetLabelActivity.class);
        Wallet wallet = mBeanList.get(holder.getLayoutPosition());
        Bundle bundle = new Bundle();
        bundle.putSerializable("wallet", wallet);
        bundle.putString("type", "2");
        intent.putExtras(bundle);
        context.startActivity(intent);
        closeMenu();
      }
    });
    holder.delete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DeleteWalletDialog d = new DeleteWalletDialog(context, mBeanList.get(holder.getLayoutPosition()), new CancleListener() {
          @Override
          public void iscancle(Boolean b) {
            if (b) {
              // The position is read after confirmation, so it reflects any rows removed while the
              // dialog was open.
              int n = holder.getLayoutPosition();
              // The listener is told before removeData, so the wallet is still in mBeanList at
              // index n when the listener runs.
              onSlidListener.onDeleteBtnClick(v, n);
              removeData(n);
            }
          }
        });
        d.show();
      }
    });
  }
  @Override
  public int getItemCount() {
    // mBeanList must be set, through the two-argument constructor or setData, before the adapter
    // is attached.
    return mBeanList.size();
  }

  @Override
  public void onMenuIsOpen(View view) {
    openItem = (RecyclerItemView) view;
  }

  @Override
  public void onDownOrMove(RecyclerItemView recyclerItemView) {
    // A touch on a different row closes the open menu; touching the open row itself leaves it
    // open.
    if (menuIsOpen()) {
      if (openItem != recyclerItemView) {
        closeMenu();
      }
    }
  }

  /**
   * 删除数据
   */
  public void removeData(int i) {
    mBeanList.remove(i);
    // notifyItemRemoved animates the change without rebinding later rows, which is why the click
    // handlers use getLayoutPosition rather than the bound position.
    notifyItemRemoved(i);
  }

  /**
   * 关闭Menu
   */
  public void closeMenu() {
    // Call only when menuIsOpen() is true; openItem must be non-null here.
    openItem.closeMenu();
    openItem = null;
  }

  /**
   * 判断是否有Menu打开
   */
  public Boolean menuIsOpen() {
    if (openItem != null) {
      return true;
    }
    return false;
  }

  public interface onSlidingViewClickListener {
    void onItemClick(View view, int position);

    void onDeleteBtnClick(View view, int position);

    void onOtherClick(View view, int position);
  }

  public void setOnSlidListener(onSlidingViewClickListener onSlidListener) {
    this.onSlidListener = onSlidListener;
  }

  public void setData(List<Wallet> li) {
    this.mBeanList = li;
    // The list is held by reference, so later changes made to it show only after a notify call.
    notifyDataSetChanged();
  }

  /**
   * Its constructor registers the adapter as the row's sliding listener, so the root view of
   * item_home_rv must be a RecyclerItemView.
   */
  class SimpleHolder extends RecyclerView.ViewHolder {
    public TextView title, content, amount, other, delete;
    public LinearLayout layout_left;

    public SimpleHolder(View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.tv_item_home_title);
      content = itemView.findViewById(R.id.tv_item_home_name);
      amount = itemView.findViewById(R.id.tv_item_home_amount);
      other = itemView.findViewById(R.id.other);
      delete = itemView.findViewById(R.id.delete);
      layout_left = itemView.findViewById(R.id.layout_left);
      //需要滑动的view
      ((RecyclerItemView) itemView).setSlidingButtonListener(RecyclerViewAdapter.this);
    }
  }
}
