/*
 * Callback contract that passes a single double value to its implementer.
 */
package com.example.sgu.interfaces;

public interface OnDoDoubleListener {

    void doSomething(double num);
}
