/*
 * Callback contract with one no-argument method, shaped like OnDoListener.
 */
package com.example.sgu.interfaces;

public interface OnSimpleListener {

    void doSomething();
}
