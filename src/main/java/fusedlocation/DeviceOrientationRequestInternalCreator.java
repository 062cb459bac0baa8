/*
 * Rebuilds a DeviceOrientationRequestInternal from a safe-parcel. It reads field headers until it
 * reaches the end offset taken from the object header, fills the request, clients and tag from
 * fields 1, 2 and 3, and skips every other field id.
 */
package fusedlocation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.android.gms.common.internal.ClientIdentity;
import locationapi.OrientationRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DeviceOrientationRequestInternalCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Absent fields keep these values: the shared DEFAULT_REQUEST, the empty DEFAULT_CLIENTS and
      // a null tag.
      OrientationRequest request = DeviceOrientationRequestInternal.DEFAULT_REQUEST;
      List clients = DeviceOrientationRequestInternal.DEFAULT_CLIENTS;
      String tag = null;
      while(parcel.dataPosition() < end) {
         int q = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(q)) {
         case 1:
            request = SafeParcelReader.createParcelable(parcel, q, OrientationRequest.CREATOR);
            break;
         case 2:
            clients = SafeParcelReader.createTypedList(parcel, q, ClientIdentity.CREATOR);
            break;
         case 3:
            tag = SafeParcelReader.createString(parcel, q);
            break;
         default:
            // Skipping unknown ids lets a parcel that carries extra fields still be read.
            SafeParcelReader.skipUnknownField(parcel, q);
         }
      }
      // ensureAtEnd checks that reading stopped exactly at the end offset from the header.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new DeviceOrientationRequestInternal(request, clients, tag);
   }

   public final Object[] newArray(int size) {
      return new DeviceOrientationRequestInternal[size];
   }
}
