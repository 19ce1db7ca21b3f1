package com.example.sgu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A title-less dialog on a transparent window, placed at the given gravity; the content view is
 * set by the caller.
 */
public class BaseDialog extends Dialog {

    /**
     * @param alpha   how much the screen behind is dimmed, 0 (not at all) to 1 (black); larger values count as 1
     * @param gravity where the window sits, e.g. Gravity.BOTTOM or Gravity.CENTER
     */
    public BaseDialog(Context context, float alpha, int gravity) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        window.setDimAmount(Math.max(0f, Math.min(1f, alpha)));
    }

    /** The window spans the screen's width, as high as its content. */
    public void setFullScreenWidth() {
        setSize(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The window covers the whole screen. */
    public void setFull() {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void setSize(int height) {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = height;
        window.setAttributes(lp);
    }
}
