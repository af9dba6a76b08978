package cn.callalin.android.mars.core.api.urlBuilder.implement;

import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IParameter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query parameters in the order they were added; a null value is kept as null and left out of
 * the query.
 */
public class ParameterImp implements IParameter {
    private final Map<String, String> params = new LinkedHashMap<>();

    @Override
    public void addParam(String key, Object value) {
        params.put(key, value == null ? null : String.valueOf(value));
    }

    @Override
    public Map<String, String> getParamsMap() {
        return params;
    }
}
