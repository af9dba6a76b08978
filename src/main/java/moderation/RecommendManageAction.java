/*
 * Manage action, type 4, that edits a topic's recommendation entries. execute runs a
 * RecommendFetchRunnable, and showRecommendDialog then wraps the fetched items and opens an
 * ItemListDialog with this object as its edit listener. When the dialog reports edits,
 * onItemsEdited shows a loading dialog and runs a RecommendUpdateRunnable with the new list. Each
 * step looks up the current activity and stops quietly when there is none.
 */
package moderation;

import android.app.Activity;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.core.api.data.manager.RecommendListJsonData;
import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocationData;
import cn.callalin.android.saturn.core.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import recommend.RecommendWrapper;

/**
 * 修改推荐的manage动作
 */
public class RecommendManageAction extends ManageAction implements ItemListDialog.RecommendEditListener<RecommendListJsonData> {

    final long topicId;
    final PageLocationData pageLocation;
    /**
     * Null until setCallback is called. Callers read it through getCallback.
     */
    private ResultCallback callback;

    public RecommendManageAction(long topicId, int attr, PageLocationData pageLocation) {
        super(attr);
        this.topicId = topicId;
        this.pageLocation = pageLocation;
    }

    @Override
    public String getActionTitle() {
        return "修改推荐";
    }

    @Override
    public int getActionType() {
        return 4;
    }

    /**
     * Shows a loading dialog, then fetches recommendations through CallalinConfig.execute. With no
     * current activity it returns at once, so no dialog is left open.
     */
    @Override
    public void execute() {
        final Activity currentActivity = CallalinConfig.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(currentActivity);
        loadingDialog.showLoading("载入推荐中...");
        CallalinConfig.execute(new RecommendFetchRunnable(this, loadingDialog));
    }

    /**
     * A null or empty list still opens the dialog, with no items. The activity is looked up again
     * here rather than reused, because the current one can change or disappear while the fetch
     * runs.
     */
    void showRecommendDialog(List<RecommendListJsonData> list) {
        List<RecommendWrapper<RecommendListJsonData>> itemList = new ArrayList<RecommendWrapper<RecommendListJsonData>>();
        if (CollectionUtils.isNotEmpty(list)) {
            for (RecommendListJsonData item : list) {
                // Each wrapper keeps the raw item together with its product and its hot flag.
                itemList.add(new RecommendWrapper<RecommendListJsonData>(item, item.getProduct(), item.isHot()));
            }
        }
        Activity currentActivity = CallalinConfig.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        ItemListDialog<RecommendListJsonData> manageDialog = new ItemListDialog<RecommendListJsonData>(currentActivity);
        manageDialog.setEditListener(this);
        manageDialog.setItems(itemList);
        manageDialog.show();
    }

    @Override
    public void onItemsLoaded(List<RecommendWrapper<RecommendListJsonData>> itemList) {
    }

    @Override
    public boolean onItemSelected(RecommendWrapper<RecommendListJsonData> item) {
        return false;
    }

    /**
     * Only itemList, the edited list, goes to the update. oldItemList is not used. If there is no
     * current activity, no dialog is shown and no update runs.
     */
    @Override
    public void onItemsEdited(final List<RecommendWrapper<RecommendListJsonData>> oldItemList,
                              final List<RecommendWrapper<RecommendListJsonData>> itemList) {
        final Activity currentActivity = CallalinConfig.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(currentActivity);
        loadingDialog.showLoading("修改中...");
        CallalinConfig.execute(new RecommendUpdateRunnable(this, itemList, loadingDialog));
    }

    public interface ResultCallback {
        void onSuccess();

        void onFail();
    }

    public ResultCallback getCallback() {
        return callback;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
