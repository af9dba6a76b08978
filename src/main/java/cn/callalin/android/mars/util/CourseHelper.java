package cn.callalin.android.mars.util;

import cn.callalin.android.mars.api.pojo.TrainFieldCourseItem;

import java.util.HashMap;
import java.util.Map;

/**
 * A form's values as it opened and as they stand now, to tell whether the user changed any.
 */
public class CourseHelper {
    private final Map<String, String> originals = new HashMap<>();
    private final Map<String, String> currents = new HashMap<>();

    public void putOriginal(String key, String value) {
        originals.put(key, value);
    }

    public void putCurrent(String key, String value) {
        currents.put(key, value);
    }

    /**
     * Records the course's values as the form opened with them (the course itself is edited in place).
     */
    public void setOriginalCourse(TrainFieldCourseItem course) {
        if (course != null) {
            putOriginal("name", course.getName());
            putOriginal("type", course.getType());
            putOriginal("price", String.valueOf(course.getPrice()));
        }
    }

    public void setEditedCourse(TrainFieldCourseItem course) {
        putCurrent("name", course.getName());
        putCurrent("type", course.getType());
        putCurrent("price", String.valueOf(course.getPrice()));
    }

    public boolean hasChanged() {
        return isChanged();
    }

    /**
     * A value set now that differs from the one the form opened with (none counts as "") is a change.
     */
    public boolean isChanged() {
        for (Map.Entry<String, String> entry : currents.entrySet()) {
            String original = originals.containsKey(entry.getKey()) ? originals.get(entry.getKey()) : "";
            String current = entry.getValue() == null ? "" : entry.getValue();
            if (!current.equals(original == null ? "" : original)) {
                return true;
            }
        }
        return false;
    }
}
