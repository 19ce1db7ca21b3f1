/*
 * OkHttp Callback adapter that turns raw responses into either a body string or a failure.
 * Transport errors, non-200 codes and empty bodies all go to the abstract onFailure; only a 200
 * with a non-empty body reaches onResponse, together with the request URL.
 */
package com.example.sgu.okhttp;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class BaseHttpCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        onFailure(e, call);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Only exactly 200 passes, so a 201 or 204 is reported as a failure carrying that code.
        if (response.code() == 200){
            String body = response.body().string();
            Log.i("result",body);
            if (body.equals("")){
                onFailure(new IOException("empty response body"), call);
            }else {
                onResponse(body, call.request().url().toString());
            }
        }else {
            response.close();
            onFailure(new IOException("request failed, response code is: " + response.code()), call);
        }
    }

    public abstract void onFailure(IOException e, Call call);

    public abstract void onResponse(String response, String url);
}
