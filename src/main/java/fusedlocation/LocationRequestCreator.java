/*
 * Rebuilds an InternalLocationRequest from a safe-parcel. It walks field headers up to the end
 * offset from the object header and fills the location request (1), client identities (5), package
 * name (6), five boolean flags (7, 8, 9, 11, 12), two more strings (10, 13) and the expiration
 * (14). Ids 2 to 4 and any other id fall to the skip branch.
 */
package fusedlocation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LocationRequestCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      LocationRequest locationRequest = null;
      // Absent fields keep these values: no LocationRequest, the shared DEFAULT_CLIENTS, null
      // strings, false flags, and Long.MAX_VALUE for the expiration.
      List<ClientIdentity> clients = InternalLocationRequest.DEFAULT_CLIENTS;
      String packageName = null;
      String attributionTag = null;
      String deviceTag = null;
      boolean useFine = false, hideBatteryThrottling = false, hideSmallDisplacement = false, hideInfrequent = false, hideAtTime = false;
      long expiration = Long.MAX_VALUE;
      while(parcel.dataPosition() < end) {
         int q = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(q)) {
         case 1:
            locationRequest = SafeParcelReader.createParcelable(parcel, q, LocationRequest.CREATOR);
            break;
         case 5:
            clients = SafeParcelReader.createTypedList(parcel, q, ClientIdentity.CREATOR);
            break;
         case 6:
            packageName = SafeParcelReader.createString(parcel, q);
            break;
         case 7:
            useFine = SafeParcelReader.readBoolean(parcel, q);
            break;
         case 8:
            hideBatteryThrottling = SafeParcelReader.readBoolean(parcel, q);
            break;
         case 9:
            hideSmallDisplacement = SafeParcelReader.readBoolean(parcel, q);
            break;
         case 10:
            attributionTag = SafeParcelReader.createString(parcel, q);
            break;
         case 11:
            hideInfrequent = SafeParcelReader.readBoolean(parcel, q);
            break;
         case 12:
            hideAtTime = SafeParcelReader.readBoolean(parcel, q);
            break;
         case 13:
            deviceTag = SafeParcelReader.createString(parcel, q);
            break;
         case 14:
            expiration = SafeParcelReader.readLong(parcel, q);
            break;
         default:
            // Skipping unknown ids lets a parcel that carries extra or retired fields still be
            // read.
            SafeParcelReader.skipUnknownField(parcel, q);
         }
      }
      // ensureAtEnd checks that reading stopped exactly at the end offset from the header.
      SafeParcelReader.ensureAtEnd(parcel, end);
      // Constructor arguments follow field-id order, 1 and then 5 through 14. Keep that order when
      // adding a field.
      return new InternalLocationRequest(locationRequest, clients, packageName, useFine, hideBatteryThrottling, hideSmallDisplacement, attributionTag, hideInfrequent, hideAtTime, deviceTag, expiration);
   }

   public final Object[] newArray(int size) {
      return new InternalLocationRequest[size];
   }
}
