/*
 * Adapts a base client's connection callbacks to an API-level ConnectionCallbacks, passing each
 * connection and suspension event straight to the wrapped delegate.
 */
package play.connect;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class ConnectionForwarder implements BaseGmsClient.BaseConnectionCallbacks {
  public final ConnectionCallbacks delegate;

  public ConnectionForwarder(ConnectionCallbacks delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void onConnectionSuspended(int cause) {
    // The suspension cause code is forwarded unchanged.
    delegate.onConnectionSuspended(cause);
  }

  @Override
  public final void onConnected(Bundle connectionHint) {
    delegate.onConnected(null);
  }
}
