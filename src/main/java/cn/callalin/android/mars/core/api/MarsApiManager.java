/*
 * Resolves the API host used by MarsBaseApi, MarsCacheBaseApi and MarsBaseRequestBuilder, and
 * holds the signing key they all return. The host is looked up on every call with no caching:
 * first from a string resource found by name, then from a constant chosen by the debug flag.
 */
package cn.callalin.android.mars.core.api;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.android.core.config.CallalinConfig;

public class MarsApiManager {

  public static final String SIGN_KEY = "YOUR_SIGN_KEY";

  public static final String TEST_API_HOST = "http://test.api.example";
  public static final String RELEASE_API_HOST = "http://api.example";

  public static String getApiHost() {
    String apiServer = "";
    try {
      // getIdentifier returns 0 when the app has no string resource of that name, so the check
      // below leaves apiServer empty and the fallback is used.
      int stringId = CallalinConfig.getContext().getResources().getIdentifier("mars__api_server",
          "string", CallalinConfig.getContext().getPackageName());
      if (stringId > 0) {
        apiServer = CallalinConfig.getContext().getResources().getString(stringId);
      }
    } catch (Exception e) {
      // Any failure in the lookup, such as a missing context, is only logged, and the fallback
      // below still supplies a host.
      Logger.e("e", e);
    }

    // Falls back to the built-in host when no server is configured in resources
    if (StringUtils.isEmpty(apiServer)) {
      if (CallalinConfig.isDebug()) {
        apiServer = TEST_API_HOST;
      } else {
        apiServer = RELEASE_API_HOST;
      }
    }
    return apiServer;
  }

}
