package cn.callalin.android.jupiter;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import app.jupiter.PropertyStore;

/**
 * A namespace's user features: each a key with its values, the values last uploaded, and whether
 * the current ones are uploaded. Pushable features also go to the push service as tags.
 */
public class JupiterProperties {

    public static class JupiterProperty {
        public String key;
        public Set<String> values = new LinkedHashSet<>();
        public Set<String> oldValues = new LinkedHashSet<>();
        public boolean uploaded;
        public boolean pushable;

        public Set<String> valuesCopy() {
            return new LinkedHashSet<>(values);
        }

        public Set<String> oldValuesCopy() {
            return new LinkedHashSet<>(oldValues);
        }
    }

    public final String namespace;
    public final boolean pushable;
    public final Map<String, JupiterProperty> properties = new HashMap<>();

    public JupiterProperties(String namespace) {
        this(namespace, true);
    }

    public JupiterProperties(String namespace, boolean pushable) {
        this.namespace = namespace;
        this.pushable = pushable;
    }

    public synchronized void loadFrom(PropertyStore store) {
        properties.putAll(store.load(namespace));
    }

    public synchronized void saveTo(PropertyStore store) {
        store.save(namespace, getPropertiesCopy());
    }

    public synchronized void setProperty(String key, Object value) {
        JupiterProperty property = properties.get(key);
        if (property == null) {
            property = new JupiterProperty();
            property.key = key;
            property.pushable = pushable;
            properties.put(key, property);
        }
        String text = String.valueOf(value);
        if (!property.values.equals(java.util.Collections.singleton(text))) {
            property.values.clear();
            property.values.add(text);
            property.uploaded = false;
        }
    }

    public synchronized void markUploaded(String key) {
        JupiterProperty property = properties.get(key);
        if (property != null) {
            property.oldValues = property.valuesCopy();
            property.uploaded = true;
        }
    }

    public synchronized Map<String, JupiterProperty> getPropertiesCopy() {
        return new HashMap<>(properties);
    }

    public synchronized Collection<JupiterProperty> getPropertiesValuesCopy() {
        return new ArrayList<>(properties.values());
    }

    /** Each feature's key with its value, or its values as a list when it holds several. */
    public synchronized JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        for (JupiterProperty property : properties.values()) {
            json.put(property.key, property.values.size() == 1
                    ? property.values.iterator().next() : new ArrayList<>(property.values));
        }
        return json;
    }

    private synchronized String value(String key) {
        JupiterProperty property = properties.get(key);
        return property == null || property.values.isEmpty() ? null : property.values.iterator().next();
    }

    public String getProperty(String key, String def) {
        String value = value(key);
        return value == null ? def : value;
    }

    public int getProperty(String key, int def) {
        try {
            return Integer.parseInt(value(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public long getProperty(String key, long def) {
        try {
            return Long.parseLong(value(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double getProperty(String key, double def) {
        String value = value(key);
        try {
            return value == null ? def : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean getProperty(String key, boolean def) {
        String value = value(key);
        return value == null ? def : Boolean.parseBoolean(value);
    }
}
