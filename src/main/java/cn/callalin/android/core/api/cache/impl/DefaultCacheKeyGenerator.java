package cn.callalin.android.core.api.cache.impl;

import api.ApiUrlBuilder;

import cn.callalin.android.core.api.cache.KeyGenerator;

/**
 * Keys an answer by the lowercase hex MD5 of its whole request URL, query included.
 */
public class DefaultCacheKeyGenerator implements KeyGenerator {
    @Override
    public String toKey(String key) {
        return ApiUrlBuilder.md5Hex(key);
    }
}
