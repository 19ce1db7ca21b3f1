/*
 * Tracks open screens on a static stack so that any code can finish one screen, all of them, or
 * all but one. It also starts screens by class with optional extras. Screens add and remove
 * themselves; the finishing methods finish each screen and drop it from the stack.
 */
package com.example.sgu.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of live screens (BaseActivity joins and leaves it) and the ways of opening and closing
 * them.
 */
public class ActivityTool {
    /**
     * Static, so it holds screens for the life of the process. Duplicates are allowed, and remove
     * drops only the first match.
     */
    private static final Stack<Activity> activityStack = new Stack<>();

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public static void finishActivity(Activity activity) {
        activityStack.remove(activity);
        activity.finish();
    }

    public static void finishAllActivity() {
        // Iterates over a copy, so changes to the stack during the loop do not disturb it.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }

    /** Finishes every stacked screen except keep, which stays as the only one. */
    public static void killOthersActivity(Activity keep) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != keep) {
                activity.finish();
            }
        }
        activityStack.clear();
        // keep is pushed even if it was never on the stack.
        activityStack.add(keep);
    }

    public static void skipActivity(Context context, Class<?> goal) {
        skipActivity(context, goal, null);
    }

    public static void skipActivity(Context context, Class<?> goal, Bundle bundle) {
        Intent intent = new Intent(context, goal);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void skipActivityAndFinish(Context context, Class<?> goal) {
        skipActivityAndFinish(context, goal, null);
    }

    public static void skipActivityAndFinish(Context context, Class<?> goal, Bundle bundle) {
        // context must be an Activity. The new screen starts before the cast, so any other context
        // would still start it and then throw ClassCastException.
        skipActivity(context, goal, bundle);
        ((Activity) context).finish();
    }
}
