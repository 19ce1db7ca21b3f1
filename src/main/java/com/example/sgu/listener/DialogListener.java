/*
 * Callback contract receiving one int code through its iscancle method.
 */
package com.example.sgu.listener;

public interface DialogListener {
    void iscancle(int type);
}
