/*
 * Builds a cache key as the MD5 of the URL part before the first '?' followed by the accepted
 * query parameters in sorted order, so the order of parameters in the query does not change the
 * key. Subclasses choose which parameter names count through accept.
 */
package app.cache2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import digest.Md5Utils;

import cn.callalin.android.core.api.cache.KeyGenerator;

public abstract class ParamKeyGenerator implements KeyGenerator {

    @Override
    public final String toKey(String key) {
        final List<Param> params = new ArrayList<>();

        int length = key.length();

        // Position of the first '?', -1 until it is seen; characters before it are skipped.
        int index = -1;

        // name开始
        int nameStart = -1;
        // value开始
        int valueStart = -1;

        for (int i = 0; i < length; i++) {
            char c = key.charAt(i);
            if (index == -1) {
                if (c == '?') {
                    index = i;
                }
                continue;
            }

            if (c == '&') {
                // A segment with no '=' is kept with an empty value, the same as the last segment.
                if (nameStart != -1) {
                    String name = valueStart != -1 ? key.substring(nameStart, valueStart) : key.substring(nameStart, i);
                    String value = valueStart != -1 ? key.substring(valueStart + 1, i) : "";
                    if (accept(name)) {
                        params.add(new Param(name, value));
                    }
                }
                // Resetting here also means empty segments such as "&&" add nothing.
                nameStart = -1;
                valueStart = -1;
            } else if (c == '=') {
                // Only the first '=' splits, so "a=b=c" gives name "a" and value "b=c".
                if (valueStart == -1) {
                    valueStart = i;
                }
            } else {
                if (nameStart == -1) {
                    nameStart = i;
                }
            }
        }

        // Flushes the last segment, which has no trailing '&'.
        if (nameStart != -1) {
            String name;
            String value;
            if (valueStart != -1) {
                name = key.substring(nameStart, valueStart);
                value = key.substring(valueStart + 1);
            } else {
                name = key.substring(nameStart);
                value = "";
            }
            if (accept(name)) {
                params.add(new Param(name, value));
            }
        }

        // Sorts by name, then by value, so duplicate names are kept and ordered by value.
        Collections.sort(params);

        String url = index != -1 ? key.substring(0, index) : key;
        String params_str = params.size() > 0 ? params.toString() : "";
        return Md5Utils.md5(url + params_str);
    }

    /**
     * 要使用的参数
     *
     * @param key 参数的key
     * @return 如果返回true，表示使用此参数
     */
    public abstract boolean accept(String key);

    static final class Param implements Comparable<Param> {
        public String name;
        public String value;

        public Param(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public int compareTo(Param param) {
            int result = this.name.compareTo(param.name);
            if (result == 0) {
                return this.value.compareTo(param.value);
            }
            return result;
        }

        @Override
        public String toString() {
            return name + "=" + value;
        }
    }
}
