/*
 * Enum singleton owning one OkHttpClient and one cached thread pool shared by every caller. Calls
 * are created from the client, then started either synchronously on the pool with an
 * HttpStateCallback or asynchronously through OkHttp's enqueue with a plain Callback;
 * cancelHttpRequest can stop either kind.
 */
package com.example.sgu.okhttp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public enum HttpRequestManager {
    INSTANCE();

    private OkHttpClient mOkHttpClient;
    private static final int DEFAULT_TIMEOUT = 50;
    private ExecutorService mExecutorService = Executors.newCachedThreadPool();

    HttpRequestManager(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect timeout 50 s, read timeout 30 s; the write timeout stays at OkHttp's default.
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        mOkHttpClient = builder.build();
    }

    public Call createCall(Request request){
        if(request == null){
            return null;
        }
        return mOkHttpClient.newCall(request);
    }

    public void startHttpRequest(final Call call, final HttpStateCallback httpStateCallback) {
        if(call == null || httpStateCallback == null){
            return;
        }
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A call already executed produces no callback at all. Any status code,
                    // including 404 or 500, is reported as success with that code in HttpResult;
                    // only exceptions reach onRequestError, including one thrown by
                    // onRequestSuccess itself.
                    if (!call.isExecuted()) {
                        Response response = call.execute();
                        HttpResult httpResult = new HttpResult();
                        httpResult.setCode(response.code());
                        httpResult.setBody(response.body().string());
                        httpResult.setUrl(call.request().url().toString());
                        // Both callbacks run on a pool thread, so UI work must be posted
                        // elsewhere.
                        httpStateCallback.onRequestSuccess(httpResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    httpStateCallback.onRequestError(e);
                }
            }
        });
    }

    public void startHttpRequest(final Call call, final Callback callback) {
        if(call == null || callback == null){
            return;
        }
        if (!call.isExecuted()) {
            call.enqueue(callback);
        }
    }

    public void cancelHttpRequest(Call call) {
        if(call == null){
            return;
        }
        if (!call.isCanceled()) {
            call.cancel();
        }
    }
}
