/*
 * Tracks whether values have changed since they were last saved. It keeps two sorted
 * name-to-string maps, saved and current. They are filled either by explicit name and value or by
 * calling an object's public getters through reflection. hasChanges renders both maps as
 * "key=value" pairs joined by "&" and compares their MD5 digests. The expected order is to record
 * saved values first (save or saveValue), record edits as they happen (update or updateValue),
 * then call hasChanges.
 */
package cn.callalin.android.mars.common.util;

import crypto.HashUtils;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class UnSaveMonitor {

    /**
     * Keys are kept in natural string order, so both maps render their entries in the same order
     * whatever order values were put in.
     */
    private Comparator<String> comparator = new Comparator<String>() {
        @Override
        public int compare(String s1, String s2) {
            return s1.compareTo(s2);
        }
    };

    private Map<String, String> savedValues = new TreeMap<String, String>(comparator);
    private Map<String, String> currentValues = new TreeMap<String, String>(comparator);

    /**
     * An empty value is skipped, so any earlier entry under that name stays. A non-empty value is
     * written to both maps, so the name starts out unchanged.
     */
    public void saveValue(String name, String value) {
        if (StringUtils.isEmpty(value)) {
            return;
        }

        savedValues.put(name, value);
        currentValues.put(name, value);
    }

    public void save(Object obj) {
        if (obj == null) {
            return;
        }

        collectValues(obj, true);
    }

    // Maps a getter name to its field name, falling back to stripping the "is"/"get" prefix.
    private String resolvePropertyName(Object obj, String methodName) {
        String name;
        // Only fields declared on the object's own class are checked, case-insensitively. For
        // example, getUserName matches field userName and returns "userName". Without a matching
        // field, isActive becomes "active".
        for (Field field : obj.getClass().getDeclaredFields()) {
            if (methodName.equalsIgnoreCase("get" + field.getName())
                    || methodName.equalsIgnoreCase("is" + field.getName())) {
                name = field.getName();
                return name;
            }
        }

        if (methodName.startsWith("is")) {
            String temp = methodName.substring(2);
            name = temp.substring(0, 1).toLowerCase() + temp.substring(1);
            return name;
        }

        String temp = methodName.startsWith("get") ? methodName.substring(3) : methodName;
        name = temp.substring(0, 1).toLowerCase() + temp.substring(1);
        return name;
    }


    /**
     * Only the current map changes, which makes the name differ from its saved value until they
     * match again.
     */
    public void updateValue(String name, String value) {
        if (StringUtils.isEmpty(value)) {
            return;
        }

        currentValues.put(name, value);
    }

    // the names the first version's exam plan detail calls
    public void putSavedValue(String name, String value) {
        saveValue(name, value);
    }

    public void putCurrentValue(String name, String value) {
        updateValue(name, value);
    }

    public boolean isChangedIfSaved(boolean check) {
        return hasChanges(check);
    }

    /**
     * With saved values cleared, hasChanges() returns false until something is saved again.
     */
    public void clearSavedValues() {
        savedValues.clear();
    }

    public void clearCurrentValues() {
        currentValues.clear();
    }

    public void update(Object obj) {
        if (obj == null) {
            return;
        }

        collectValues(obj, false);
    }

    private void collectValues(Object obj, boolean isSave) {
        // getDeclaredMethods returns only methods declared on the class itself, so inherited
        // getters are not read. The property name is resolved for every method before the getter
        // filter is applied. Getters returning null are skipped, and other values are stored via
        // toString.
        for (Method method : obj.getClass().getDeclaredMethods()) {
            String name = resolvePropertyName(obj, method.getName());
            if (Modifier.isPublic(method.getModifiers())
                    && !Modifier.isStatic(method.getModifiers())
                    && (method.getName().startsWith("get") || method.getName().startsWith("is"))) {
                try {
                    Object value = method.invoke(obj);
                    if (value != null) {
                        if (isSave) {
                            saveValue(name, value.toString());
                        } else {
                            updateValue(name, value.toString());
                        }
                    }
                } catch (IllegalAccessException e) {
                    // A getter that cannot be called, or that throws, is logged and that property
                    // is left out.
                    LogUtils.d("默认替换", e);
                } catch (InvocationTargetException e) {
                    LogUtils.d("默认替换", e);
                }
            }
        }
    }

    public boolean hasChanges() {
        return hasChanges(true);
    }

    /**
     * With check true and nothing saved, the result is false whatever the current map holds. With
     * check false, current entries count as a change even against an empty saved map.
     */
    public boolean hasChanges(boolean check) {
        if (check) {
            if (savedValues == null || savedValues.size() == 0) {
                return false;
            }
        }

        // Example: saved {a=1, b=2} and current {b=2, a=1} both render "a=1&b=2", so there is no
        // change. Setting current a=3 renders "a=3&b=2", and the result is true.
        String saveStr = buildQueryString(savedValues);
        String currentStr = buildQueryString(currentValues);

        return !HashUtils.md5(saveStr).equals(HashUtils.md5(currentStr));
    }

    private String buildQueryString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }

        return sb.toString();
    }
}
