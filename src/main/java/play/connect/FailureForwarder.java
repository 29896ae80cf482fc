package play.connect;

import availability.ConnectionStatus;
import listeners.FailureCallback;

/**
 * Passes connection failures to the callback with the same result object.
 */
public final class FailureForwarder implements ServiceClient.FailureListener {
  public final FailureCallback delegate;

  public FailureForwarder(FailureCallback delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void onConnectionFailed(ConnectionStatus connectionResult) {
    delegate.onConnectionFailed(connectionResult);
  }
}
