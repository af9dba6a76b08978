/*
 * Callbacks delivering profile-completeness data for a coach or for a school.
 */
package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.api.pojo.CoachGetInfoIntegrity;
import cn.callalin.android.mars.common.api.pojo.DriverSchoolGetInfoIntegrity;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

public interface MicroDriverSchoolUI extends BaseUI {

    /**
     * Both callbacks take the result together with an Exception, so an implementation checks each
     * argument.
     */
    void onCoachIntegrityLoaded(CoachGetInfoIntegrity coachGetInfoIntegrity, Exception e);

    void onSchoolIntegrityLoaded(DriverSchoolGetInfoIntegrity driverSchoolGetInfoIntegrity, Exception e);
}
