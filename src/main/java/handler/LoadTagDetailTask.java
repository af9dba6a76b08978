package handler;

import android.view.View;

import callback.DataCallback2;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.core.topiclist.activity.TagDetailActivity;
import cn.callalin.android.saturn.core.topiclist.data.model.TagDetailResponse;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import fragments.BaseTagFragment;
import request.TagDetailRequestBuilder;

/**
 * Loads the tag that a tag's detail page shows; then, on the main thread, puts up its title,
 * subscription state and topic list, or a cover that reloads when tapped if loading failed.
 */
public class LoadTagDetailTask implements Runnable {
    public final TagDetailActivity activity;
    public final BaseTagFragment.ReloadListener reloadListener;

    public LoadTagDetailTask(TagDetailActivity activity, BaseTagFragment.ReloadListener reloadListener) {
        this.activity = activity;
        this.reloadListener = reloadListener;
    }

    @Override
    public void run() {
        ToastUtils.post(new ShowProgress(activity, true));
        new TagDetailRequestBuilder().setTagId(TagDetailActivity.getParams(activity).getTagId())
                .setDataCallback(new TagDetailLoaded(this)).build().send();
    }

    public static class ShowProgress implements Runnable {
        public final TagDetailActivity activity;
        public final boolean show;

        public ShowProgress(TagDetailActivity activity, boolean show) {
            this.activity = activity;
            this.show = show;
        }

        @Override
        public void run() {
            TagDetailActivity.getProgressView(activity).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public static class TagDetailLoaded implements DataCallback2<TagDetailResponse> {
        public final LoadTagDetailTask task;

        public TagDetailLoaded(LoadTagDetailTask task) {
            this.task = task;
        }

        @Override
        public void onData(TagDetailResponse response) {
            if (response.getData() == null) {
                onError(null);
                return;
            }
            TagDetailActivity activity = task.activity;
            new ShowProgress(activity, false).run();
            TagDetailActivity.getCoverMask(activity).setVisibility(View.GONE);
            TagDetailActivity.setTagDetailJsonData(activity, response.getData());
            TagDetailActivity.refreshTitle(activity);
            TagDetailActivity.refreshSubscribeState(activity);
            TagDetailActivity.loadFragment(activity);
        }

        @Override
        public void onError(RequestException e) {
            new ShowProgress(task.activity, false).run();
            View coverMask = TagDetailActivity.getCoverMask(task.activity);
            coverMask.setVisibility(View.VISIBLE);
            coverMask.setOnClickListener(new ReloadClickListener(task.reloadListener));
        }
    }

    public static class ReloadClickListener implements View.OnClickListener {
        public final BaseTagFragment.ReloadListener reloadListener;

        public ReloadClickListener(BaseTagFragment.ReloadListener reloadListener) {
            this.reloadListener = reloadListener;
        }

        @Override
        public void onClick(View v) {
            reloadListener.onReload();
        }
    }
}
