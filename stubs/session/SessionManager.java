package session;

/**
 * Stand-in for the Cast SDK's session manager, which is not here: it holds the current cast
 * session, if any. The app itself never starts one; it opens the system Cast settings instead.
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    public CastSession currentSession;

    public static SessionManager getInstance() {
        return instance;
    }

    public CastSession getCurrentSession() {
        return currentSession;
    }
}
