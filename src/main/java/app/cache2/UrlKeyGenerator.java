/*
 * Keys a request by the MD5 of its URL without the query, so all parameter variants share one
 * entry.
 */
package app.cache2;

import digest.Md5Utils;

import cn.callalin.android.core.api.cache.KeyGenerator;

public class UrlKeyGenerator implements KeyGenerator {
    @Override
    public String toKey(String key) {
        int index = key.indexOf("?");
        String url = index != -1 ? key.substring(0, index) : key;
        return Md5Utils.md5(url);
    }
}
