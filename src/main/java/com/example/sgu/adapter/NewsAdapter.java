/*
 * Binds news items to rows, filling the title, author and publish time as text and loading the
 * thumbnail into the row's image.
 */
package com.example.sgu.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.sgu.R;
import com.example.sgu.bean.NewsBean;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {
    public NewsAdapter(int layoutResId, @Nullable List<NewsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NewsBean item) {
        helper.setText(R.id.tv_item_news_title, item.getTitle())
                .setText(R.id.tv_item_news_zuozhe, item.getAuthor())
                .setText(R.id.tv_item_news_time, item.getPublished_at());
        // Glide fetches the image asynchronously, using the context held by BaseQuickAdapter, and
        // sets it on the view when it is ready.
        Glide.with(mContext).load(item.getThumbnail()).into((ImageView) helper.getView(R.id.img_item_news));
    }
}
