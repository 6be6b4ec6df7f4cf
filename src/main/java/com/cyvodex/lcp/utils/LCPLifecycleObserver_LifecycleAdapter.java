/*
 * Forwards lifecycle events to LCPLifecycleObserver: calls with onAny set return at once, and an
 * ON_RESUME event calls onResume when no logger is given or when logger.a("onResume", 1) returns
 * true.
 */
package com.cyvodex.lcp.utils;

import unnamed.ed;
import unnamed.sc;
import unnamed.tc;
import unnamed.yc;

public class LCPLifecycleObserver_LifecycleAdapter implements sc {
  public final LCPLifecycleObserver mReceiver;

  public LCPLifecycleObserver_LifecycleAdapter(LCPLifecycleObserver receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void a(yc owner, tc.b event, boolean onAny, ed logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == tc.b.ON_RESUME) {
      if (!hasLogger || logger.a("onResume", 1)) {
        mReceiver.onResume();
      }
    }
  }
}
