/*
 * Turns chat notifications off while any activity of the app is started and back on when the last
 * one stops. A count kept by onActivityStarted and onActivityStopped decides this, and the other
 * callbacks do nothing.
 */
package com.quadelor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.netease.nim.uikit.hzecool.NotificationHelper;

/**
 * Counts the started activities: chat notifications show only while none is in the foreground.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    private int started = 0;

    public ForegroundCallbacks() {
        // Notifications stay enabled until the first activity starts.
        NotificationHelper.getInstance().toggleNotify(true);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        NotificationHelper.getInstance().toggleNotify(false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
        // When switching from activity A to activity B, B starts before A stops, so the count goes
        // 1, 2, 1 and notifications stay off; only the stop that leaves the count at 0 turns them
        // back on.
        NotificationHelper.getInstance().toggleNotify(started == 0);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
