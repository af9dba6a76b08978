/*
 * Runs image requests for a photo screen off the main thread: each public method wraps its
 * arguments in a private context object and hands it to BackgroundExecutor. Each context's
 * request() makes one API call, then onApiSuccess or onApiFailure looks up the owning manager
 * through get() and forwards the result to ui, but only when get() returns the manager and ui is
 * not finishing. Three contexts fetch PhotoItem lists for a school, a coach or a training field,
 * and two send a delete or a create call whose Boolean goes back to the UI. Requests share no
 * state beyond the ui field, and no ordering between them is enforced here.
 */
package cn.callalin.android.mars.common.manager.impl;

import cn.callalin.android.mars.common.api.CoachImageCreateApi;
import cn.callalin.android.mars.common.api.CoachImageDeleteApi;
import cn.callalin.android.mars.common.api.CoachImageListApi;
import cn.callalin.android.mars.common.api.SchoolAdminImageCreateApi;
import cn.callalin.android.mars.common.api.SchoolAdminImageDeleteApi;
import cn.callalin.android.mars.common.api.SchoolAdminImageListApi;
import cn.callalin.android.mars.common.api.TrainFieldImageListApi;
import cn.callalin.android.mars.common.api.pojo.PhotoItem;
import cn.callalin.android.mars.common.manager.MarsManager;
import cn.callalin.android.mars.common.manager.PhotoListManager;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.common.uiinterface.PhotoListUI;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.core.api.page.PageModuleData;

import cn.callalin.android.core.config.BackgroundExecutor;

/**
 * Every request runs on BackgroundExecutor and reports back through the PhotoListUI given here. ui must
 * not be null, because the callbacks call it without a check.
 */
public class PhotoListManagerImpl implements PhotoListManager {
    /**
     * Read by every callback when it fires, not captured when the request starts, so replacing it
     * redirects the results of requests still in flight.
     */
    public PhotoListUI ui;

    public PhotoListManagerImpl(PhotoListUI ui) {
        this.ui = ui;
    }

    @Override
    public void addPhotoToList(String schoolId, int page, int limit) {
        // Fetches one page of training-field images for schoolId through TrainFieldImageListApi;
        // no local list is changed here, and the page reaches the UI through showPhotos or, on
        // failure, showEmpty.
        BackgroundExecutor.execute(new PhotoListForSchoolContext(this, schoolId, page, limit));
    }

    @Override
    public void removePhotoFromList(String coachId, int page, int limit) {
        // Fetches one page of the coach's images through CoachImageListApi; nothing is removed
        // here, and results go to the same showPhotos and showEmpty pair.
        BackgroundExecutor.execute(new PhotoListForCoachContext(this, coachId, page, limit));
    }

    @Override
    public void deletePhoto(long imageId) {
        // imageId is passed on as a training-field id and used only to list that field's images
        // with SchoolAdminImageListApi; no delete call is made on this path.
        BackgroundExecutor.execute(new PhotoListForSchoolAdminContext(this, imageId));
    }

    @Override
    public void setPhotoFavorite(long imageId, boolean isVenues) {
        // Sends a delete: isVenues selects the school-admin delete API, otherwise the current user
        // role decides which delete API runs.
        BackgroundExecutor.execute(new PhotoListDeleteImageContext(this, imageId, isVenues));
    }

    @Override
    public void savePhoto(String images, boolean isVenues, long venuesId) {
        // images goes unchanged as one string to the create API; venuesId is used only on the
        // school-admin path.
        BackgroundExecutor.execute(new SubmitImageContext(this, images, isVenues, venuesId));
    }

    /**
     * page and limit go straight to TrainFieldImageListApi with no range check here.
     */
    private static class PhotoListForSchoolContext extends MarsBaseApiContext<PhotoListManagerImpl, PageModuleData<PhotoItem>> {
        public int limit;
        public int page;
        public String schoolId;

        public PhotoListForSchoolContext(PhotoListManagerImpl photoItems, String schoolId, int page, int limit) {
            super(photoItems);
            this.limit = limit;
            this.page = page;
            this.schoolId = schoolId;
        }

        @Override
        public PageModuleData<PhotoItem> request() throws Exception {
            return new TrainFieldImageListApi(schoolId, page, limit).request();
        }

        @Override
        public void onApiSuccess(PageModuleData<PhotoItem> photoItems) {
            // get() may return null, so the manager is checked before ui is touched, and
            // isFinishing keeps a closing screen from being updated.
            PhotoListManagerImpl photoListManager = get();
            if (photoListManager != null && !photoListManager.ui.isFinishing()) {
                photoListManager.ui.showPhotos(photoItems);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            // Base failure handling runs first, then the list falls back to its empty state.
            super.onApiFailure(exception);
            PhotoListManagerImpl photoListManager = get();
            if (photoListManager != null && !photoListManager.ui.isFinishing()) {
                photoListManager.ui.showEmpty();
            }
        }
    }

    private static class PhotoListForCoachContext extends MarsBaseApiContext<PhotoListManagerImpl, PageModuleData<PhotoItem>> {
        public int limit;
        public int page;
        public String coachId;

        public PhotoListForCoachContext(PhotoListManagerImpl photoItems, String coachId, int page, int limit) {
            super(photoItems);
            this.limit = limit;
            this.page = page;
            this.coachId = coachId;
        }

        @Override
        public PageModuleData<PhotoItem> request() throws Exception {
            return new CoachImageListApi(coachId, page, limit).request();
        }

        @Override
        public void onApiSuccess(PageModuleData<PhotoItem> photoItems) {
            PhotoListManagerImpl photoListManager = get();
            if (photoListManager != null && !photoListManager.ui.isFinishing()) {
                photoListManager.ui.showPhotos(photoItems);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            PhotoListManagerImpl photoListManager = get();
            if (photoListManager != null && !photoListManager.ui.isFinishing()) {
                photoListManager.ui.showEmpty();
            }
        }
    }

    /**
     * Unlike the two page loaders above, this takes no page or limit, so SchoolAdminImageListApi
     * is called with the training-field id alone.
     */
    private static class PhotoListForSchoolAdminContext extends MarsBaseApiContext<PhotoListManagerImpl, PageModuleData<PhotoItem>> {
        public long trainFieldId;

        public PhotoListForSchoolAdminContext(PhotoListManagerImpl photoItems, long trainFieldId) {
            super(photoItems);
            this.trainFieldId = trainFieldId;
        }

        @Override
        public PageModuleData<PhotoItem> request() throws Exception {
            return new SchoolAdminImageListApi(trainFieldId).request();
        }

        @Override
        public void onApiSuccess(PageModuleData<PhotoItem> photoItems) {
            PhotoListManagerImpl photoListManager = get();
            if (photoListManager != null && !photoListManager.ui.isFinishing()) {
                photoListManager.ui.showPhotos(photoItems);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            PhotoListManagerImpl photoListManager = get();
            if (photoListManager != null && !photoListManager.ui.isFinishing()) {
                photoListManager.ui.showEmpty();
            }
        }
    }

    private static class PhotoListDeleteImageContext extends MarsBaseApiContext<PhotoListManagerImpl, Boolean> {
        public long id;
        public boolean schoolAdmin;

        public PhotoListDeleteImageContext(PhotoListManagerImpl obj, long id, boolean schoolAdmin) {
            super(obj);
            this.id = id;
            this.schoolAdmin = schoolAdmin;
        }

        @Override
        public Boolean request() throws Exception {
            // Example: schoolAdmin true deletes through SchoolAdminImageDeleteApi whatever the
            // role; schoolAdmin false with role COACH uses CoachImageDeleteApi; any other role
            // returns false with no network call, and that false still reaches onApiSuccess. The
            // role is read here, on the background thread, at request time.
            if (schoolAdmin) {
                return new SchoolAdminImageDeleteApi(id).request();
            } else if (UserRole.COACH.equals(MarsManager.getInstance().getUserRole())) {
                return new CoachImageDeleteApi(id).request();
            } else {
                return false;
            }
        }

        @Override
        public void onApiSuccess(Boolean result) {
            PhotoListManagerImpl photoListManager = get();
            if (photoListManager != null && !photoListManager.ui.isFinishing()) {
                // The Boolean from request() is forwarded as is, so a false from the no-role
                // branch and a false from the server look the same to the UI.
                photoListManager.ui.setRefreshing(result);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            PhotoListManagerImpl photoListManager = get();
            if (photoListManager != null && !photoListManager.ui.isFinishing()) {
                // A thrown delete also ends in showEmpty, the same state the list loaders use for
                // failure.
                photoListManager.ui.showEmpty();
            }
        }
    }

    private static class SubmitImageContext extends MarsBaseApiContext<PhotoListManagerImpl, Boolean> {
        public final String images;
        public final boolean schoolAdmin;
        public final long trainFieldId;

        public SubmitImageContext(PhotoListManagerImpl obj, String images, boolean schoolAdmin, long venuesId) {
            super(obj);
            this.images = images;
            this.schoolAdmin = schoolAdmin;
            this.trainFieldId = venuesId;
        }

        @Override
        public Boolean request() throws Exception {
            // Same role split as the delete: a school admin posts images with trainFieldId, a
            // coach posts images alone, and any other role gets false with no request sent.
            if (schoolAdmin) {
                return new SchoolAdminImageCreateApi(images, trainFieldId).request();
            } else if (UserRole.COACH.equals(MarsManager.getInstance().getUserRole())) {
                return new CoachImageCreateApi(images).request();
            } else {
                return false;
            }
        }

        @Override
        public void onApiSuccess(Boolean result) {
            PhotoListManagerImpl photoListManager = get();
            if (photoListManager != null && !photoListManager.ui.isFinishing()) {
                // The create result goes to setLoadingMore rather than to a list update.
                photoListManager.ui.setLoadingMore(result);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            PhotoListManagerImpl photoListManager = get();
            if (photoListManager != null && !photoListManager.ui.isFinishing()) {
                photoListManager.ui.showEmpty();
            }
        }
    }
}
