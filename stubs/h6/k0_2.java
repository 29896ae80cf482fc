package h6;

import android.os.RemoteException;

import k7.jx;
import k7.v80;

/** Stand-in for an internal piece of the ad SDK, which is not rebuilt: it loads and shows no ad. */
public class k0_2 {
    public void v1(v80 listener) throws RemoteException {
    }

    public void U0(jx options) throws RemoteException {
    }

    public void Y0(t3_2 listener) throws RemoteException {
    }

    public b3_2 a() throws RemoteException {
        return new b3_2(new c3_2());
    }
}
