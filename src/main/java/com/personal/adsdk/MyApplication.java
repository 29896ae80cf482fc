/*
 * Registers itself with the process lifecycle in onCreate and keeps a static inForeground flag.
 * onMoveToForeground sets the flag and starts VPNService, and onAppBackgrounded clears it.
 */
package com.personal.adsdk;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * The application. It follows the process coming to the foreground and going to the background
 * (through MyApplication_LifecycleAdapter), and starts VPNService once the app is in front, so that
 * the cast session ends when the task is swiped away.
 */
public class MyApplication extends Application implements LifecycleObserver {

    /**
     * A process-wide flag that any class can read; it stays false until the first foreground call.
     */
    public static boolean inForeground;

    @Override
    public void onCreate() {
        super.onCreate();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void onMoveToForeground() {
        inForeground = true;
        startService(new Intent(this, VPNService.class));
    }

    public void onAppBackgrounded() {
        inForeground = false;
    }
}
