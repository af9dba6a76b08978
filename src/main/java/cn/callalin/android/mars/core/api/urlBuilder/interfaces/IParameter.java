/*
 * Collects query parameters; getParamsMap exposes them as strings, which the builder encodes into
 * the query.
 */
package cn.callalin.android.mars.core.api.urlBuilder.interfaces;

import java.io.Serializable;
import java.util.Map;

public interface IParameter extends UrlBuilderMark,Serializable {

    void addParam(String key, Object value);
    
    Map<String,String> getParamsMap(); 
    
}
