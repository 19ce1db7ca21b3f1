/*
 * Callback contract passing one boxed Boolean to its Determine method.
 */
package com.example.sgu.listener;

public interface IsBtnClickListener {
    void Determine(Boolean isdetert);
}
