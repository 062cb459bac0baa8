/*
 * Base for Binder objects that serve one interface. The constructor registers the object under its
 * descriptor, and onTransact screens each incoming call before handing it to dispatchTransaction,
 * which subclasses override to decode arguments and write replies.
 */
package fusedlocation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
   /**
    * attachInterface makes queryLocalInterface with this descriptor return this object, so callers
    * in the same process use it directly instead of marshalling through a Parcel.
    */
   protected BinderStub(String descriptor) {
      this.attachInterface(this, descriptor);
   }

   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes above the user range are system transactions; user calls must carry this interface's token.
      if(code > LAST_CALL_TRANSACTION) {
         // Binder handles the standard system transactions itself. Any code it does not claim
         // falls through to dispatchTransaction.
         if(super.onTransact(code, data, reply, flags)) {
            return true;
         }
      } else {
         // enforceInterface throws SecurityException when the token the caller wrote differs from
         // this descriptor, so a mismatched call never reaches dispatchTransaction.
         data.enforceInterface(this.getInterfaceDescriptor());
      }

      return this.dispatchTransaction(code, data, reply, flags);
   }

   public final IBinder asBinder() {
      return this;
   }

   protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      throw null;
   }
}
