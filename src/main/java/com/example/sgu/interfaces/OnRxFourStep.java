/*
 * Four no-argument callbacks, named for numbered steps one through four.
 */
package com.example.sgu.interfaces;

public interface OnRxFourStep {

    void onNextOne();

    void onNextTwo();

    void onNextThree();

    void onNextFour();
}
