/*
 * Wraps fastjson behind a lazily created singleton, reached through getInstance or its alias
 * getJson. The holder class loads only on the first getInstance call, so the instance is built
 * once without locking. Empty input makes both parse methods return null without calling the
 * parser, so callers must check for null.
 */
package cn.callalin.android.mars.common.util;

import cn.callalin.android.core.utils.StringUtils;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JsonUtils {
    @NonNull
    public static JsonUtils getInstance() {
        return HOLDER.INSTANCE;
    }

    private static class HOLDER {
        public static JsonUtils INSTANCE = new JsonUtils();
    }

    public static JsonUtils getJson() {
        return getInstance();
    }

    public <T> String toJson(T obj) {
        return JSON.toJSONString(obj);
    }

    public <T> T fromJson(String json, Class<T> tClass) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, tClass);
    }

    public <T> List<T> fromJsonArray(String json, Class<T> tClass) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseArray(json, tClass);
    }
}
