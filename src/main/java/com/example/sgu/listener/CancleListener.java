/*
 * Callback contract receiving one boxed Boolean flag through its iscancle method.
 */
package com.example.sgu.listener;

public interface CancleListener {
    void iscancle(Boolean done);
}
