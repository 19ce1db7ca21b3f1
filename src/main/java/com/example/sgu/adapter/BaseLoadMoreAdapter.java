/*
 * Adds a footer row after the rows that a subclass creates and binds. getItemCount reports one
 * more row than getListCount, and getItemViewType tags that last row ITEM_MORE. onCreateViewHolder
 * inflates the footer layout for that type and passes every other type to onCreateView. At bind
 * time, the isEnd flag set through setEnd decides whether the footer shows a progress bar with
 * loading text or stays blank. On a GridLayoutManager the footer spans the full width.
 */
package com.example.sgu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sgu.R;
import com.example.sgu.utils.ResUtils;

/**
 * 子类实现 onCreateView onBindView
 */
public abstract class BaseLoadMoreAdapter extends  RecyclerView.Adapter {

  public LayoutInflater mLayoutInflater;

  private boolean isEnd;//判断是否已经滑动到底部
  /**
   * Subclasses must not return this value from getItemType, because onCreateViewHolder builds a
   * footer holder for any row of this type.
   */
  public static final int ITEM_MORE=20;//加载更多布局的类型

  public BaseLoadMoreAdapter(Context context){
    mLayoutInflater=LayoutInflater.from(context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder ;
    if(viewType == ITEM_MORE) {//我们自定义加载布局的条件，如果类型是我们自定义的类型就return
      View v=mLayoutInflater.inflate(R.layout.list_load_more_item,parent,false);
      holder=new LoadMoreHolder(v);
    }else{
      holder = onCreateView(parent, viewType);
    }
    return holder;
  }



  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof LoadMoreHolder){
          ((LoadMoreHolder) holder).mLoadProgress.setVisibility(isEnd()?View.GONE:View.VISIBLE);
          ((LoadMoreHolder) holder).mLoadText.setText((isEnd()?"":ResUtils.getString(R.string.loading)+""));
      }
      // Runs for every holder, the footer included, so onBindView must check the holder type or
      // use isFooter before touching its data.
      onBindView(holder, position);
  }
  public abstract void onBindView(RecyclerView.ViewHolder holder, int position);
  public abstract RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType);

  public boolean isEnd() {
    return isEnd;
  }

  public void setEnd(boolean end) {
    isEnd = end;
  }

  protected class LoadMoreHolder extends RecyclerView.ViewHolder{

    private ProgressBar mLoadProgress;
    private TextView mLoadText;
    public LoadMoreHolder(View v) {
      super(v);
      mLoadProgress = v.findViewById(R.id.load_more_progress);
      mLoadText = v.findViewById(R.id.load_more_txt);
    }
  }

  public abstract  int getListCount() ;//获取集合大小

  @Override
  public int getItemCount() {
    // An empty list shows no footer at all; with 5 items the count is 6 and the footer sits at
    // position 5.
    return getListCount()>0?getListCount()+1:0;//+加载更多布局

  }

  /*********
   * 根据需求重写get(position).item.type
   ***********/
  public int getItemType(int position){
    return 0;
  }
  @Override
  public int getItemViewType(int position) {
    return position==getItemCount()-1?ITEM_MORE:getItemType(position);
  }

  public boolean isFooter(int pos) {
    // True only for pos equal to getItemCount() - 1; when the list is empty the count is 0 and no
    // position passes.
    return pos < getItemCount() && pos >= getItemCount() - 1;
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    // The span lookup is installed only if a GridLayoutManager is already set when the adapter is
    // attached.
    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
    if (manager instanceof GridLayoutManager) {
      final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          // With a span count of 3, the footer takes 3 spans and every other row takes 1.
          return isFooter(position) ? gridLayoutManager.getSpanCount() : 1;
        }
      });
    }
  }

}
