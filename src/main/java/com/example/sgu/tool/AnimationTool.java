package com.example.sgu.tool;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * Pop animations for a view: it grows and fades in, or shrinks and fades out. The caller starts
 * them.
 */
public class AnimationTool {

    public static ObjectAnimator popup(View view, long duration) {
        view.setAlpha(0);
        view.setVisibility(View.VISIBLE);
        return pop(view, duration, 0f, 1f);
    }

    /** The view stays VISIBLE at alpha 0 afterwards; the caller hides it. */
    public static ObjectAnimator popout(View view, long duration) {
        return pop(view, duration, 1f, 0f);
    }

    private static ObjectAnimator pop(View view, long duration, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", from, to),
                PropertyValuesHolder.ofFloat("scaleX", from, to),
                PropertyValuesHolder.ofFloat("scaleY", from, to));
        animator.setDuration(duration);
        animator.setInterpolator(new OvershootInterpolator());
        return animator;
    }
}
