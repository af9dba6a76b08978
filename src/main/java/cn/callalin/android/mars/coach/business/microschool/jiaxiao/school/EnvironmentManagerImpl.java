/*
 * Fetches one page of environment images and passes the outcome to an EnvironmentUI. A request
 * builds a RequestEnvironmentApiContext, which carries the type, id, page and limit, and runs it
 * on BackgroundExecutor. Its request method picks the image-list API that matches the
 * EnvironmentType. The success or failure callback then looks up the owning manager and updates
 * the UI only if both the manager and the UI are still usable.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.EnvironmentItemEntity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.http.CoachImageListApi;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.http.JiaXiaoImageList2Api;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.http.TrainFieldImageListApi;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.core.api.page.PageModuleData;

import cn.callalin.android.core.config.BackgroundExecutor;

public class EnvironmentManagerImpl implements EnvironmentManager {

    /**
     * Receives every result and error. It is set once in the constructor.
     */
    public EnvironmentUI environmentUI;

    public EnvironmentManagerImpl(EnvironmentUI environmentUI) {
        this.environmentUI = environmentUI;
    }

    @Override
    public void requestEnvironment(EnvironmentType environmentType, long id, int page) {
        // Uses a default page size of 30. For example, requestEnvironment(COACH, 7, 2) becomes
        // requestEnvironmentWithLimit(COACH, 7, 2, 30).
        this.requestEnvironmentWithLimit(environmentType, id, page, 30);
    }

    @Override
    public void requestEnvironmentWithLimit(EnvironmentType environmentType, long id, int page, int limit) {
        // The request runs on BackgroundExecutor, so this returns at once.
        BackgroundExecutor.execute(new RequestEnvironmentApiContext(this, environmentType, id, page, limit));
    }


    /**
     * Static, so it holds the manager only through its base class, which get() reads back.
     */
    private static final class RequestEnvironmentApiContext
            extends MarsBaseApiContext<EnvironmentManagerImpl, PageModuleData<EnvironmentItemEntity>> {

        public EnvironmentType environmentType;
        public long id;
        public int page;
        public int limit;

        public RequestEnvironmentApiContext(EnvironmentManagerImpl raw,
                                            EnvironmentType environmentType,
                                            long id,
                                            int page,
                                            int limit) {
            super(raw);
            this.environmentType = environmentType;
            this.id = id;
            this.page = page;
            this.limit = limit;
        }

        @Override
        public void onApiSuccess(PageModuleData<EnvironmentItemEntity> data) {
            // get() can return null, so a missing manager or a finishing UI makes the result be
            // dropped.
            EnvironmentManagerImpl impl = get();
            if (impl != null && !impl.environmentUI.isFinishing()) {
                impl.environmentUI.showEnvironmentItems(data);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            // The base failure handling runs first. The UI error state is shown only under the
            // same conditions as on success.
            super.onApiFailure(exception);
            EnvironmentManagerImpl impl = get();
            if (impl != null && !impl.environmentUI.isFinishing()) {
                impl.environmentUI.showLoadError();
            }
        }

        /**
         * Chooses the API by type, and all three use the same id, page and limit.
         */
        @Override
        public PageModuleData<EnvironmentItemEntity> request() throws Exception {
            if (this.environmentType.equals(EnvironmentType.SCHOOL)) {
                return new JiaXiaoImageList2Api(id, page, limit).request();
            }
            if (this.environmentType.equals(EnvironmentType.TRAIN_FIELD)) {
                return new TrainFieldImageListApi(id, page, limit).request();
            }

            if (this.environmentType.equals(EnvironmentType.COACH)) {
                return new CoachImageListApi(id, page, limit).request();
            }

            // Used when no type above matches, so callers receive an empty page instead of an
            // exception.
            return new PageModuleData<>();
        }
    }
}
