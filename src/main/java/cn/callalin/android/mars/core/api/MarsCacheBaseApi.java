package cn.callalin.android.mars.core.api;

import cache.BaseApi;
import cache.CacheConfig;

/**
 * Uses the same host and sign key as MarsBaseApi.
 */
public class MarsCacheBaseApi extends BaseApi {
  public CacheConfig cacheConfig = CacheConfig.defaultConfig();

  @Override
  public String getApiHost() {
    return MarsApiManager.getApiHost();
  }

  @Override
  public String getSignKey() {
    return MarsApiManager.SIGN_KEY;
  }
}
