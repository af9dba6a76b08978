/*
 * Stores each namespace's properties in its own SharedPreferences file, as one JSON string per map
 * key. Saving adds or overwrites entries but never removes keys missing from the map. Loading
 * parses every entry back and drops any entry that fails to parse.
 */
package app.jupiter;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.PreferenceUtils;

import android.content.SharedPreferences;

import cn.callalin.android.jupiter.JupiterProperties;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class SharedPreferencesStore implements PropertyStore {

    public static final String PREFERENCE_PREFIX = "__core_jupiter_preference__";

    public static SharedPreferences getPreferences(String name) {
        return PreferenceUtils.getSharedPreferences(PREFERENCE_PREFIX + name);
    }

    @Override
    public void save(String namespace, Map<String, JupiterProperties.JupiterProperty> properties) {
        // An empty map writes nothing, so the existing entries stay as they were.
        if (CollectionUtils.isEmpty(properties)) {
            return;
        }
        SharedPreferences preferences = getPreferences(namespace);
        SharedPreferences.Editor editor = preferences.edit();

        for (Map.Entry<String, JupiterProperties.JupiterProperty> entry : properties.entrySet()) {
            // Each property is serialized to JSON and stored under its map key, replacing any
            // earlier value for that key.
            editor.putString(entry.getKey(), JSON.toJSONString(properties.get(entry.getKey())));
        }

        PreferenceUtils.apply(editor);
    }

    @Override
    public Map<String, JupiterProperties.JupiterProperty> load(String namespace) {
        SharedPreferences preferences = getPreferences(namespace);
        // An empty file yields a new mutable map rather than null.
        Map<String, ?> map = preferences.getAll();
        if (CollectionUtils.isEmpty(map)) {
            return new HashMap<>();
        }

        Map<String, JupiterProperties.JupiterProperty> properties = new HashMap<>();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String key = entry.getKey();
            // Each stored value is turned into text and parsed as a property; an entry that throws
            // is logged and left out, so the rest still load.
            String value = entry.getValue().toString();
            try {
                properties.put(key, JSON.parseObject(value, JupiterProperties.JupiterProperty.class));
            } catch (Exception e) {
                Logger.error("Exception", e);
            }
        }

        return properties;
    }
}
