/*
 * Callback contract that delivers one String value to the implementing listener.
 */
package com.example.sgu.interfaces;

public interface OnDoStringListener {

    void doSomething(String str);
}
