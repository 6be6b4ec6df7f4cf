/*
 * Prints the stack trace of any Throwable passed in; PremiumActivity uses it as a subscription
 * error callback.
 */
package com.cyvodex.premiumlib;

import unnamed.dtp;

final class ErrorLogger implements dtp {
   public static final ErrorLogger INSTANCE = new ErrorLogger();

   @Override
   public void accept(Object o) {
      accept((Throwable) o);
   }

   public final void accept(Throwable t) {
      t.printStackTrace();
   }
}
