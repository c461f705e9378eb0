// Stand-in for React Native's com.facebook.react.bridge.ReactApplicationContext (with ReactContext's host side).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import com.facebook.react.common.LifecycleState;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReactApplicationContext extends ContextWrapper {
    private final CopyOnWriteArraySet<LifecycleEventListener> lifecycleListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<ActivityEventListener> activityListeners = new CopyOnWriteArraySet<>();
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();
    private volatile LifecycleState lifecycleState = LifecycleState.BEFORE_CREATE;
    private volatile Activity currentActivity;

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }

    public Activity getCurrentActivity() { return currentActivity; }

    public LifecycleState getLifecycleState() { return lifecycleState; }

    /** A listener added while the host is resumed is told at once. */
    public void addLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleListeners.add(listener);
        // Calls onHostResume at once on the caller's thread; React Native's ReactContext runs it
        // on its UI queue thread instead.
        if (lifecycleState == LifecycleState.RESUMED) listener.onHostResume();
    }

    public void removeLifecycleEventListener(LifecycleEventListener listener) { lifecycleListeners.remove(listener); }

    public void addActivityEventListener(ActivityEventListener listener) { activityListeners.add(listener); }

    public void removeActivityEventListener(ActivityEventListener listener) { activityListeners.remove(listener); }

    public void onHostResume(Activity activity) {
        // Holds the activity by a strong reference, where React Native's ReactContext keeps it in
        // a WeakReference; no UI-thread assertion is made, unlike the real onHostResume.
        currentActivity = activity;
        lifecycleState = LifecycleState.RESUMED;
        for (LifecycleEventListener listener : lifecycleListeners) listener.onHostResume();
    }

    public void onHostPause() {
        lifecycleState = LifecycleState.BEFORE_RESUME;
        for (LifecycleEventListener listener : lifecycleListeners) listener.onHostPause();
    }

    public void onHostDestroy() {
        lifecycleState = LifecycleState.BEFORE_CREATE;
        for (LifecycleEventListener listener : lifecycleListeners) listener.onHostDestroy();
        currentActivity = null;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : activityListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        currentActivity = activity;
        for (ActivityEventListener listener : activityListeners) listener.onNewIntent(intent);
    }

    public synchronized void registerModule(NativeModule module) { modules.put(module.getName(), module); }

    public synchronized NativeModule getNativeModule(String name) { return modules.get(name); }

    public synchronized <T extends NativeModule> T getNativeModule(Class<T> type) {
        for (NativeModule module : modules.values()) {
            if (type.isInstance(module)) return type.cast(module);
        }
        return null;
    }

    /** Invalidates every registered module, as tearing down the React instance does. */
    public void destroy() {
        ArrayList<NativeModule> invalidated;
        synchronized (this) {
            invalidated = new ArrayList<>(modules.values());
            modules.clear();
        }
        for (NativeModule module : invalidated) module.invalidate();
        currentActivity = null;
    }
}
