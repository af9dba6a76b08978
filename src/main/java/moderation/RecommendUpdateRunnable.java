package moderation;

import app.saturn.SaturnLog;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.core.api.data.manager.RecommendListJsonData;
import cn.callalin.android.saturn.core.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import recommend.RecommendWrapper;

/**
 * Sends the edited recommendations of the action's topic (those dropped are removed), then tells
 * the action's callback, if any, whether that worked.
 */
public class RecommendUpdateRunnable implements Runnable {
    public final RecommendManageAction action;
    public final List<RecommendWrapper<RecommendListJsonData>> itemList;
    public final LoadingDialog loadingDialog;

    public RecommendUpdateRunnable(RecommendManageAction action, List<RecommendWrapper<RecommendListJsonData>> itemList,
                                   LoadingDialog loadingDialog) {
        this.action = action;
        this.itemList = itemList;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void run() {
        boolean success;
        try {
            List<RecommendListJsonData> kept = new ArrayList<>();
            for (RecommendWrapper<RecommendListJsonData> item : itemList) {
                item.getData().setHot(item.isHot());
                kept.add(item.getData());
            }
            ModerationService.managerApi.updateRecommends(action.topicId, kept, action.pageLocation);
            success = true;
        } catch (Exception e) {
            SaturnLog.printError(e);
            success = false;
        }
        final boolean updated = success;
        ToastUtils.post(new Runnable() {
            @Override
            public void run() {
                if (updated) {
                    loadingDialog.dismiss();
                } else {
                    loadingDialog.showFailure("修改失败");
                }
                RecommendManageAction.ResultCallback callback = action.getCallback();
                if (callback != null) {
                    if (updated) {
                        callback.onSuccess();
                    } else {
                        callback.onFail();
                    }
                }
            }
        });
    }
}
