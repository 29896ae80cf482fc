/*
 * Adapts a base client's connection-failure listener to an API-level OnConnectionFailedListener,
 * handing each ConnectionResult unchanged to the wrapped delegate and holding no state of its own.
 */
package play.connect;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class FailureForwarder implements BaseGmsClient.BaseOnConnectionFailedListener {
  public final OnConnectionFailedListener delegate;

  public FailureForwarder(OnConnectionFailedListener delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void onConnectionFailed(ConnectionResult connectionResult) {
    delegate.onConnectionFailed(connectionResult);
  }
}
