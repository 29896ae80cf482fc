/*
 * Resolves a Play services availability code for an API client, caching results per minimum
 * version so repeat checks skip the query.
 */
package play.connect;

import android.content.Context;
import android.util.SparseIntArray;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;

import java.util.Objects;

public final class VersionResolver {
  public GoogleApiAvailabilityLight client;
  public final SparseIntArray cache = new SparseIntArray();

  public VersionResolver(GoogleApiAvailabilityLight client) {
    this.client = Objects.requireNonNull(client, "null reference");
  }

  public final int getAvailableVersion(Context context, Api.Client feature) {
    Objects.requireNonNull(context, "null reference");
    Objects.requireNonNull(feature, "null reference");
    // Clients that do not need Play services get 0 without touching the cache or the client.
    if (!feature.requiresGooglePlayServices()) {
      return 0;
    } else {
      int featureMinVersion = feature.getMinApkVersion();
      int cached = this.cache.get(featureMinVersion, -1);
      if (cached == -1) {
        int index = 0;
        boolean found = false;

        // A higher version already cached as available (0) also covers this one.
        while (true) {
          if (index < this.cache.size()) {
            int key = this.cache.keyAt(index);
            // Only a strictly higher key cached as 0 counts: with 12000 cached as 0, a request for
            // 11000 resolves to 0 without a query, while 13000 still queries.
            if (key <= featureMinVersion || this.cache.get(key) != 0) {
              ++index;
              continue;
            }

            found = true;
          }

          if (found) {
            cached = 0;
          } else {
            cached = this.client.isGooglePlayServicesAvailable(context, featureMinVersion);
          }

          // Shortcut and queried results are both stored, so the next call for this version
          // returns at once.
          this.cache.put(featureMinVersion, cached);
          break;
        }
      }

      return cached;
    }
  }
}
