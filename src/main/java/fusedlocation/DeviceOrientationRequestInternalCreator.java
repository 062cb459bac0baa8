package fusedlocation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import common.ClientInfo;
import locationapi.OrientationRequest;
import safeparcel.ParcelReader;

public final class DeviceOrientationRequestInternalCreator implements Parcelable.Creator {
   /**
    * Fields missing from the parcel keep the defaults below. Unknown ids are skipped, so newer
    * writers can add fields.
    */
   public final Object createFromParcel(Parcel parcel) {
      int start = ParcelReader.readHeader(parcel);
      OrientationRequest request = DeviceOrientationRequestInternal.DEFAULT_REQUEST;
      List clients = DeviceOrientationRequestInternal.DEFAULT_CLIENTS;
      String tag = null;
      while(parcel.dataPosition() < start) {
         int q = ParcelReader.readFieldHeader(parcel);
         switch(ParcelReader.getFieldId(q)) {
         case 1:
            request = ParcelReader.readParcelable(parcel, q, OrientationRequest.CREATOR);
            break;
         case 2:
            clients = ParcelReader.readTypedList(parcel, q, ClientInfo.CREATOR);
            break;
         case 3:
            tag = ParcelReader.readString(parcel, q);
            break;
         default:
            ParcelReader.skipField(parcel, q);
         }
      }
      // Throws if reading did not end exactly at the object's recorded end.
      ParcelReader.checkEnd(parcel, start);
      return new DeviceOrientationRequestInternal(request, clients, tag);
   }

   public final Object[] newArray(int size) {
      return new DeviceOrientationRequestInternal[size];
   }
}
