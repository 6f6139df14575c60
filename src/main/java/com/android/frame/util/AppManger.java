/*
 * Singleton that holds live activities in the order they were added, and BaseActivity adds and
 * removes itself. The top is the most recently added activity still present. The kill methods
 * finish activities by exact class, or finish all of them.
 */
package com.android.frame.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈，由基础 Activity 在创建时加入、销毁时移除
 */
public class AppManger {

    private static AppManger instance;

    private Stack<Activity> activityStack = new Stack<>();

    public static synchronized AppManger getInstance() {
        if (instance == null) {
            instance = new AppManger();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Stack.add appends at the end, like push, so lastElement is the newest activity.
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    // 栈顶的 Activity
    public Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    // 关闭该类的所有 Activity
    public void killActivity(Class<?> cls) {
        // Iterates over a copy, because removing from the stack while looping over it directly
        // would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Exact class match, so subclasses of cls are not closed.
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    public void killAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        // Empties the stack at once. When the finished activities later call removeActivity on an
        // absent entry, that call just returns false.
        activityStack.clear();
    }
}
