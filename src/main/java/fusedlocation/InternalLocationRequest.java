/*
 * Bundles a LocationRequest with its client identities, package name, flags, tags and expiration
 * into one immutable safe-parcelable object. The constructor only stores the values, and
 * writeToParcel writes them as numbered fields inside one object header, so a reader can pick each
 * field out by its id.
 */
package fusedlocation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.location.LocationRequest;

import java.util.Collections;
import java.util.List;

/**
 * Parcelable location request sent with requestLocationUpdates. Field ids 1 and 5 to 14 are the
 * ones LocationRequestCreator reads back.
 */
public final class InternalLocationRequest extends AbstractSafeParcelable {
   /**
    * Used by the Parcelable machinery, and by LocationUpdateParams' reader for its field 2, to
    * rebuild an instance from a parcel.
    */
   public static final Parcelable.Creator<InternalLocationRequest> CREATOR = new LocationRequestCreator();
   /**
    * Empty and immutable, so any attempt to add to it throws UnsupportedOperationException.
    */
   static final List<ClientIdentity> DEFAULT_CLIENTS = Collections.emptyList();
   final LocationRequest locationRequest;
   final List<ClientIdentity> clients;
   final String packageName;
   final boolean useFine;
   final boolean hideBatteryThrottling;
   final boolean hideSmallDisplacement;
   final String attributionTag;
   final boolean hideInfrequent;
   final boolean hideAtTime;
   final String deviceTag;
   final long expiration;

   /**
    * Stores every argument as given, with no checks or copies; clients is kept by reference, so
    * later changes to that list show up when the request is parcelled.
    */
   public InternalLocationRequest(LocationRequest locationRequest, List<ClientIdentity> clients, String packageName, boolean useFine, boolean hideBatteryThrottling, boolean hideSmallDisplacement, String attributionTag, boolean hideInfrequent, boolean hideAtTime, String deviceTag, long expiration) {
      this.locationRequest = locationRequest;
      this.clients = clients;
      this.packageName = packageName;
      this.useFine = useFine;
      this.hideBatteryThrottling = hideBatteryThrottling;
      this.hideSmallDisplacement = hideSmallDisplacement;
      this.attributionTag = attributionTag;
      this.hideInfrequent = hideInfrequent;
      this.hideAtTime = hideAtTime;
      this.deviceTag = deviceTag;
      this.expiration = expiration;
   }

   public final void writeToParcel(Parcel out, int flags) {
      // beginObjectHeader reserves a size slot and returns its position; finishObjectHeader fills
      // in the byte length, which marks where this object ends in the parcel.
      int start = SafeParcelWriter.beginObjectHeader(out);
      SafeParcelWriter.writeParcelable(out, 1, this.locationRequest, flags, false);
      // With the false flag, a null list or string is left out of the parcel instead of being
      // written as a null, so that id is simply absent.
      SafeParcelWriter.writeTypedList(out, 5, this.clients, false);
      SafeParcelWriter.writeString(out, 6, this.packageName, false);
      // Booleans and the long at id 14 are written every time, since they have no null case.
      SafeParcelWriter.writeBoolean(out, 7, this.useFine);
      SafeParcelWriter.writeBoolean(out, 8, this.hideBatteryThrottling);
      SafeParcelWriter.writeBoolean(out, 9, this.hideSmallDisplacement);
      SafeParcelWriter.writeString(out, 10, this.attributionTag, false);
      SafeParcelWriter.writeBoolean(out, 11, this.hideInfrequent);
      SafeParcelWriter.writeBoolean(out, 12, this.hideAtTime);
      SafeParcelWriter.writeString(out, 13, this.deviceTag, false);
      SafeParcelWriter.writeLong(out, 14, this.expiration);
      SafeParcelWriter.finishObjectHeader(out, start);
   }
}
