/*
 * Decides whether a main page icon shows a red dot. A red-dot count request is made only for the
 * icon whose title matches the fixed string, and only while the shared hasNewAskPriceStudents flag
 * is already set. The request runs inside CallalinConfig.execute. A positive count is passed to
 * ToastUtils.post, which shows the dot and sets the flag. No code here hides the dot again.
 */
package cn.callalin.android.mars.refactor.business.explore;

import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.refactor.MarsVariableCollection;
import cn.callalin.android.mars.refactor.business.explore.mvp.model.MainPageIconModel;
import cn.callalin.android.mars.refactor.business.explore.mvp.view.MainIconView;
import cn.callalin.android.mars.refactor.business.offer.http.GetRedDotApi;

public class MainPageIconHelper {

    public static void updateIcon(final MainIconView iconView, MainPageIconModel iconModel) {
        // A null model does nothing, so callers need not check it.
        if (iconModel == null) {
            return;
        }
        if (isTargetTitle(iconModel.getTitle())
                && MarsVariableCollection.INSTANCE.getHasNewAskPriceStudents()) {
            showRedDot(iconView);
        }
    }

    public static boolean isTargetTitle(String title) {
        return "学员询价".equals(title);
    }

    private static void showRedDot(final MainIconView iconView) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                GetRedDotApi redDotApi = new GetRedDotApi();
                // A count of zero or less leaves the dot and the flag as they were.
                if (redDotApi.getRedDotCount() > 0) {
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            iconView.getRedDot().setVisibility(View.VISIBLE);
                            MarsVariableCollection.INSTANCE.setHasNewAskPriceStudents(true);
                        }
                    });
                }
            }
        });
    }
}
