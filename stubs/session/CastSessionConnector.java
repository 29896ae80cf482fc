package session;

import listener.ConnectionListener;
import result.ConnectionResult;

/** Stand-in for the Cast SDK's session: disconnecting ends it and reports to the listener. */
public class CastSessionConnector extends CastSession {

    public void disconnect(String reason, ConnectionListener listener) {
        if (SessionManager.getInstance().currentSession == this) {
            SessionManager.getInstance().currentSession = null;
        }
        listener.onResult(new ConnectionResult());
        listener.onComplete();
    }
}
