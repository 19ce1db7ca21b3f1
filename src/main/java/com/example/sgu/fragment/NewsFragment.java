/*
 * Shows a list of news items fetched through a signed HTTP GET and opens a detail screen for the
 * item that is tapped. init takes a seconds timestamp, builds an MD5 signature over the access
 * key, that timestamp and the secret key, and then calls getData. Pulling to refresh empties the
 * list and calls getData again with the same values. Both getData callbacks post their work to
 * mMyHandler before touching views, and each successful response builds a new NewsAdapter over the
 * shared mBeanList.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.sgu.R;
import com.example.sgu.activity.NewsDetailsActivity;
import com.example.sgu.adapter.NewsAdapter;
import com.example.sgu.base.BaseFragment;
import com.example.sgu.bean.NewsBean;
import com.example.sgu.okhttp.BaseHttpCallback;
import com.example.sgu.okhttp.BusinessRequest;
import com.example.sgu.okhttp.HttpUtil;
import com.example.sgu.tool.EncryptTool;
import com.example.sgu.tool.TimeTool;
import com.example.sgu.widget.BaseToast;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends BaseFragment {
    /**
     * Shared by every load: onResponse appends parsed items here and onRefresh empties it. The
     * adapter and the item click listener both read this same list, so an adapter position is an
     * index into it.
     */
    List<NewsBean> mBeanList = new ArrayList<>();
    /**
     * Null until the first successful response, which is why onRefresh checks it before notifying.
     */
    NewsAdapter mAdapter;
    @BindView(R.id.rv_news)
    RecyclerView rvNews;
    /**
     * Kept from createView so that init can look up sl_news inside it, which means init must run
     * after createView.
     */
    View mView;
    private SwipeRefreshLayout sl_news;
    /**
     * Created together with the fragment, so it uses the looper of the thread that constructs the
     * fragment; getData's callbacks post Runnables through it.
     */
    private MyHandler mMyHandler = new MyHandler(this);

    /**
     * Holds the fragment only through a WeakReference, so a message still waiting in the queue
     * does not by itself keep the fragment reachable.
     */
    private static class MyHandler extends Handler {

        /**
         * 弱引用 内部类引用外部类
         */
        private WeakReference<NewsFragment> mFragmentWeakReference;


        MyHandler(NewsFragment fragment) {
            mFragmentWeakReference = new WeakReference<>(fragment);//创建弱引用
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // get() returns null once the fragment is no longer strongly reachable and has been
            // collected.
            NewsFragment fragment = mFragmentWeakReference.get();
            if (fragment != null) {

            }
        }
    }



    public static NewsFragment newInstance() {

        return new NewsFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false, so container only supplies layout parameters and the view is
        // returned without being added to it.
        mView = inflater.inflate(R.layout.fragment_news, container, false);
        return mView;
    }

    @Override
    public void init() {
        sl_news=mView.findViewById(R.id.sl_news);
        // Integer division drops the remainder, so 12345678 becomes 12345; the same value goes
        // into the signed string and into the query's date parameter.
        long miao = TimeTool.getCurTimeMills() / 1000;
        // The secret key appears only inside the hashed string, while the request carries
        // access_key, date and the lowercase MD5 result as sign.
        String sign = EncryptTool.encryptMD5ToString("access_key=YOUR_ACCESS_KEY&date="+miao+"&secret_key=YOUR_SECRET_KEY").toLowerCase();
        getData(miao, sign);

        // The spinner starts hidden, and both getData callbacks hide it again when a request ends.
        sl_news.setRefreshing(false);
        sl_news.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
        sl_news.setProgressBackgroundColorSchemeResource(android.R.color.white);
        sl_news.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sl_news.setRefreshing(true);
                // Emptying the list and notifying the adapter before the new request clears the
                // old rows, so the response's items are not appended after them.
                if (mBeanList != null) {
                    mBeanList.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Passes the miao and sign captured from init, so every refresh sends the same
                // date and sign values.
                getData(miao, sign);
            }
        });
    }

    @Override
    public void onLazyLoad() {

    }
    private void getData(long miao,String sign) {

        // The query repeats the access key and date from the signed string and adds sign; both
        // callbacks hand their work to mMyHandler before they touch any view.
        BusinessRequest.requestGet(HttpUtil.NEWS + "?access_key=YOUR_ACCESS_KEY&date=" + miao + "&sign=" + sign, new BaseHttpCallback() {
            @Override
            public void onFailure(final IOException e, Call call) {
                mMyHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sl_news.setRefreshing(false);
                        // The empty-string prefix turns a null message into the text "null"
                        // instead of passing null to showToast.
                        BaseToast.showToast("" + e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(final String result, final String extra) {
                mMyHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sl_news.setRefreshing(false);
                        try {
                            // The body must be a top-level JSON array; otherwise JSONException is
                            // thrown and only printed. Items parsed before a failure stay in
                            // mBeanList, but no new adapter is set.
                            JSONArray items = new JSONArray(result);
                            for (int i = 0, count = items.length(); i < count; i++) {
                                // getString and getInt throw when a key is missing, so every item
                                // needs all ten fields read below.
                                JSONObject jsonObject = items.getJSONObject(i);
                                NewsBean bean = new NewsBean();
                                bean.setAuthor(jsonObject.getString("author"));
                                bean.setContent(jsonObject.getString("content"));
                                bean.setId(jsonObject.getInt("id"));
                                bean.setPublished_at(jsonObject.getString("published_at"));
                                bean.setPublished_time(jsonObject.getString("published_time"));
                                bean.setResource_url(jsonObject.getString("resource_url"));
                                bean.setSummary(jsonObject.getString("summary"));
                                bean.setThumbnail(jsonObject.getString("thumbnail"));
                                bean.setTitle(jsonObject.getString("title"));
                                bean.setUrl(jsonObject.getString("url"));


                                mBeanList.add(bean);

                            }
                            // A new adapter and layout manager are set on each successful
                            // response, refreshes included, always over the same mBeanList
                            // instance.
                            mAdapter = new NewsAdapter(R.layout.item_news, mBeanList);
                            rvNews.setLayoutManager(new LinearLayoutManager(getActivity()));
                            rvNews.setAdapter(mAdapter);

                            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // position indexes mBeanList directly because the adapter was
                                    // built over that list. The bean goes to NewsDetailsActivity
                                    // under the key "mnew" through putSerializable, which requires
                                    // NewsBean to be Serializable.
                                    NewsBean news = mBeanList.get(position);
                                    Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("mnew", news);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }
}
