/*
 * Iterator that yields a SmartList's single field b once, then reports it has no more elements. At
 * creation it stores a count read through SmartList.g. In next and remove it throws
 * ConcurrentModificationException if SmartList.h then returns a different value.
 */
package app.util.functional;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.reflect.jvm.internal.impl.utils.SmartList;

public final class SmartListIterator implements Iterator {
   public final SmartList list;
   public final int expectedModCount;
   /**
    * Set true by the first next call; hasNext returns its negation.
    */
   public boolean consumed;

   public SmartListIterator(SmartList list) {
      this.list = list;
      this.expectedModCount = SmartList.g(list);
   }

   public final void checkModCount() {
      SmartList list = this.list;
      int modCount = SmartList.h(list);
      int expected = this.expectedModCount;
      if (modCount != expected) {
         throw new ConcurrentModificationException("ModCount: " + SmartList.j(list) + "; expected: " + expected);
      }
   }

   public boolean hasNext() {
      boolean hasNext;
      if (!this.consumed) {
         hasNext = true;
      } else {
         hasNext = false;
      }

      return hasNext;
   }

   public Object next() {
      if (!this.consumed) {
         // consumed is set before the check, so a failed check still ends the iteration.
         this.consumed = true;
         this.checkModCount();
         return this.list.b;
      } else {
         throw new NoSuchElementException();
      }
   }

   public void remove() {
      this.checkModCount();
      // remove clears the whole list and does not look at consumed.
      this.list.clear();
   }
}
