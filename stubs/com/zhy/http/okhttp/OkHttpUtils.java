// Stand-in for okhttputils 2.6 (com.zhy:okhttputils) OkHttpUtils and its request builders: the members
// this app calls, handing on to OkHttp 3.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {

    private static OkHttpClient sClient;

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public abstract static class OkHttpRequestBuilder<B extends OkHttpRequestBuilder<B>> {
        protected String url;
        protected final Map<String, String> headers = new LinkedHashMap<>();

        @SuppressWarnings("unchecked")
        public B url(String url) {
            this.url = url;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B addHeader(String key, String value) {
            headers.put(key, value);
            return (B) this;
        }

        protected Request.Builder request() {
            Request.Builder builder = new Request.Builder().url(url);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                builder.addHeader(h.getKey(), h.getValue());
            }
            return builder;
        }

        public abstract RequestCall build();
    }

    public static class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
        @Override
        public RequestCall build() {
            return new RequestCall(request().get().build());
        }
    }

    public static class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
        private final Map<String, String> params = new LinkedHashMap<>();

        public PostFormBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        @Override
        public RequestCall build() {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                form.add(p.getKey(), p.getValue());
            }
            return new RequestCall(request().post(form.build()).build());
        }
    }

    public static class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
        private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
        private String content;

        public PostStringBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        @Override
        public RequestCall build() {
            return new RequestCall(request().post(RequestBody.create(mediaType, content)).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /** Sends the request; onResponse / onError are posted to the main thread. */
        public <T> void execute(final Callback<T> callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            client().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postError(main, callback, call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response code is: " + response.code());
                        }
                        final T result = callback.parseNetworkResponse(response, 0);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, 0);
                            }
                        });
                    } catch (Exception e) {
                        postError(main, callback, call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private static void postError(Handler main, final Callback<?> callback, final Call call, final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, e, 0);
                }
            });
        }
    }
}
