package listener;

import result.ConnectionResult;

/** Stand-in for the Cast SDK's disconnect callback. */
public interface ConnectionListener {
    void onResult(ConnectionResult connectionResult);

    void onComplete();
}
