package cn.callalin.android.mars.manager;

import java.util.List;

/**
 * Imports students from the phone's contacts, by name and phone number.
 */
public interface AddStudentManager {
    void importStudents(List<Integer> studentIds, List<String> names, List<String> phones);
}
