/*
 * Turns a horizontal scroll view into a row that settles in only two positions: closed at scroll 0
 * or open at the full menu width, chosen on release from how far it was dragged. The listener
 * hears of every down and move before scrolling handles them, and of each snap to open; closing,
 * by release or by closeMenu, is not reported.
 */
package com.example.sgu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Swipe-to-reveal row: its one child is wider than the row (content the row's width, then the
 * menu buttons). On release it snaps open when swiped past half the menu width, else closed.
 */
public class RecyclerItemView extends HorizontalScrollView {
    private onSlidingButtonListener listener;

    public RecyclerItemView(Context context) {
        this(context, null);
    }

    public RecyclerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setSlidingButtonListener(onSlidingButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Reported before super so the listener can act ahead of this row's own scrolling.
        if (listener != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            listener.onDownOrMove(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        boolean handled = super.onTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Menu width is how far the child sticks out past the row: a 1380 px child in a 1080
            // px row gives 300. With no child, or none wider, it is 0 and the row only ever
            // closes.
            int menuWidth = getChildCount() == 0 ? 0 : getChildAt(0).getWidth() - getWidth();
            // With a 300 px menu, a release at scroll 150 opens and one at 149 closes.
            if (menuWidth > 0 && getScrollX() >= menuWidth / 2) {
                smoothScrollTo(menuWidth, 0);
                if (listener != null) {
                    listener.onMenuIsOpen(this);
                }
            } else {
                smoothScrollTo(0, 0);
            }
            // The release is consumed whatever super returned.
            return true;
        }
        return handled;
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
    }

    public interface onSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(RecyclerItemView recyclerItemView);
    }
}
