/*
 * Parcel form of a device-orientation request with no data. Writing emits just an empty
 * safe-parcel object header; reading checks that header and skips all fields inside it.
 */
package locationapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcelable device-orientation request with no fields of its own; reading skips any fields a
 * writer added.
 */
public final class OrientationRequest extends AbstractSafeParcelable {
   public static final Parcelable.Creator<OrientationRequest> CREATOR = new Parcelable.Creator<OrientationRequest>() {
      @Override
      public OrientationRequest createFromParcel(Parcel parcel) {
         int end = SafeParcelReader.validateObjectHeader(parcel);
         while (parcel.dataPosition() < end) {
            SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
         }
         // ensureAtEnd checks that the skips ended exactly at the object's end.
         SafeParcelReader.ensureAtEnd(parcel, end);
         return new OrientationRequest();
      }

      @Override
      public OrientationRequest[] newArray(int size) {
         return new OrientationRequest[size];
      }
   };

   @Override
   public void writeToParcel(Parcel out, int flags) {
      // Beginning and finishing the header back to back writes an object with no fields.
      SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
   }
}
