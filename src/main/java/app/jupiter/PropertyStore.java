/*
 * Persistence contract for feature properties: save writes a map of properties under a namespace,
 * and load reads that namespace back as a map.
 */
package app.jupiter;

import cn.callalin.android.jupiter.JupiterProperties;

import java.util.Map;

/**
 * JupiterProperty的存储接口
 */
public interface PropertyStore {

    void save(String namespace, Map<String, JupiterProperties.JupiterProperty> properties);

    Map<String, JupiterProperties.JupiterProperty> load(String namespace);
}
