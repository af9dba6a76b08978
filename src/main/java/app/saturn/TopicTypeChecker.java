package app.saturn;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import api.ApiBaseRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ProgressDialogs;
import cn.callalin.android.core.utils.ToastUtils;
import util.NameValuePair;

/**
 * The actions a topic-list row's menu offers on its topic.
 */
public class TopicTypeChecker {
    public static final String PATH_CANCEL_FAVORITE = "/api/open/favorite/delete.htm";

    /**
     * Takes the topic out of the user's favourites on the community's server, with a progress
     * dialog over the activity (none when it is null), then a toast of the result.
     */
    public static void cancelFavorite(final long topicId, Activity activity, String progressText,
                                      final String successText, final String failText) {
        final ProgressDialog dialog = activity == null ? null : ProgressDialogs.show(activity, progressText);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                boolean removed;
                try {
                    removed = Boolean.TRUE.equals(new FavoriteApi().cancel(topicId));
                } catch (Exception e) {
                    removed = false;
                }
                final boolean done = removed;
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtils.showToast(done ? successText : failText);
                    }
                });
            }
        });
    }

    static class FavoriteApi extends ApiBaseRequest {
        Boolean cancel(long topicId) throws Exception {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("topicId", String.valueOf(topicId)));
            return httpPost(PATH_CANCEL_FAVORITE, params).getData(false);
        }
    }
}
