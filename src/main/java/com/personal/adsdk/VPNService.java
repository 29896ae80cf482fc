/*
 * Runs only as a started service that acts when the app's task is removed. It then asks the
 * current cast session to disconnect and stops itself. Because onStartCommand returns
 * START_NOT_STICKY, the system does not recreate it after killing it.
 */
package com.personal.adsdk;

import listener.ConnectionListener;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import result.ConnectionResult;

import session.SessionManager;
import session.CastSessionConnector;
import session.CastSession;

public class VPNService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(final Intent rootIntent) {

        // Any exception is swallowed, for example a missing session or one that is not a
        // CastSessionConnector, so stopSelf still runs.
        try {
            CastSession session = SessionManager.getInstance().getCurrentSession();
            CastSessionConnector connector = (CastSessionConnector) session;
            connector.disconnect("m_ui", new ConnectionListener() {
                @Override
                public void onResult(ConnectionResult connectionResult) {

                }

                @Override
                public void onComplete() {
                    // The disconnect outcome is only logged on completion; onResult ignores the
                    // result.
                    Log.e("TAG", "discomplete: discompletly connected");
                }
            });
        } catch (Exception e) {

        }
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
