package locationapi;

import android.os.IBinder;
import android.os.IInterface;

import fusedlocation.BinderStub;

/**
 * Binder side of OrientationListener, and asInterface, which turns a binder into one.
 */
public class OrientationListenerBase extends BinderStub implements OrientationListener {
   public OrientationListenerBase() {
      super(DESCRIPTOR);
   }

   /** The local listener when the binder is in this process, else a proxy that carries it. */
   public static OrientationListener asInterface(IBinder binder) {
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      if (local instanceof OrientationListener) {
         return (OrientationListener) local;
      }
      return () -> binder;
   }
}
