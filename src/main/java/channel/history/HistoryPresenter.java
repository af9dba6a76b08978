package channel.history;

import cn.callalin.android.core.config.CallalinConfig;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryPresenter {
    public final HistoryResultView view;

    public HistoryPresenter(@NotNull HistoryResultView iView) {
        Intrinsics.checkNotNullParameter(iView, "iView");
        this.view = iView;
    }


    /**
     * Returns at once. The load runs through CallalinConfig.execute and reports back through the
     * view.
     */
    public final void loadData() {
        CallalinConfig.execute(new LoadHistoryTask(this));
    }

    public static final HistoryResultView getView(HistoryPresenter historyPresenter) {
        return historyPresenter.view;
    }
}
