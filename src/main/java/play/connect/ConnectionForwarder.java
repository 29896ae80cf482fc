package play.connect;

import android.os.Bundle;

import listeners.ConnectionListener;

/**
 * Passes connection callbacks straight to the listener.
 */
public final class ConnectionForwarder implements ServiceClient.ConnectionCallbacks {
  public final ConnectionListener delegate;

  public ConnectionForwarder(ConnectionListener delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void onConnectionSuspended(int cause) {
    delegate.onConnectionSuspended(cause);
  }

  @Override
  public final void onConnected(Bundle connectionHint) {
    // The connection hint is never passed on; the listener always receives null.
    delegate.onConnected(null);
  }
}
