package com.cyvodex.ad;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Notified when a load has finished, either with success or failure.
 */
public interface LoadCallback {
  /**
   * Called when a resource load succeeds.
   */
  void onResourceReady(LoadedResource<?> result, DataSource byWho, boolean isFirstResource);

  /**
   * Called when a resource load fails.
   */
  void onLoadFailed(GlideException e);

  Object getLock();
}
