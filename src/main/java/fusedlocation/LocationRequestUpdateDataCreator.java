/*
 * Reads a LocationRequestUpdateData back from a safe-parcel. It walks field headers up to the end
 * offset and takes the operation, the orientation request and the two binders from fields 1 to 4;
 * any other id is skipped.
 */
package fusedlocation;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LocationRequestUpdateDataCreator implements Parcelable.Creator {
   /**
    * The operation defaults to 1 (request) when field 1 is absent. The request and both binders default to
    * null.
    */
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      DeviceOrientationRequestInternal deviceOrientationRequest = null;
      IBinder callback = null;
      IBinder listener = null;
      int operation = LocationUpdateParams.REQUEST;
      while(parcel.dataPosition() < end) {
         int q = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(q)) {
         case 1:
            operation = SafeParcelReader.readInt(parcel, q);
            break;
         case 2:
            // The nested request is decoded by DeviceOrientationRequestInternal.CREATOR, which
            // applies its own defaults for absent fields.
            deviceOrientationRequest = SafeParcelReader.createParcelable(parcel, q, DeviceOrientationRequestInternal.CREATOR);
            break;
         case 3:
            listener = SafeParcelReader.readIBinder(parcel, q);
            break;
         case 4:
            callback = SafeParcelReader.readIBinder(parcel, q);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, q);
            break;
         }
      }
      // ensureAtEnd checks that reading stopped exactly at the end offset from the header.
      SafeParcelReader.ensureAtEnd(parcel, end);
      // The raw binders go to the constructor, which resolves them into local objects or proxies.
      return new LocationRequestUpdateData(operation, deviceOrientationRequest, listener, callback);
   }

   public final Object[] newArray(int size) {
      return new LocationRequestUpdateData[size];
   }
}
