/*
 * Scan callbacks: a type with a ZXing Result on success, or a message on failure.
 */
package com.example.sgu.interfaces;

import com.google.zxing.Result;

public interface OnRxScanerListener {

    void onSuccess(String type, Result result);// 解析结果存在

    void onFail(String type, String message);// 无法解析二维码
}
