/*
 * Camera flow callbacks: a start hook, then compressed-file and rotated or resized file results.
 */
package com.example.sgu.interfaces;

import java.io.File;

public interface OnRxCamera {

    void onBefore();

    void onSuccessCompress(File compressFile);// 压缩成功回调

    void onSuccessExif(File file);// 旋转、大小转换完毕回调
}
