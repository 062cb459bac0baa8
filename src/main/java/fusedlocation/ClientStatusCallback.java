package fusedlocation;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;

/**
 * Status callback LocationClient passes when it turns requesting updates off on disconnect; the
 * answer is not needed, so it is dropped.
 */
final class ClientStatusCallback extends IStatusCallback.Stub {
   ClientStatusCallback(LocationClient client) {
   }

   @Override
   public final void onResult(Status status) {
   }
}
