/*
 * Contract for loading the school list of a given city code.
 */
package cn.callalin.android.mars.common.manager;

public interface DriveSchoolManager {

    public void loadSchoolList(String cityCode);

}
