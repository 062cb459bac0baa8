package fusedlocation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

import common.ClientInfo;
import safeparcel.ParcelReader;

public final class LocationRequestCreator implements Parcelable.Creator {
   /**
    * Fields 2 to 4 are never read, so they fall to the default case and are skipped. Expiration
    * defaults to Long.MAX_VALUE and clients to DEFAULT_CLIENTS.
    */
   public final Object createFromParcel(Parcel parcel) {
      int start = ParcelReader.readHeader(parcel);
      LocationRequest locationRequest = null;
      // The booleans default to false and the strings to null when their fields are absent.
      List<ClientInfo> clients = InternalLocationRequest.DEFAULT_CLIENTS;
      String packageName = null;
      String attributionTag = null;
      String deviceTag = null;
      boolean useFine = false, hideBatteryThrottling = false, hideSmallDisplacement = false, hideInfrequent = false, hideAtTime = false;
      long expiration = Long.MAX_VALUE;
      while(parcel.dataPosition() < start) {
         int q = ParcelReader.readFieldHeader(parcel);
         switch(ParcelReader.getFieldId(q)) {
         case 1:
            locationRequest = ParcelReader.readParcelable(parcel, q, LocationRequest.CREATOR);
            break;
         case 5:
            clients = ParcelReader.readTypedList(parcel, q, ClientInfo.CREATOR);
            break;
         case 6:
            packageName = ParcelReader.readString(parcel, q);
            break;
         case 7:
            useFine = ParcelReader.readBoolean(parcel, q);
            break;
         case 8:
            hideBatteryThrottling = ParcelReader.readBoolean(parcel, q);
            break;
         case 9:
            hideSmallDisplacement = ParcelReader.readBoolean(parcel, q);
            break;
         case 10:
            attributionTag = ParcelReader.readString(parcel, q);
            break;
         case 11:
            hideInfrequent = ParcelReader.readBoolean(parcel, q);
            break;
         case 12:
            hideAtTime = ParcelReader.readBoolean(parcel, q);
            break;
         case 13:
            deviceTag = ParcelReader.readString(parcel, q);
            break;
         case 14:
            expiration = ParcelReader.readLong(parcel, q);
            break;
         default:
            ParcelReader.skipField(parcel, q);
         }
      }
      // Throws when the read position does not match the object's recorded end.
      ParcelReader.checkEnd(parcel, start);
      return new InternalLocationRequest(locationRequest, clients, packageName, useFine, hideBatteryThrottling, hideSmallDisplacement, attributionTag, hideInfrequent, hideAtTime, deviceTag, expiration);
   }

   public final Object[] newArray(int size) {
      return new InternalLocationRequest[size];
   }
}
