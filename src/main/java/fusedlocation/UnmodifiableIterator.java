/*
 * Base for iterators that forbid removal: remove always throws UnsupportedOperationException, so
 * subclasses supply only hasNext and next.
 */
package fusedlocation;

import java.util.Iterator;

public abstract class UnmodifiableIterator implements Iterator {
   protected UnmodifiableIterator() {
   }

   @Deprecated
   public final void remove() {
      throw new UnsupportedOperationException();
   }

}
