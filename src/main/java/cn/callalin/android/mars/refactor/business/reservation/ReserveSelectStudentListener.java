/*
 * Receives a StudentItem when it is selected, and again when it is deselected.
 */
package cn.callalin.android.mars.refactor.business.reservation;

import cn.callalin.android.mars.api.pojo.StudentItem;

public interface ReserveSelectStudentListener {

    void onStudentSelected(StudentItem studentItem);

    void onStudentDeselected(StudentItem studentItem);

}
