/*
 * Background job started by HistoryPresenter.loadData. It runs a login check and posts the outcome
 * through HistoryResultTask. Then, if SaturnFacade's config has a data provider, it saves that
 * provider's data to SaturnCache.
 */
package channel.history;

import cn.callalin.android.core.utils.ToastUtils;

import login.LoginChecker;

import kotlin.jvm.internal.Intrinsics;

import app.saturn.bridge.SaturnFacade;

import store.SaturnCache;

public final class LoadHistoryTask implements Runnable {
    public final HistoryPresenter presenter;

    public LoadHistoryTask(HistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        boolean result = (new LoginChecker()).check();
        final boolean success = result;
        // Deliver the result on the main thread
        ToastUtils.post(new HistoryResultTask(this, success));

        SaturnFacade facade = SaturnFacade.getInstance();
        Intrinsics.checkNotNullExpressionValue(facade, "SaturnManager.getInstance()");
        // This step is skipped when no data provider is configured, and it runs only after the
        // result has already been posted.
        if (facade.getConfig().dataProvider != null) {
            SaturnFacade saturnFacade = SaturnFacade.getInstance();
            Intrinsics.checkNotNullExpressionValue(saturnFacade, "SaturnManager.getInstance()");
            SaturnCache.save(saturnFacade.getConfig().dataProvider.getData());
        }
    }
}
