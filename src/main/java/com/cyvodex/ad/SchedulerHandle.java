/*
 * Handle over Events.Stage that exposes a scheduled executor, event dispatch and shutdown.
 */
package com.cyvodex.ad;

import java.util.concurrent.ScheduledExecutorService;

public interface SchedulerHandle extends Handle<Events.Stage> {

  ScheduledExecutorService getScheduler();

  void dispatch(DispatchEvent event);

  void shutdown();


}
