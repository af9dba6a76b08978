package ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

import app.saturn.AskTypeChecker;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailParams;
import cn.callalin.android.saturn.core.topiclist.mvp.model.HotListTitleModel;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import navigation.ChannelHistoryStore;
import topic.TopicListBuilder;

/**
 * A dialog that lists the questions of a hot tab section under its title; a tap opens one.
 */
public class ItemListDialog {

    /** Loads the section's questions, then shows them over the current activity. */
    public static void show(final HotListTitleModel titleModel) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final List<TopicItemViewModel> rows = new TopicListBuilder().loadTopics(new PageModel(PageModel.PageMode.CURSOR, 20),
                        "tagId=" + titleModel.getTagId() + "&topicType=" + AskTypeChecker.TYPE_ASK);
                if (rows == null) {
                    ToastUtils.showToast("网络异常");
                    return;
                }
                ToastUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        showRows(titleModel, rows);
                    }
                });
            }
        });
    }

    private static void showRows(HotListTitleModel titleModel, final List<TopicItemViewModel> rows) {
        Activity activity = CallalinConfig.getCurrentActivity();
        if (activity == null) {
            return;
        }
        String[] titles = new String[rows.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TopicListCommonViewModel) rows.get(i)).topicData.getTitle();
        }
        new AlertDialog.Builder(activity)
                .setTitle(titleModel.getTitle())
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        long topicId = ((TopicListCommonViewModel) rows.get(which)).topicData.getTopicId();
                        ChannelHistoryStore.openTopicDetail(new TopicDetailParams(topicId, 0L));
                    }
                })
                .show();
    }
}
