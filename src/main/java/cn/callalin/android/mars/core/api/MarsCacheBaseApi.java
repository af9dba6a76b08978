/*
 * Cached counterpart of MarsBaseApi, using the same host and sign key. Its cacheConfig starts at
 * the default for every instance.
 */
package cn.callalin.android.mars.core.api;

import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.cache.CacheConfig;

public class MarsCacheBaseApi extends CacheApi {
  public CacheConfig cacheConfig = CacheConfig.getDefault();

  @Override
  public String getApiHost() {
    return MarsApiManager.getApiHost();
  }

  @Override
  public String getSignKey() {
    return MarsApiManager.SIGN_KEY;
  }
}
