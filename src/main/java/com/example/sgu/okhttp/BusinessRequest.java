/*
 * Static helpers that build OkHttp Calls through the shared HttpRequestManager client and hand
 * them off for execution. Each create method returns null on a missing URL, body or params, and
 * the start methods then drop that null call silently, so the caller's callback is never invoked.
 * requestPost and requestGet chain creation and asynchronous enqueueing in one step.
 */
package com.example.sgu.okhttp;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BusinessRequest {

    /**
     * Runs the call on the manager's thread pool and reports through HttpStateCallback; the
     * overload is chosen by the callback's static type.
     */
    public static void startHttpRequest(Call call, HttpStateCallback callback){
        HttpRequestManager.INSTANCE.startHttpRequest(call, callback);
    }

    public static void startHttpRequest(Call call, Callback callback){
        HttpRequestManager.INSTANCE.startHttpRequest(call, callback);
    }

    /**
     * Always uses the JSON Content-Type variant; an empty url yields a null call and no callback.
     */
    public static void requestPost(String url, RequestBody body,Callback callback) {
        BusinessRequest.startHttpRequest(BusinessRequest.createJsonPostRequestCall(url, body), callback);
    }

    public static void requestGet(String url,Callback callback) {
        BusinessRequest.startHttpRequest(BusinessRequest.createGetRequestCall(url), callback);
    }

    public static Call createPostRequestCall(RequestParams params){
        if(params == null){
            return null;
        }
        // Headers from params go in first; add appends rather than replaces, so a Content-Type
        // already in that map stays alongside this one in the builder.
        Headers.Builder headersBuilder = new Headers.Builder();
        HashMap<String, String> header = params.getHeader();
        if (header != null){
            for (Map.Entry<String, String> entry : header.entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        headersBuilder.add("Content-Type", "application/json;charset=utf-8");
        // A null data string is sent as an empty body.
        String data = params.getData() != null? params.getData() : "";
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), data);
        Request request = new Request.Builder()
                .headers(headersBuilder.build())
                .url(params.getUrl())
                .post(body)
                .build();
        return HttpRequestManager.INSTANCE.createCall(request);
    }

    /**
     * Unlike createJsonPostRequestCall, no Content-Type header is added; only the body's own media
     * type describes the payload.
     */
    public static Call createPostRequestCall(String url, RequestBody body){
        if(TextUtils.isEmpty(url) || body == null){
            return null;
        }
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        return HttpRequestManager.INSTANCE.createCall(request);
    }

    public static Call createJsonPostRequestCall(String url, RequestBody body){
        if(TextUtils.isEmpty(url) || body == null){
            return null;
        }
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Content-Type","application/json;charset=utf-8")
                .build();
        return HttpRequestManager.INSTANCE.createCall(request);
    }

    public static Call createGetRequestCall(String url) {
        if(TextUtils.isEmpty(url)){
            return null;
        }
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Content-Type","application/json;charset=utf-8")
                .get()
                .build();
        return HttpRequestManager.INSTANCE.createCall(request);
    }

    /**
     * Builds the same request as createGetRequestCall; no extra headers are added here.
     */
    public static Call createNoAuthGetRequestCall(String url) {
        if(TextUtils.isEmpty(url)){
            return null;
        }
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Content-Type","application/json;charset=utf-8")
                .get()
                .build();
        return HttpRequestManager.INSTANCE.createCall(request);
    }
}
