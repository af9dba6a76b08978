/*
 * Callback fired after the set of selected students changes.
 */
package cn.callalin.android.mars.refactor.business.student;

public interface StudentSelectListener {
    void onSelectionChanged();
}
