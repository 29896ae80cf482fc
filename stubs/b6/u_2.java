package b6;

import android.os.RemoteException;

import h6.k2_2;

/** Stand-in for an internal piece of the ad SDK, which is not rebuilt: it loads and shows no ad. */
public class u_2 implements Runnable {
    private final e_2 loader;
    private final k2_2 request;

    public u_2(e_2 loader, k2_2 request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            loader.c.N3(loader.a_4.a(loader.b, request));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
