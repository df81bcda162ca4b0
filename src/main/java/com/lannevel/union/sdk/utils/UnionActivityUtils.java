/*
 * Keeps one shared instance that records the last resumed activity through lifecycle callbacks and
 * hands it to callers such as UnionSDKDialog. Only the resume and destroy callbacks do anything;
 * the other callbacks are empty.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the app's current activity, the one last resumed, until it is destroyed. AdUnionTool
 * registers it with the app.
 */
public final class UnionActivityUtils implements Application.ActivityLifecycleCallbacks {

    private static final UnionActivityUtils INSTANCE = new UnionActivityUtils();

    /**
     * The reference is weak, so tracking an activity does not keep it in memory, and get may then
     * return null.
     */
    private WeakReference<Activity> currentActivity;

    public static UnionActivityUtils getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The field is cleared only when the destroyed activity is the tracked one, so destroying
        // a background activity keeps the current one.
        if (getCurrentActivity() == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
