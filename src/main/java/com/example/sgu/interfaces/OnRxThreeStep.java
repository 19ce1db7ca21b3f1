/*
 * Three no-argument callbacks, named for numbered steps one through three.
 */
package com.example.sgu.interfaces;

public interface OnRxThreeStep {

    void onNextOne();

    void onNextTwo();

    void onNextThree();
}
