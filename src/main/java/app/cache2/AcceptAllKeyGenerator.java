/*
 * Key generator that keeps every query parameter when building cache keys.
 */
package app.cache2;

import cn.callalin.android.core.api.cache.KeyGenerator;

public class AcceptAllKeyGenerator extends ParamKeyGenerator implements KeyGenerator {
    @Override
    public boolean accept(String key) {
        return true;
    }
}
