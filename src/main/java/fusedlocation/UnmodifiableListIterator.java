/*
 * Extends the read-only iterator to ListIterator. add and set also always throw
 * UnsupportedOperationException, so subclasses supply only the navigation and index methods.
 */
package fusedlocation;

import java.util.ListIterator;

public abstract class UnmodifiableListIterator extends UnmodifiableIterator implements ListIterator {
   protected UnmodifiableListIterator() {
   }

   @Deprecated
   public final void add(Object e) {
      throw new UnsupportedOperationException();
   }

   @Deprecated
   public final void set(Object e) {
      throw new UnsupportedOperationException();
   }
}
