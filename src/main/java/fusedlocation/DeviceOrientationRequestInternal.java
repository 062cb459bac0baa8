/*
 * Parcelable value that holds an OrientationRequest, a list of client identities and an optional
 * tag. It is written as safe-parcel fields 1 to 3 and read back by
 * DeviceOrientationRequestInternalCreator. Equality compares all three fields. The hash uses only
 * the request, which stays consistent with equals because equal objects always have equal
 * requests.
 */
package fusedlocation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

import com.google.android.gms.common.internal.Objects;
import locationapi.OrientationRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class DeviceOrientationRequestInternal extends AbstractSafeParcelable {
   public static final Parcelable.Creator<DeviceOrientationRequestInternal> CREATOR = new DeviceOrientationRequestInternalCreator();
   /**
    * The creator falls back to these shared defaults when a parcel lacks field 2 (clients) or
    * field 1 (request).
    */
   static final List DEFAULT_CLIENTS = Collections.emptyList();
   static final OrientationRequest DEFAULT_REQUEST = new OrientationRequest();
   final List clients;
   final OrientationRequest request;
   final String tag;

   public final boolean equals(Object o) {
      if (!(o instanceof DeviceOrientationRequestInternal)) {
         return false;
      } else {
         DeviceOrientationRequestInternal other = (DeviceOrientationRequestInternal)o;
         // Objects.equal treats two nulls as equal, so a null tag on both sides still matches.
         return Objects.equal(this.request, other.request) && Objects.equal(this.clients, other.clients) && Objects.equal(this.tag, other.tag);
      }
   }

   public final void writeToParcel(Parcel out, int flags) {
      int start = SafeParcelWriter.beginObjectHeader(out);
      SafeParcelWriter.writeParcelable(out, 1, this.request, flags, false);
      SafeParcelWriter.writeTypedList(out, 2, this.clients, false);
      SafeParcelWriter.writeString(out, 3, this.tag, false);
      SafeParcelWriter.finishObjectHeader(out, start);
   }

   DeviceOrientationRequestInternal(OrientationRequest request, List clients, String tag) {
      this.request = request;
      this.clients = clients;
      this.tag = tag;
   }

   public final int hashCode() {
      return this.request.hashCode();
   }

   public final String toString() {
      String str = String.valueOf(this.request);
      String str2 = String.valueOf(this.clients);
      String str3 = this.tag;
      int length = str.length();
      int length2 = str2.length();
      int length3 = String.valueOf(str3).length();
      // 77 is the combined length of the four literals appended below (58 + 10 + 7 + 2), so the
      // builder is sized to the final string. A null tag counts as the four characters of "null",
      // which is what append prints.
      StringBuilder sb = new StringBuilder(length + 77 + length2 + length3);
      sb.append("DeviceOrientationRequestInternal{deviceOrientationRequest=");
      sb.append(str);
      sb.append(", clients=");
      sb.append(str2);
      sb.append(", tag='");
      sb.append(str3);
      sb.append("'}");
      return sb.toString();
   }
}
