/*
 * Contract for paging, updating and refreshing a student list filtered by group and class.
 */
package cn.callalin.android.mars.common.manager;

public interface StudentListManager {

    public void loadStudentPage(int cursor, long groupId, long classId);

    public void updateStudentStatus(long studentId, int status);

    public void refreshStudentList();

}
