package play.connect;

import android.content.Context;
import android.util.SparseIntArray;

import availability.AvailabilityChecker;
import services.ServiceApi;

import java.util.Objects;

public final class VersionResolver {
  public AvailabilityChecker client;
  /**
   * Maps a minimum service version to its check result; -1 means not cached yet.
   */
  public final SparseIntArray cache = new SparseIntArray();

  public VersionResolver(AvailabilityChecker client) {
    this.client = Objects.requireNonNull(client, "null reference");
  }

  public final int getAvailableVersion(Context context, ServiceApi.Client feature) {
    Objects.requireNonNull(context, "null reference");
    Objects.requireNonNull(feature, "null reference");
    // Features that need no service always report 0, and nothing is cached for them.
    if (!feature.requiresService()) {
      return 0;
    } else {
      int featureMinVersion = feature.getMinServiceVersion();
      int cached = this.cache.get(featureMinVersion, -1);
      if (cached == -1) {
        int index = 0;
        boolean found = false;

        // A higher version already cached as available (0) also covers this one.
        while (true) {
          if (index < this.cache.size()) {
            int key = this.cache.keyAt(index);
            // Skips keys not above the requested version and cached results other than 0. Example:
            // with {12: 0} cached, a request for 10 returns 0 without a check.
            if (key <= featureMinVersion || this.cache.get(key) != 0) {
              ++index;
              continue;
            }

            found = true;
          }

          if (found) {
            cached = 0;
          } else {
            cached = this.client.checkAvailability(context, featureMinVersion);
          }

          // Found or checked, the result is cached, so each version is checked at most once.
          this.cache.put(featureMinVersion, cached);
          break;
        }
      }

      return cached;
    }
  }
}
