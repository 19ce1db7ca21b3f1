/*
 * Shows a single news item passed as a serializable NewsBean in the "mnew" extra: title, summary,
 * publication time, author and an HTML body. The body is rendered with Html.fromHtml using
 * MyImageGetter. For each img tag it returns a placeholder drawable at once and starts an
 * AsyncTask that downloads the picture, resizes the placeholder to screen width and then re-sets
 * the TextView text so the layout is redrawn with the real image. Weak references to the TextView
 * and placeholder let them be collected if the screen goes away before a download finishes.
 */
package com.example.sgu.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.bean.NewsBean;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.ImageTool;
import com.example.sgu.utils.RecyclerUtils;

import java.lang.ref.WeakReference;
import java.net.URL;

public class NewsDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgNdBack;
    private TextView mTvNdTitle;
    private TextView mTvNdCTitle;
    private TextView mTvNdCZz;
    private TextView mTvNdCTime;
    private TextView mTvNdC;
    private NewsBean mNewsBean;

    /**
     * Opens the source URL and decodes the image on the calling thread; any exception, such as a
     * bad URL or a failed download, makes it return null.
     */
    Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable;
            try {
                drawable = Drawable.createFromStream(new URL(source).openStream(), "");
            } catch (Exception e) {
                return null;
            }
            int height = drawable.getIntrinsicHeight();
            int width = drawable.getIntrinsicWidth();
            // Images narrower than 100 px are drawn in a fixed 40 by 40 box; wider ones are given
            // the screen width minus 40.
            if (width < 100) {
                drawable.setBounds(0, 0, 40, 40);
            } else {
                double scale = (RecyclerUtils.getScreenWidth(mContext) - 40) / width;
                drawable.setBounds(0, 0, RecyclerUtils.getScreenWidth(mContext) - 40, (int) scale * height);
            }
            return drawable;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        // The cast expects the sender to have put a NewsBean under "mnew"; initView dereferences
        // it straight away.
        mNewsBean = (NewsBean) getIntent().getSerializableExtra("mnew");
        initView();
    }

    private void initView() {
        mImgNdBack = (ImageView) findViewById(R.id.img_nd_back);
        mImgNdBack.setOnClickListener(this);
        mTvNdTitle = (TextView) findViewById(R.id.tv_nd_title);
        mTvNdCTitle = (TextView) findViewById(R.id.tv_nd_c_title);
        mTvNdCTime = (TextView) findViewById(R.id.tv_nd_c_time);
        mTvNdCZz = (TextView) findViewById(R.id.tv_nd_c_zz);
        mTvNdC = (TextView) findViewById(R.id.tv_nd_c);
        // This local getter, not the imgGetter field, is the one fromHtml calls for img tags in
        // the body.
        MyImageGetter imgGetter = new MyImageGetter(NewsDetailsActivity.this, mTvNdC);//创建一个自定义ImageGetter类的对象
        Spanned resource = Html.fromHtml(mNewsBean.getContent(), imgGetter, null);//Html类将String转换为spannable对象
        mTvNdC.setText(resource);//将spannable对象显示在画面上
        mTvNdTitle.setText(mNewsBean.getTitle());
        mTvNdCTitle.setText(mNewsBean.getSummary());
        mTvNdCTime.setText(mNewsBean.getPublished_time());
        mTvNdCZz.setText(mNewsBean.getAuthor());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_nd_back:
                ActivityTool.finishActivity(mContext);
                break;
        }
    }

    /**
     * getDrawable never blocks: it returns a placeholder URLDrawable at once and fills it in later
     * from a background task.
     */
    public class MyImageGetter implements Html.ImageGetter {

        Context mContext;
        WeakReference<TextView> mTextViewReference;

        public MyImageGetter(Context context, TextView tv) {
            this.mContext = context.getApplicationContext(); // 因为是一个内部类，使用弱指向来防止内存溢出
            mTextViewReference = new WeakReference<TextView>(tv);
        }

        @Override
        public Drawable getDrawable(String source) {
            // Each img tag gets its own placeholder and its own task, so a body with three images
            // starts three downloads.
            URLDrawable urlDrawable = new URLDrawable(mContext);
            // 使用ImageGetterAsyncTask类异步去获取网络图片
            new ImageGetterAsyncTask(source, urlDrawable).execute();
            // return reference to URLDrawable which will asynchronously load the
            // image specified in the src tag
            return urlDrawable;
        }

        /**
         * draw delegates to the inner drawable field, so replacing that field swaps what is
         * painted without changing the object the TextView's spans hold.
         */
        public class URLDrawable extends BitmapDrawable {

            // the drawable that you need to set, you could set the initial drawing
            // with the loading image if you need to
            protected Drawable drawable;

            /**
             * Starts as the app logo sized to screen width by 300 px, the space reserved for each
             * image until its download finishes.
             */
            public URLDrawable(Context context) {
                //默认显示的大小
                Rect bounds = new Rect(0, 0, RecyclerUtils.getScreenWidth(mContext), 300);
                this.setBounds(bounds);
                drawable = context.getResources().getDrawable(R.drawable.logo);
                drawable.setBounds(bounds);
            }

            @Override
            public void draw(Canvas canvas) {
                // override the draw to facilitate refresh function later
                if (drawable != null) {
                    drawable.draw(canvas);
                }
            }
        }

        /**
         * Downloads one image on a background thread and hands the result to its placeholder on
         * the main thread.
         */
        public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {

            WeakReference<URLDrawable> mURLDrawableReference;
            String mUrl;

            public ImageGetterAsyncTask(String url, URLDrawable d) {
                mURLDrawableReference = new WeakReference<URLDrawable>(d);
                this.mUrl = url;
            }

            @Override
            protected Drawable doInBackground(String... params) {
                Bitmap bitmap = ImageTool.GetLocalOrNetBitmap(mUrl);
                // Example: screen width 1080 and an 800x600 bitmap give bounds 1080 by
                // 1080*600/800 = 810; the multiplication runs before the integer division, so only
                // the final result is truncated.
                BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), bitmap);
                //设置图片的大小
                Rect rect = new Rect(0, 0, RecyclerUtils.getScreenWidth(mContext), RecyclerUtils.getScreenWidth(mContext) * bitmap.getHeight() / bitmap.getWidth());
                //设置URLDrawable的大小和正常显示图片大小一致
                if (mURLDrawableReference.get() != null) {
                    // The placeholder bounds are updated so that its reserved height matches the
                    // real image before the text is laid out again.
                    mURLDrawableReference.get().setBounds(rect);
                }
                //重新设置bitmapDrawable的大小和正常显示图片大小一致，
                bitmapDrawable.setBounds(rect);
                return bitmapDrawable;
            }

            /**
             * 设置图片获取完成
             */
            @Override
            protected void onPostExecute(Drawable result) {

                if (result != null) {
                    if (mURLDrawableReference.get() != null) {
                        // Swapping the inner drawable changes what the placeholder draws, because
                        // its draw delegates to this field.
                        mURLDrawableReference.get().drawable = result;
                    }
                    // Re-setting the same text makes the TextView rebuild its layout, which picks
                    // up the new placeholder bounds as well as the new image.
                    TextView textView = mTextViewReference.get();
                    if (textView != null) {
                        // 重新设置文本以刷新图片
                        textView.setText(textView.getText());
                    }
                }
            }
        }

    }

    /**
     * Declares a single method mapping an image source string to a Drawable, the same shape as
     * Html.ImageGetter.
     */
    public interface ImageGetter {
        Drawable getDrawable(String source);

    }

}
