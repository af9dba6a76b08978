/*
 * Fetches the simple driving school list for a city code through JiaXiaoListSimpleInfoApi, using a
 * per-call context handed to ApiExecutor. The list goes to the DriveSchoolUI held by the manager.
 * After base handling, a failure shows the empty-list state instead. Both UI paths are skipped
 * once the UI reports it is finishing.
 */
package cn.callalin.android.mars.manager.impl;

import cn.callalin.android.core.api.async.ApiExecutor;

import cn.callalin.android.mars.api.JiaXiaoListSimpleInfoApi;
import cn.callalin.android.mars.common.api.pojo.SchoolSimpleInfo;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.manager.DriveSchoolManager;
import cn.callalin.android.mars.uiinterface.DriveSchoolUI;

import java.util.List;

public class DriveSchoolManagerImpl implements DriveSchoolManager {

    private DriveSchoolUI driveSchoolUI;

    public DriveSchoolManagerImpl(DriveSchoolUI driveSchoolUI) {
        this.driveSchoolUI = driveSchoolUI;
    }

    @Override
    public void loadSchoolList(String cityCode) {
        ApiExecutor.execute(new LoadListApiContext(this, cityCode));
    }

    private static class LoadListApiContext extends MarsBaseApiContext {

        /**
         * Captured at construction and read only when request() builds the API, so each call uses
         * its own city code.
         */
        private String cityCode;

        public LoadListApiContext(DriveSchoolManagerImpl instance, String cityCode) {
            super(instance);
            this.cityCode = cityCode;
        }

        @Override
        public Object request() throws Exception {
            return fetchSchoolList();
        }

        @Override
        public void onApiSuccess(Object result) {
            // Unchecked cast of the raw base type's Object result; the element type comes only
            // from fetchSchoolList's declared return.
            showSchoolList((List) result);
        }

        public List<SchoolSimpleInfo> fetchSchoolList() throws Exception {
            return new JiaXiaoListSimpleInfoApi(cityCode).listSimpleInfo();
        }

        public void showSchoolList(List<SchoolSimpleInfo> schoolList) {
            if (!((DriveSchoolManagerImpl) get()).driveSchoolUI.isFinishing()) {
                ((DriveSchoolManagerImpl) get()).driveSchoolUI.showDriveSchools(schoolList);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            // An error is presented the same way as having no schools, through showSchoolEmpty.
            if (!((DriveSchoolManagerImpl) get()).driveSchoolUI.isFinishing()) {
                ((DriveSchoolManagerImpl) get()).driveSchoolUI.showSchoolEmpty();
            }
        }
    }

}
