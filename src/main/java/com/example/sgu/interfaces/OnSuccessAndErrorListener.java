/*
 * Callback pair reporting either a success result string or an error string.
 */
package com.example.sgu.interfaces;

public interface OnSuccessAndErrorListener {

    void onSuccess(String result);

    void onError(String error);
}
