/*
 * Click listener base that forwards a click to onRepeatClick only when BaseTool.isFastClick(1000)
 * returns false; when it returns true, a toast asking not to click again is shown instead.
 */
package com.example.sgu.interfaces;

import android.view.View;

import com.example.sgu.tool.BaseTool;
import com.example.sgu.widget.BaseToast;

/**
 * 防止重复点击
 */
public abstract class OnRepeatClickListener implements View.OnClickListener {
    private final int MIN_CLICK_DELAY_TIME = 1000;

    @Override
    public void onClick(View view) {
        if (!BaseTool.isFastClick(MIN_CLICK_DELAY_TIME)) {
            onRepeatClick(view);
        } else {
            BaseToast.normal("请不要重复点击");
        }
    }

    public abstract void onRepeatClick(View view);
}
