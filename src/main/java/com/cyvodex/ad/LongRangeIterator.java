/*
 * Cursor over the inclusive range start to end that sits one step before start after construction
 * or reset(), so the first next() lands on start. Example: start 3, end 5 gives next() true at 3,
 * 4 and 5, then false at 6.
 */
package com.cyvodex.ad;

import java.util.NoSuchElementException;

@Stable
public abstract class LongRangeIterator implements Cursor {
   public final long start;
   public final long end;
   public long current;

   public LongRangeIterator(long start, long end) {
      this.start = start;
      this.end = end;
      this.reset();
   }

   @Override
   public boolean isDone() {
      return this.current > this.end;
   }

   /**
    * Throws before the first next() and after isDone() turns true, since current is then outside
    * start to end.
    */
   public final void checkCurrent() {
      long position = this.current;
      if (position <= this.end && position >= this.start) {
         return;
      } else {
         throw new NoSuchElementException();
      }
   }

   public final long getCurrent() {
      return this.current;
   }

   @Override
   public boolean next() {
      ++this.current;
      return !this.isDone();
   }

   @Override
   public void reset() {
      this.current = this.start - 1L;
   }
}
