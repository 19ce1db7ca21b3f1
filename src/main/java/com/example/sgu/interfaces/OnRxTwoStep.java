/*
 * Two no-argument callbacks, named for numbered steps one and two.
 */
package com.example.sgu.interfaces;

public interface OnRxTwoStep {

    void onNextOne();

    void onNextTwo();
}
