package com.example.sgu.okhttp;

import android.content.Context;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of the MovieUtils requests. The reply body is parsed with Gson into T (the type argument
 * of the subclass) on OkHttp's thread; onResponse gets the bean on the main thread, also when its
 * status is false. Network errors, HTTP errors and replies that do not parse go to myError.
 * The class, context and flag the callers pass are not needed for that.
 */
public abstract class BaseCallBack<T> extends Callback<T> {

    private final Type type;

    public BaseCallBack(Class<T> clazz, Context context, boolean flag) {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        return new Gson().fromJson(response.body().string(), type);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        myError(call, e, id);
    }

    public abstract void myError(Call call, Exception e, int id);
}
