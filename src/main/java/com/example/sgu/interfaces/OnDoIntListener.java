/*
 * Callback contract that hands one int value to the implementing listener.
 */
package com.example.sgu.interfaces;

public interface OnDoIntListener {

    void doSomething(int num);
}
