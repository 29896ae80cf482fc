package result;

/** Stand-in for the Cast SDK's result of a session call. */
public class ConnectionResult {
}
