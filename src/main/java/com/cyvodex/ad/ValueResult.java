/*
 * Result that carries one int value and passes null to the Result constructor.
 */
package com.cyvodex.ad;

public final class ValueResult extends Result {
   public final int value;

   public ValueResult(int value) {
      super(null);
      this.value = value;
   }

   public final int getValue() {
      return this.value;
   }
}
