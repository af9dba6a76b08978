/*
 * Loads one page of environment images for a school, a training field or a coach, and reports it
 * to an EnvironmentUI. Each load builds a RequestEnvironmentApiContext that holds the type, id,
 * page and limit, and hands it to ApiExecutor. The context's request() picks the image-list API by
 * type. Its success path passes the page to showPage, and its failure path calls showLoadError.
 * Both callbacks reach the UI through the manager returned by get(), and they skip the UI when
 * that manager is null or the UI is finishing.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school;

import cn.callalin.android.core.api.async.ApiExecutor;

import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.model.EnvironmentItemEntity;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.http.CoachImageListApi;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.http.JiaXiaoImageList2Api;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.http.TrainFieldImageListApi;

public class EnvironmentManagerImpl implements EnvironmentManager {

    private EnvironmentUI environmentUi;

    public EnvironmentManagerImpl(EnvironmentUI ui) {
        this.environmentUi = ui;
    }

    @Override
    public void loadPage(EnvironmentType type, long id, int page) {
        // The default page size is 30. For example, loadPage(COACH, 7, 2) becomes
        // loadPageWithLimit(COACH, 7, 2, 30), which then requests CoachImageListApi(7, 2, 30).
        loadPageWithLimit(type, id, page, 30);
    }

    @Override
    public void loadPageWithLimit(EnvironmentType type, long id, int page, int limit) {
        ApiExecutor.execute(new RequestEnvironmentApiContext(this, type, id, page, limit));
    }


    private static final class RequestEnvironmentApiContext extends MarsBaseApiContext<EnvironmentManagerImpl, PageModuleData<EnvironmentItemEntity>> {

        private EnvironmentType type;
        private long id;
        private int page;
        private int limit;

        public RequestEnvironmentApiContext(EnvironmentManagerImpl libs, EnvironmentType type, long id, int page, int limit) {
            super(libs);
            this.type = type;
            this.id = id;
            this.page = page;
            this.limit = limit;
        }

        @Override
        public PageModuleData<EnvironmentItemEntity> request() throws Exception {
            return fetchPage();
        }

        @Override
        public void onApiSuccess(PageModuleData<EnvironmentItemEntity> data) {
            onPageLoaded(data);
        }

        @Override
        public void onApiFailure(Exception exception) {
            // The base failure handling runs first, and the UI error is shown on top of it.
            super.onApiFailure(exception);
            EnvironmentManagerImpl agent = get();
            if (agent != null && !agent.environmentUi.isFinishing()) {
                agent.environmentUi.showLoadError();
            }
        }

        public PageModuleData<EnvironmentItemEntity> fetchPage() throws Exception {
            // The branches are tried in order. A type that matches none of the three gets an empty
            // PageModuleData, and no request is made.
            if (type.equals(EnvironmentType.SCHOOL)) {
                return new JiaXiaoImageList2Api(id, page, limit).fetchImageList();
            } else if (type.equals(EnvironmentType.TRAIN_FIELD)) {
                return new TrainFieldImageListApi(id, page, limit).fetchImageList();
            } else if (type.equals(EnvironmentType.COACH)) {
                return new CoachImageListApi(id, page, limit).fetchImageList();
            } else {
                return new PageModuleData<EnvironmentItemEntity>();
            }
        }

        /**
         * Shares the guard used on failure, so a closed screen or a missing manager drops the
         * loaded page silently.
         */
        public void onPageLoaded(PageModuleData<EnvironmentItemEntity> data) {
            EnvironmentManagerImpl agent = get();
            if (agent != null && !agent.environmentUi.isFinishing()) {
                agent.environmentUi.showPage(data);
            }

        }

    }
}
