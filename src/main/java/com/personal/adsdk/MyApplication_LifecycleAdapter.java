/*
 * Relays lifecycle events from an observed owner to MyApplication, calling onMoveToForeground on
 * ON_START and onAppBackgrounded on ON_STOP; other events do nothing.
 */
package com.personal.adsdk;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MyApplication_LifecycleAdapter implements GeneratedAdapter {
  public final MyApplication myApplication;

  public MyApplication_LifecycleAdapter(MyApplication receiver) {
    this.myApplication = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                          MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // A dispatch flagged onAny returns at once, so each handler runs only on the event's regular
    // pass.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // When a logger is supplied, the call runs only if the logger approves it; without a logger
      // it always runs.
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        myApplication.onMoveToForeground();
      }
    }
    else if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onAppBackgrounded", 1)) {
        myApplication.onAppBackgrounded();
      }
    }
  }
}
