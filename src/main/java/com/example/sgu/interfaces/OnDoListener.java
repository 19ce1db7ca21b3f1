/*
 * Callback contract with a single no-argument action method for implementers.
 */
package com.example.sgu.interfaces;

public interface OnDoListener {

    void doSomething();
}
