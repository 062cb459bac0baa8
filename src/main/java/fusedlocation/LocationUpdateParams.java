/*
 * Carries one location-update operation across binder. It holds the operation code plus an
 * optional request, listener, callback, pending intent, fused-callback binder and listener id. The
 * two static factories build REMOVE instances for a listener binder or a callback binder.
 * writeToParcel writes each field under its id inside an object header.
 * LocationUpdateParamsCreator reads the fields back in any order, keeping defaults for absent ids
 * and skipping unknown ones, so writer and reader must agree on the ids.
 */
package fusedlocation;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcelable argument of LocationManagerService.updateLocation. Fields are 1 operation (1 request,
 * 2 remove), 2 request, 3 listener binder, 4 callback binder, 5 pending intent, 6 fused provider
 * callback binder, 7 listener id.
 */
public final class LocationUpdateParams extends AbstractSafeParcelable {
   /**
    * These codes are written as field 1; the reader falls back to REQUEST when field 1 is missing.
    */
   public static final int REQUEST = 1;
   public static final int REMOVE = 2;
   public static final Parcelable.Creator<LocationUpdateParams> CREATOR = new LocationUpdateParamsCreator();
   public final int operation;
   public final InternalLocationRequest request;
   public final IBinder listener;
   public final IBinder callback;
   public final PendingIntent pendingIntent;
   public final IBinder fusedCallback;
   public final String listenerId;

   /**
    * Package-private, so code outside the package gets instances only through CREATOR.
    */
   LocationUpdateParams(int operation, InternalLocationRequest request, IBinder listener, IBinder callback, PendingIntent pendingIntent, IBinder fusedCallback, String listenerId) {
      this.operation = operation;
      this.request = request;
      this.listener = listener;
      this.callback = callback;
      this.pendingIntent = pendingIntent;
      this.fusedCallback = fusedCallback;
      this.listenerId = listenerId;
   }

   /**
    * Sets only operation, listener and the fused callback's binder. Request, pending intent and
    * listener id stay null and are therefore left out of the parcel. A null fusedCallback gives a
    * null binder instead of failing.
    */
   static LocationUpdateParams forRemovedListener(IBinder listener, FusedLocationProviderCallback fusedCallback) {
      return new LocationUpdateParams(REMOVE, null, listener, null, null, fusedCallback == null ? null : fusedCallback.asBinder(), null);
   }

   /**
    * Same as forRemovedListener, except that it fills field 4 (callback) and leaves field 3 empty.
    */
   static LocationUpdateParams forRemovedCallback(IBinder callback, FusedLocationProviderCallback fusedCallback) {
      return new LocationUpdateParams(REMOVE, null, null, callback, null, fusedCallback == null ? null : fusedCallback.asBinder(), null);
   }

   public final void writeToParcel(Parcel out, int flags) {
      int start = SafeParcelWriter.beginObjectHeader(out);
      // The int at id 1 is always written; null objects at the other ids are omitted because of
      // the false flag.
      SafeParcelWriter.writeInt(out, 1, this.operation);
      SafeParcelWriter.writeParcelable(out, 2, this.request, flags, false);
      SafeParcelWriter.writeIBinder(out, 3, this.listener, false);
      SafeParcelWriter.writeIBinder(out, 4, this.callback, false);
      SafeParcelWriter.writeParcelable(out, 5, this.pendingIntent, flags, false);
      SafeParcelWriter.writeIBinder(out, 6, this.fusedCallback, false);
      SafeParcelWriter.writeString(out, 7, this.listenerId, false);
      SafeParcelWriter.finishObjectHeader(out, start);
   }

   static final class LocationUpdateParamsCreator implements Parcelable.Creator<LocationUpdateParams> {
      public final LocationUpdateParams createFromParcel(Parcel parcel) {
         // Reads the size that writeToParcel recorded and returns the position where this object
         // ends; the loop reads fields until it reaches that position.
         int end = SafeParcelReader.validateObjectHeader(parcel);
         // Defaults for absent fields. For example, a parcel from forRemovedListener with a
         // non-null fusedCallback carries only ids 1, 3 and 6, so request, callback, pendingIntent
         // and listenerId stay null.
         int operation = REQUEST;
         InternalLocationRequest request = null;
         IBinder listener = null, callback = null, fusedCallback = null;
         PendingIntent pendingIntent = null;
         String listenerId = null;
         while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // The id selects the field, so field order in the parcel does not matter, and a
            // repeated id overwrites the earlier value.
            switch (SafeParcelReader.getFieldId(header)) {
            case 1:
               operation = SafeParcelReader.readInt(parcel, header);
               break;
            case 2:
               request = SafeParcelReader.createParcelable(parcel, header, InternalLocationRequest.CREATOR);
               break;
            case 3:
               listener = SafeParcelReader.readIBinder(parcel, header);
               break;
            case 4:
               callback = SafeParcelReader.readIBinder(parcel, header);
               break;
            case 5:
               pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
               break;
            case 6:
               fusedCallback = SafeParcelReader.readIBinder(parcel, header);
               break;
            case 7:
               listenerId = SafeParcelReader.createString(parcel, header);
               break;
            default:
               // An unknown id is skipped by its recorded length, so a parcel with extra fields
               // still reads.
               SafeParcelReader.skipUnknownField(parcel, header);
            }
         }
         // Throws if reading did not stop exactly at the object's recorded end.
         SafeParcelReader.ensureAtEnd(parcel, end);
         return new LocationUpdateParams(operation, request, listener, callback, pendingIntent, fusedCallback, listenerId);
      }

      public final LocationUpdateParams[] newArray(int size) {
         return new LocationUpdateParams[size];
      }
   }
}
