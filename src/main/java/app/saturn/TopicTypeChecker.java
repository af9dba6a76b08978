package app.saturn;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import api.ApiBaseRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ProgressDialogs;
import cn.callalin.android.core.utils.ToastUtils;
import event.FavorNotifier;
import util.NameValuePair;

/**
 * The actions a topic-list row's menu (and a question's page) offers on its topic.
 */
public class TopicTypeChecker {
    public static final String PATH_CANCEL_FAVORITE = "/api/open/favorite/delete.htm";
    public static final String PATH_ADD_FAVORITE = "/api/open/favorite/create.htm";

    /**
     * Takes the topic out of the user's favourites on the community's server, with a progress
     * dialog over the activity (none when it is null), then a toast of the result; a change is
     * told to FavorNotifier's listeners.
     */
    public static void cancelFavorite(long topicId, Activity activity, String progressText,
                                      String successText, String failText) {
        changeFavorite(false, topicId, activity, progressText, successText, failText);
    }

    /** As cancelFavorite, adding the topic to the user's favourites. */
    public static void addFavorite(long topicId, Activity activity, String progressText,
                                   String successText, String failText) {
        changeFavorite(true, topicId, activity, progressText, successText, failText);
    }

    private static void changeFavorite(final boolean add, final long topicId, Activity activity, String progressText,
                                       final String successText, final String failText) {
        final ProgressDialog dialog = activity == null ? null : ProgressDialogs.show(activity, progressText);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                boolean changed;
                try {
                    changed = Boolean.TRUE.equals(new FavoriteApi().send(add ? PATH_ADD_FAVORITE : PATH_CANCEL_FAVORITE, topicId));
                } catch (Exception e) {
                    changed = false;
                }
                final boolean done = changed;
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (done) {
                            FavorNotifier.notifyFavor(topicId, add);
                        }
                        ToastUtils.showToast(done ? successText : failText);
                    }
                });
            }
        });
    }

    static class FavoriteApi extends ApiBaseRequest {
        Boolean send(String path, long topicId) throws Exception {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("topicId", String.valueOf(topicId)));
            return httpPost(path, params).getData(false);
        }
    }
}
