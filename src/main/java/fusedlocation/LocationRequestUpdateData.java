/*
 * Parcelable message for orientation updates sent through updateOrientation. It carries an
 * operation code, an optional DeviceOrientationRequestInternal, and listener and callback binders.
 * The constructor turns raw binders into interfaces and writeToParcel turns them back into
 * binders, so the same object works on either side of a Binder call.
 */
package fusedlocation;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import locationapi.OrientationListener;
import locationapi.OrientationListenerBase;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Parcelable orientation update. Fields are 1 operation, 2 request, 3 listener binder, 4 callback
 * binder.
 */
public final class LocationRequestUpdateData extends AbstractSafeParcelable {
   public static final Parcelable.Creator<LocationRequestUpdateData> CREATOR = new LocationRequestUpdateDataCreator();
   final FusedLocationProviderCallback callback;
   final DeviceOrientationRequestInternal deviceOrientationRequest;
   final OrientationListener listener;
   final int operation;

   /**
    * Null binders stay null. LocationRequestUpdateDataCreator passes the raw binders it read
    * straight into this constructor.
    */
   LocationRequestUpdateData(int operation, DeviceOrientationRequestInternal deviceOrientationRequest, IBinder listener, IBinder callback) {
      this.operation = operation;
      this.deviceOrientationRequest = deviceOrientationRequest;
      FusedLocationProviderCallback callbackInterface = null;
      this.listener = listener == null ? null : OrientationListenerBase.asInterface(listener);
      if (callback != null) {
         // A callback binder living in this process resolves to the object itself. Otherwise it is
         // wrapped in FusedLocationProviderCallbackProxy, which sends calls over the binder.
         IInterface queryLocalInterface = callback.queryLocalInterface(FusedLocationProviderCallback.DESCRIPTOR);
         if (queryLocalInterface instanceof FusedLocationProviderCallback) {
            callbackInterface = (FusedLocationProviderCallback)queryLocalInterface;
         } else {
            callbackInterface = new FusedLocationProviderCallbackProxy(callback);
         }
      }

      this.callback = callbackInterface;
   }

   public final void writeToParcel(Parcel out, int flags) {
      int start = SafeParcelWriter.beginObjectHeader(out);
      SafeParcelWriter.writeInt(out, 1, this.operation);
      SafeParcelWriter.writeParcelable(out, 2, this.deviceOrientationRequest, flags, false);
      OrientationListener listener = this.listener;
      // asBinder undoes the constructor's conversion, so a round trip through a parcel carries the
      // same binder.
      SafeParcelWriter.writeIBinder(out, 3, listener == null ? null : listener.asBinder(), false);
      FusedLocationProviderCallback callbackInterface = this.callback;
      SafeParcelWriter.writeIBinder(out, 4, callbackInterface != null ? callbackInterface.asBinder() : null, false);
      SafeParcelWriter.finishObjectHeader(out, start);
   }
}
