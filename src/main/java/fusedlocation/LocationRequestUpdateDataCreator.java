package fusedlocation;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LocationRequestUpdateDataCreator implements Parcelable.Creator {
   /**
    * The version defaults to 1 when field 1 is absent. The request and both binders default to
    * null.
    */
   public final Object createFromParcel(Parcel parcel) {
      int start = SafeParcelReader.validateObjectHeader(parcel);
      DeviceOrientationRequestInternal deviceOrientationRequest = null;
      IBinder callback = null;
      IBinder request = null;
      int version = 1;
      // Unknown field ids are skipped, so payloads with extra fields still decode.
      while(parcel.dataPosition() < start) {
         int q = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(q)) {
         case 1:
            version = SafeParcelReader.readInt(parcel, q);
            break;
         case 2:
            deviceOrientationRequest = SafeParcelReader.createParcelable(parcel, q, DeviceOrientationRequestInternal.CREATOR);
            break;
         case 3:
            request = SafeParcelReader.readIBinder(parcel, q);
            break;
         case 4:
            callback = SafeParcelReader.readIBinder(parcel, q);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, q);
            break;
         }
      }
      // Throws when the read position does not match the object's recorded end.
      SafeParcelReader.ensureAtEnd(parcel, start);
      return new LocationRequestUpdateData(version, deviceOrientationRequest, request, callback);
   }

   public final Object[] newArray(int size) {
      return new LocationRequestUpdateData[size];
   }
}
