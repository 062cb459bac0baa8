/*
 * Parcel form of a current-location request that carries no data. Writing emits only an empty
 * safe-parcel object header; reading checks that header and skips every field inside it.
 */
package locationapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcelable current-location request, built with Builder; it has no fields of its own, and
 * reading skips any fields a writer added.
 */
public final class LocationQuery extends AbstractSafeParcelable {
   public static final Parcelable.Creator<LocationQuery> CREATOR = new Parcelable.Creator<LocationQuery>() {
      @Override
      public LocationQuery createFromParcel(Parcel parcel) {
         // validateObjectHeader returns this object's end position, and the loop below reads only
         // up to it.
         int end = SafeParcelReader.validateObjectHeader(parcel);
         while (parcel.dataPosition() < end) {
            // Each field is skipped by its header, so a parcel from a writer that added fields
            // still reads back as an empty query.
            SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
         }
         // Confirms that reading stopped exactly at the object's end.
         SafeParcelReader.ensureAtEnd(parcel, end);
         return new LocationQuery();
      }

      @Override
      public LocationQuery[] newArray(int size) {
         return new LocationQuery[size];
      }
   };

   @Override
   public void writeToParcel(Parcel out, int flags) {
      SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
   }

   public static final class Builder {
      public LocationQuery build() {
         return new LocationQuery();
      }
   }
}
