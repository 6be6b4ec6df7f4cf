/*
 * Banner view whose u1 first offers the URL to the callback registered on AdCompanion. It falls
 * back to the superclass u1 only when that callback is absent or returns false.
 */
package com.cyvodex.ad.companion.display.controller.impl.smart.mvp;

import android.content.Context;

import com.cyvodex.ad.companion.base.AdCompanion;
import com.cyvodex.ad.companion.base.InterceptedUrlCallback;
import com.smartadserver.android.library.ui.SASBannerView;

import org.jetbrains.annotations.Nullable;

public final class InterceptingBannerView extends SASBannerView {

  public final Context capturedContext;

  public InterceptingBannerView(final Context capturedContext, final Context context) {
    super(context);
    this.capturedContext = capturedContext;
  }

  @Override
  public void u1(@Nullable final String str) {
    final InterceptedUrlCallback cb = AdCompanion.INSTANCE.getInterceptedUrlCallback();

    // Here consumed is true when no callback exists or the callback returns false; a true return
    // from the callback skips super.u1.
    final boolean consumed = cb == null || !cb.onUrlIntercepted(str);

    if (consumed) {
      super.u1(str);
    }
  }
}
