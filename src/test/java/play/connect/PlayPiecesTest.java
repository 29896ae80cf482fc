/*
 * Robolectric tests for small Play services helpers: a version check that caches its answer per
 * minimum version, two forwarders that hand connection events to a wrapped listener, and the fixed
 * review error tables. The version test drives VersionResolver with proxy clients, then edits its
 * cache directly to prove that later calls read the cache instead of checking again.
 */
package play.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import play.review.ReviewErrors;

@RunWith(RobolectricTestRunner.class)
public class PlayPiecesTest {

    /**
     * Dynamic proxy that answers only the two questions the resolver asks; every other method
     * returns null, so it suits only callers that ask for these two values.
     */
    private static Api.Client client(boolean requires, int minVersion) {
        return (Api.Client) Proxy.newProxyInstance(Api.Client.class.getClassLoader(), new Class<?>[]{Api.Client.class},
                (proxy, method, args) -> method.getName().equals("requiresGooglePlayServices") ? (Object) requires
                        : method.getName().equals("getMinApkVersion") ? (Object) minVersion : null);
    }

    @Test
    public void versionsAreCheckedOnceAndAHigherCachedSuccessCoversLowerOnes() {
        Context context = RuntimeEnvironment.getApplication();
        VersionResolver resolver = new VersionResolver(GoogleApiAvailabilityLight.getInstance());

        // A client that does not require Play services gets 0 (success) without a check, so
        // nothing is cached.
        assertEquals(0, resolver.getAvailableVersion(context, client(false, 5)));
        assertEquals(0, resolver.cache.size());
        // The check for minimum version 5 must report a non-zero failure, and that failure is
        // cached under key 5.
        int missing = resolver.getAvailableVersion(context, client(true, 5));
        assertNotEquals(0, missing);
        assertEquals(missing, resolver.cache.get(5));
        // Planting 42 proves the next call returns the cached entry rather than checking again.
        resolver.cache.put(5, 42);
        assertEquals(42, resolver.getAvailableVersion(context, client(true, 5)));

        // A cached success for version 12 covers a request for 10, since 12 is at least 10, and
        // the success is then also cached under 10.
        resolver.cache.put(12, 0);
        assertEquals(0, resolver.getAvailableVersion(context, client(true, 10)));
        assertEquals(0, resolver.cache.get(10));
    }

    @Test
    public void forwardersPassTheirCallbacksOn() {
        // Records what reaches each inner callback, in call order.
        List<Object> calls = new ArrayList<>();
        new ConnectionForwarder(new ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle hint) {
                calls.add(hint);
            }

            @Override
            public void onConnectionSuspended(int cause) {
                calls.add(cause);
            }
        }).onConnectionSuspended(2);
        ConnectionResult failure = new ConnectionResult(ConnectionResult.SERVICE_MISSING);
        new FailureForwarder(calls::add).onConnectionFailed(failure);
        assertEquals(2, calls.get(0));
        // assertSame shows the forwarder passes on the very ConnectionResult object.
        assertSame(failure, calls.get(1));
    }

    @Test
    public void reviewErrorsAndLinksGiveTheirValues() {
        assertEquals("PLAY_STORE_NOT_FOUND", ReviewErrors.namesByCode.get(-1));
        assertEquals("Call first requestReviewFlow to get the ReviewInfo.", ReviewErrors.messagesByCode.get(-2));
        assertNull(ReviewErrors.namesByCode.get(0));
        assertEquals("https://plus.google.com/", PlusLinks.BASE_URI.toString());
    }
}
