package session;

/** Stand-in for the Cast SDK's session type. */
public class CastSession {
}
