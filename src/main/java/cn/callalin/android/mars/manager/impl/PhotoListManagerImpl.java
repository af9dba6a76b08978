/*
 * Turns photo-list requests from a PhotoListUI into API calls. Each public method wraps its
 * arguments in a private context object, hands it to ApiExecutor.execute and returns at once. A
 * context's request() picks and calls one API class, and its onApiSuccess or onApiFailure sends
 * the outcome back to the UI held in the manager's ui field. Photos are listed from three sources:
 * coach keyword search, train-field keyword search, and school-admin by train field. Submit and
 * delete switch between school-admin and coach APIs. Every callback first checks that the manager
 * from get() is non-null and that the UI is not finishing, so a result that arrives after that
 * point is dropped.
 */
package cn.callalin.android.mars.manager.impl;

import cn.callalin.android.core.api.async.ApiExecutor;

import cn.callalin.android.mars.api.CoachImageCreateApi;
import cn.callalin.android.mars.api.CoachImageDeleteApi;
import cn.callalin.android.mars.api.CoachImageListApi;
import cn.callalin.android.mars.api.SchoolAdminImageCreateApi;
import cn.callalin.android.mars.api.SchoolAdminImageDeleteApi;
import cn.callalin.android.mars.api.SchoolAdminImageListApi;
import cn.callalin.android.mars.api.TrainFieldImageListApi;
import cn.callalin.android.mars.common.api.pojo.PhotoItem;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.manager.MarsManager;
import cn.callalin.android.mars.manager.PhotoListManager;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.uiinterface.PhotoListUI;

public class PhotoListManagerImpl implements PhotoListManager {
    /**
     * Nested contexts reach this through get().ui, and every UI call in this file goes through it.
     */
    private PhotoListUI ui;

    public PhotoListManagerImpl(PhotoListUI ui) {
        this.ui = ui;
    }

    @Override
    public void loadCoachPhotos(String keyword, int page, int limit) {
        // Keyword, page and limit go unchanged to CoachImageListApi; no range or null checks are
        // made here.
        ApiExecutor.execute(new PhotoListForCoachContext(this, keyword, page, limit));
    }

    @Override
    public void loadSchoolPhotos(String keyword, int page, int limit) {
        ApiExecutor.execute(new PhotoListForSchoolContext(this, keyword, page, limit));
    }

    @Override
    public void loadSchoolAdminPhotos(long trainFieldId) {
        // Takes one train field id and no keyword or paging arguments, unlike the two keyword
        // searches above.
        ApiExecutor.execute(new PhotoListForSchoolAdminContext(this, trainFieldId));
    }

    @Override
    public void submitImages(String keyword, boolean schoolAdmin, long trainFieldId) {
        // The keyword argument becomes SubmitImageContext's images string and is passed as-is to
        // the create API; trainFieldId is read only when schoolAdmin is true.
        ApiExecutor.execute(new SubmitImageContext(this, keyword, schoolAdmin, trainFieldId));
    }

    @Override
    public void deletePhoto(long id, boolean schoolAdmin) {
        ApiExecutor.execute(new PhotoListDeleteImageContext(this, id, schoolAdmin));
    }

    /**
     * Deletes one photo by id, and the Boolean from request() is handed to onDeleteResult without
     * being inspected.
     */
    private static class PhotoListDeleteImageContext extends MarsBaseApiContext<PhotoListManagerImpl, Boolean> {
        private long id;
        private boolean schoolAdmin;

        public PhotoListDeleteImageContext(PhotoListManagerImpl ui, long id, boolean schoolAdmin) {
            super(ui);
            this.id = id;
            this.schoolAdmin = schoolAdmin;
        }

        @Override
        public Boolean request() throws Exception {
            // The schoolAdmin flag takes priority over the stored role: when it is true, the
            // school-admin API is used whatever getUserRole() returns. When it is false, only the
            // COACH role deletes. Any other role, or null, since COACH.equals(null) is false,
            // returns false without calling any API.
            if (schoolAdmin) {
                return new SchoolAdminImageDeleteApi(id).request();
            } else if (UserRole.COACH.equals(MarsManager.getInstance().getUserRole())) {
                return new CoachImageDeleteApi(id).request();
            }
            return false;
        }

        @Override
        public void onApiSuccess(Boolean aBoolean) {
            // get() can yield null, so both this null check and the isFinishing() check must pass
            // before the UI is touched.
            PhotoListManagerImpl ui = get();
            if (ui != null) {
                if (!ui.ui.isFinishing()) {
                    ui.ui.onDeleteResult(aBoolean);
                }
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            // super.onApiFailure runs before the UI's generic onFailure(), and all five contexts
            // in this class fail the same way.
            super.onApiFailure(exception);
            PhotoListManagerImpl ui = get();
            if (ui != null) {
                if (!ui.ui.isFinishing()) {
                    ui.ui.onFailure();
                }
            }
        }
    }

    /**
     * Uploads images for either a school admin or a coach, and reports the Boolean to
     * onSubmitResult.
     */
    private static class SubmitImageContext extends MarsBaseApiContext<PhotoListManagerImpl, Boolean> {
        private final String images;
        private final boolean schoolAdmin;
        private final long trainFieldId;

        public SubmitImageContext(PhotoListManagerImpl ui, String images, boolean schoolAdmin, long trainFieldId) {
            super(ui);
            this.images = images;
            this.schoolAdmin = schoolAdmin;
            this.trainFieldId = trainFieldId;
        }

        @Override
        public Boolean request() throws Exception {
            // Uses the same role selection as delete. With schoolAdmin true,
            // SchoolAdminImageCreateApi also gets the train field id. Otherwise only COACH
            // uploads, and other roles return false with no request.
            if (schoolAdmin) {
                return new SchoolAdminImageCreateApi(images, trainFieldId).request();
            } else if (UserRole.COACH.equals(MarsManager.getInstance().getUserRole())) {
                return new CoachImageCreateApi(images).request();
            }
            return false;
        }

        @Override
        public void onApiSuccess(Boolean aBoolean) {
            PhotoListManagerImpl ui = get();
            if (ui != null) {
                if (!ui.ui.isFinishing()) {
                    ui.ui.onSubmitResult(aBoolean);
                }
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            PhotoListManagerImpl ui = get();
            if (ui != null) {
                if (!ui.ui.isFinishing()) {
                    ui.ui.onFailure();
                }
            }
        }
    }

    /**
     * Fetches the school-admin photo list for one train field through
     * SchoolAdminImageListApi.loadPhotos(), a single call with no keyword or page.
     */
    private static class PhotoListForSchoolAdminContext extends MarsBaseApiContext<PhotoListManagerImpl, PageModuleData<PhotoItem>> {
        private long trainFieldId;

        public PhotoListForSchoolAdminContext(PhotoListManagerImpl ui, long trainFieldId) {
            super(ui);
            this.trainFieldId = trainFieldId;
        }

        @Override
        public PageModuleData<PhotoItem> request() throws Exception {
            return loadPage();
        }

        public PageModuleData<PhotoItem> loadPage() throws Exception {
            SchoolAdminImageListApi api = new SchoolAdminImageListApi(trainFieldId);
            return api.loadPhotos();
        }

        @Override
        public void onApiSuccess(PageModuleData<PhotoItem> itemPageModuleData) {
            showPage(itemPageModuleData);
        }

        public void showPage(PageModuleData<PhotoItem> itemPageModuleData) {
            PhotoListManagerImpl ui = get();
            if (ui != null) {
                if (!ui.ui.isFinishing()) {
                    ui.ui.showPhotoList(itemPageModuleData);
                }
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            PhotoListManagerImpl ui = get();
            if (ui != null) {
                if (!ui.ui.isFinishing()) {
                    ui.ui.onFailure();
                }
            }
        }
    }

    /**
     * Serves loadSchoolPhotos, and its API is TrainFieldImageListApi.listPhotos() with keyword,
     * page and limit.
     */
    private static class PhotoListForSchoolContext extends MarsBaseApiContext<PhotoListManagerImpl, PageModuleData<PhotoItem>> {
        private int page;
        private int limit;
        private String keyword;

        public PhotoListForSchoolContext(PhotoListManagerImpl ui, String keyword, int page, int limit) {
            super(ui);
            // Arguments arrive as (keyword, page, limit), the order TrainFieldImageListApi's
            // constructor takes in loadPage(). Page and limit are both int, so swapping them at
            // either end would compile silently.
            this.limit = limit;
            this.page = page;
            this.keyword = keyword;
        }

        @Override
        public PageModuleData<PhotoItem> request() throws Exception {
            return loadPage();
        }

        public PageModuleData<PhotoItem> loadPage() throws Exception {
            TrainFieldImageListApi api = new TrainFieldImageListApi(keyword, page, limit);
            return api.listPhotos();
        }

        @Override
        public void onApiSuccess(PageModuleData<PhotoItem> itemPageModuleData) {
            showPage(itemPageModuleData);
        }

        public void showPage(PageModuleData<PhotoItem> itemPageModuleData) {
            PhotoListManagerImpl ui = get();
            if (ui != null) {
                // All three list contexts use showPhotoList, so this callback alone does not tell
                // the UI which source produced the page.
                if (!ui.ui.isFinishing()) {
                    ui.ui.showPhotoList(itemPageModuleData);
                }
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            PhotoListManagerImpl ui = get();
            if (ui != null) {
                if (!ui.ui.isFinishing()) {
                    ui.ui.onFailure();
                }
            }
        }
    }

    /**
     * The coach's own photo search has the same shape as the school context but calls
     * CoachImageListApi.
     */
    private static class PhotoListForCoachContext extends MarsBaseApiContext<PhotoListManagerImpl, PageModuleData<PhotoItem>> {

        private int page;
        private int limit;
        private String keyword;

        public PhotoListForCoachContext(PhotoListManagerImpl ui, String keyword, int page, int limit) {
            super(ui);
            this.limit = limit;
            this.page = page;
            this.keyword = keyword;
        }

        @Override
        public PageModuleData<PhotoItem> request() throws Exception {
            return loadPage();
        }

        public PageModuleData<PhotoItem> loadPage() throws Exception {
            CoachImageListApi api = new CoachImageListApi(keyword, page, limit);
            return api.listPhotos();
        }

        @Override
        public void onApiSuccess(PageModuleData<PhotoItem> itemPageModuleData) {
            showPage(itemPageModuleData);
        }

        public void showPage(PageModuleData<PhotoItem> itemPageModuleData) {
            PhotoListManagerImpl ui = get();
            if (ui != null) {
                if (!ui.ui.isFinishing()) {
                    ui.ui.showPhotoList(itemPageModuleData);
                }
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            PhotoListManagerImpl ui = get();
            if (ui != null) {
                if (!ui.ui.isFinishing()) {
                    ui.ui.onFailure();
                }
            }
        }
    }
}
