package h6;

import android.os.RemoteException;

/** Stand-in for an internal piece of the ad SDK, which is not rebuilt: it loads and shows no ad. */
public class b3_2 {
    public b3_2(c3_2 loader) {
    }

    public void N3(Object request) throws RemoteException {
    }
}
