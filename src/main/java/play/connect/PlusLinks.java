package play.connect;

import android.net.Uri;

public final class PlusLinks {
  /**
   * Parsed once when the class loads.
   */
  public static final Uri BASE_URI = Uri.parse("https://plus.google.com/");

  static {
    // The built link is not kept.
    BASE_URI.buildUpon()
        .appendPath("circles")
        .appendPath("find").build();
  }
}
