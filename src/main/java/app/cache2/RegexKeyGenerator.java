/*
 * Keeps only query parameters whose whole name matches the regex given at construction; for
 * example, "id|page" keeps id and page but not pageSize.
 */
package app.cache2;

import java.util.regex.Pattern;

import cn.callalin.android.core.api.cache.KeyGenerator;

public class RegexKeyGenerator extends ParamKeyGenerator implements KeyGenerator {
    public final Pattern pattern;

    public RegexKeyGenerator(String regex) {
        pattern = Pattern.compile(regex);
    }

    @Override
    public boolean accept(String key) {
        return pattern.matcher(key).matches();
    }

}
