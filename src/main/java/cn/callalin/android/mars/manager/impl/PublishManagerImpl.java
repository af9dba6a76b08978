package cn.callalin.android.mars.manager.impl;

import cn.callalin.android.core.api.async.ApiExecutor;

import cn.callalin.android.mars.api.CourseCreateApi;
import cn.callalin.android.mars.api.CourseUpdateApi;
import cn.callalin.android.mars.api.TrainFieldPublishAdmissionsApi;
import cn.callalin.android.mars.api.pojo.TrainFieldCourseItem;
import cn.callalin.android.mars.callback.PublishCallback;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.manager.PublishManager;

/**
 * Sends a training field's recruiting info or course, and tells the callback how it went.
 */
public class PublishManagerImpl implements PublishManager {

    private PublishCallback callback;

    public PublishManagerImpl(PublishCallback callback) {
        this.callback = callback;
    }

    @Override
    public void publishRecruitInfo(final String name, final String type, final String price) {
        ApiExecutor.execute(new PublishApiContext(this) {
            @Override
            public Boolean request() throws Exception {
                TrainFieldPublishAdmissionsApi api = new TrainFieldPublishAdmissionsApi();
                api.setName(name);
                api.setType(type);
                api.setPrice(price);
                return api.request();
            }
        });
    }

    @Override
    public void addCourse(final TrainFieldCourseItem courseItem) {
        ApiExecutor.execute(new PublishApiContext(this) {
            @Override
            public Boolean request() throws Exception {
                CourseCreateApi api = new CourseCreateApi();
                api.setName(courseItem.getName());
                api.setType(courseItem.getType());
                api.setPrice(courseItem.getPrice());
                return api.request();
            }
        });
    }

    @Override
    public void updateCourse(final TrainFieldCourseItem courseItem) {
        ApiExecutor.execute(new PublishApiContext(this) {
            @Override
            public Boolean request() throws Exception {
                CourseUpdateApi api = new CourseUpdateApi();
                api.setId(courseItem.getId());
                api.setName(courseItem.getName());
                api.setType(courseItem.getType());
                api.setPrice(courseItem.getPrice());
                return api.request();
            }
        });
    }

    private abstract static class PublishApiContext extends MarsBaseApiContext<PublishManagerImpl, Boolean> {

        PublishApiContext(PublishManagerImpl instance) {
            super(instance);
        }

        private PublishCallback callback() {
            PublishManagerImpl manager = get();
            return manager == null || manager.callback.isFinishing() ? null : manager.callback;
        }

        @Override
        public void onApiStarted() {
            super.onApiStarted();
            if (callback() != null) {
                callback().onPublishStart();
            }
        }

        @Override
        public void onApiSuccess(Boolean result) {
            if (callback() != null) {
                callback().onSuccess(result);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            if (callback() != null) {
                callback().onFailure();
            }
        }

        @Override
        public void onApiFinished() {
            super.onApiFinished();
            if (callback() != null) {
                callback().onPublishEnd();
            }
        }
    }
}
