package moderation;

import app.saturn.SaturnLog;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.core.api.data.manager.RecommendListJsonData;
import cn.callalin.android.saturn.core.ui.LoadingDialog;

import java.util.List;

/**
 * Loads the places the action's topic is recommended in, then opens the edit dialog with them; a
 * failed load shows its message and opens nothing.
 */
public class RecommendFetchRunnable implements Runnable {
    public final RecommendManageAction action;
    public final LoadingDialog loadingDialog;

    public RecommendFetchRunnable(RecommendManageAction action, LoadingDialog loadingDialog) {
        this.action = action;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void run() {
        try {
            final List<RecommendListJsonData> list = ModerationService.managerApi.getRecommendList(action.topicId);
            ToastUtils.post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                    action.showRecommendDialog(list);
                }
            });
        } catch (final Exception e) {
            SaturnLog.printError(e);
            ToastUtils.post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.showFailure(e.getMessage());
                }
            });
        }
    }
}
