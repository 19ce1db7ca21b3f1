/*
 * Result contract: an HttpResult on completion, or the thrown error otherwise.
 */
package com.example.sgu.okhttp;

public interface HttpStateCallback {
    void onRequestError(Throwable e);

    void onRequestSuccess(HttpResult httpResult);
}
