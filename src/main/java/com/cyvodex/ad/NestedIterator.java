/*
 * Holds one looked-ahead value in nextValue and hasValue. hasNext and next both call prepareNext,
 * which fills that slot only when it is empty, and next then empties it. While an inner iterator
 * is drained, the outer ones wait on pendingStack and resume once it runs dry. A root that is not
 * an iterator is kept in pendingItem and returned once.
 */
package com.cyvodex.ad;
import org.apache.commons.collections.ArrayStack;
import org.apache.commons.collections.Transformer;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks nested iterators depth-first and returns every value that is not itself an iterator,
 * passed through the transformer when one is set.
 */
public class NestedIterator implements Iterator<Object> {

  public Transformer transformer;
  public final ArrayStack pendingStack = new ArrayStack(8);
  public Iterator currentIterator;
  public Iterator lastIterator;
  public Object pendingItem;
  public boolean hasValue = false;
  public Object nextValue;

  public NestedIterator(final Object obj, final Transformer transformer) {
    if (obj instanceof Iterator) {
      this.currentIterator = (Iterator) obj;
    } else {
      this.pendingItem = obj;
    }
    this.transformer = transformer;
  }

  public NestedIterator(final Iterator iterator) {
    this.currentIterator = iterator;
    this.transformer = null;
  }

  /**
   * Stores the value as the next one, or descends into it if it is an iterator.
   *
   * @param obj the value to offer
   */
  public void offerValue(Object obj) {
    if (obj instanceof Iterator) {
      setIterator((Iterator) obj);
    } else {
      this.nextValue = obj;
      this.hasValue = true;
    }
  }

  public void setIterator(final Iterator iterator) {
    if (iterator != this.currentIterator) {
      if (this.currentIterator != null) {
        pendingStack.push(this.currentIterator);
      }
      this.currentIterator = iterator;
    }
    // Stops as soon as a value is buffered. Offering an iterator recurses into it first and pushes
    // the current one onto the stack.
    while (this.currentIterator.hasNext() && this.hasValue == false) {
      Object obj = this.currentIterator.next();
      if (this.transformer != null) {
        obj = this.transformer.transform(obj);
      }
      offerValue(obj);
    }
    // For example, a root giving a, then an iterator over b, then c returns a, b, c. After b the
    // inner iterator is empty, so the root is popped and yields c.
    if (!this.hasValue && pendingStack.isEmpty() == false) {
      this.currentIterator = (Iterator) pendingStack.pop();
      setIterator(this.currentIterator);
    }
  }

  public void prepareNext() {
    if (hasValue) {
      return;
    }
    if (this.currentIterator == null) {
      // A null root, or one already returned, leaves hasValue false, so iteration ends.
      if (this.pendingItem != null) {
        if (this.transformer == null) {
          offerValue(this.pendingItem);
        } else {
          offerValue(this.transformer.transform(this.pendingItem));
        }
        this.pendingItem = null;
      }
    } else {
      setIterator(this.currentIterator);
    }
  }

  @Override
  public boolean hasNext() {
    prepareNext();
    return hasValue;
  }

  @Override
  public Object next() {
    prepareNext();
    if (!hasValue) {
      throw new NoSuchElementException("No more elements in the iteration");
    }
    // Remembered so that remove acts on the iterator that produced this value; for a root item it
    // is null, so remove throws.
    lastIterator = currentIterator;
    Object retVal = nextValue;
    nextValue = null;
    hasValue = false;
    return retVal;
  }

  @Override
  public void remove() {
    if (lastIterator == null) {
      throw new IllegalStateException("Iterator remove() cannot be called at this time");
    }
    lastIterator.remove();
    lastIterator = null;
  }
}
