package fusedlocation;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class LocationRequestUpdateDataCreator implements Parcelable.Creator {
   /**
    * The version defaults to 1 when field 1 is absent. The request and both binders default to
    * null.
    */
   public final Object createFromParcel(Parcel parcel) {
      int start = ParcelReader.readHeader(parcel);
      DeviceOrientationRequestInternal deviceOrientationRequest = null;
      IBinder callback = null;
      IBinder request = null;
      int version = 1;
      // Unknown field ids are skipped, so payloads with extra fields still decode.
      while(parcel.dataPosition() < start) {
         int q = ParcelReader.readFieldHeader(parcel);
         switch(ParcelReader.getFieldId(q)) {
         case 1:
            version = ParcelReader.readInt(parcel, q);
            break;
         case 2:
            deviceOrientationRequest = ParcelReader.readParcelable(parcel, q, DeviceOrientationRequestInternal.CREATOR);
            break;
         case 3:
            request = ParcelReader.readBinder(parcel, q);
            break;
         case 4:
            callback = ParcelReader.readBinder(parcel, q);
            break;
         default:
            ParcelReader.skipField(parcel, q);
            break;
         }
      }
      // Throws when the read position does not match the object's recorded end.
      ParcelReader.checkEnd(parcel, start);
      return new LocationRequestUpdateData(version, deviceOrientationRequest, request, callback);
   }

   public final Object[] newArray(int size) {
      return new LocationRequestUpdateData[size];
   }
}
