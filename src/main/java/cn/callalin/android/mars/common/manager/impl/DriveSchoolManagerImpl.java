/*
 * Implements DriveSchoolManager by handing each loadSchoolList call to a new LoadListApiContext
 * task. The task's request makes the API call with the city code. Its callbacks reach the UI
 * through the manager the task was built with.
 */
package cn.callalin.android.mars.common.manager.impl;

import cn.callalin.android.mars.common.api.JiaXiaoListSimpleInfoApi;
import cn.callalin.android.mars.common.api.pojo.SchoolSimpleInfo;
import cn.callalin.android.mars.common.manager.DriveSchoolManager;
import cn.callalin.android.mars.common.uiinterface.DriveSchoolUI;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;

import java.util.List;

import cn.callalin.android.core.config.BackgroundExecutor;

/**
 * Loads the school list for a city code on BackgroundExecutor and reports to driveSchoolUI unless it is
 * finishing.
 */
public class DriveSchoolManagerImpl implements DriveSchoolManager {

    /**
     * Every callback reads this through the manager, so replacing it redirects later results.
     */
    public DriveSchoolUI driveSchoolUI;

    public DriveSchoolManagerImpl(DriveSchoolUI driveSchoolUI) {
        this.driveSchoolUI = driveSchoolUI;
    }

    @Override
    public void loadSchoolList(String cityCode) {
        BackgroundExecutor.execute(new LoadListApiContext(this, cityCode));
    }

    /**
     * Static, so it holds no implicit outer reference; the manager goes to MarsBaseApiContext and
     * is read back with get().
     */
    private static class LoadListApiContext extends MarsBaseApiContext<DriveSchoolManagerImpl, List<SchoolSimpleInfo>> {

        public String cityCode;

        public LoadListApiContext(DriveSchoolManagerImpl driveSchoolManager, String cityCode) {
            super(driveSchoolManager);
            this.cityCode = cityCode;
        }

        @Override
        public void onApiSuccess(List<SchoolSimpleInfo> data) {
            if (!get().driveSchoolUI.isFinishing()) {
                get().driveSchoolUI.showSchools(data);
            }
        }

        @Override
        public void onApiFailure(Exception e) {
            super.onApiFailure(e);
            if (!get().driveSchoolUI.isFinishing()) {
                get().driveSchoolUI.showLoading();
            }
        }

        @Override
        public List<SchoolSimpleInfo> request() throws Exception {
            // A new API object is built per request, using the city code captured at
            // loadSchoolList time.
            JiaXiaoListSimpleInfoApi api = new JiaXiaoListSimpleInfoApi(cityCode);
            return api.request();
        }
    }
}
