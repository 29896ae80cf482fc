/*
 * Fills two fixed tables once at class load, mapping error codes -1, -2 and -100 to a message and
 * to a name.
 */
package play.review;

import java.util.HashMap;
import java.util.Map;

public final class ReviewErrors {

  public static final Map<Integer, String> messagesByCode = new HashMap<>();
  /**
   * Shares the three keys of messagesByCode; any other code gets null from both.
   */
  public static final Map<Integer, String> namesByCode = new HashMap<>();

  static {
    messagesByCode.put(-1, "The Play Store app is either not installed or not the official version.");
    messagesByCode.put(-2, "Call first requestReviewFlow to get the ReviewInfo.");
    messagesByCode.put(-100,
        "Retry with an exponential backoff. Consider filing a bug if fails consistently.");

    namesByCode.put(-1, "PLAY_STORE_NOT_FOUND");
    namesByCode.put(-2, "INVALID_REQUEST");
    namesByCode.put(-100, "INTERNAL_ERROR");
  }

}
