/*
 * Fetches the shuttle bus line and hands it to the view. Each bind with a non-null model starts a
 * fresh request, and loadData fetches on CallalinConfig's executor, then posts the result back
 * through ToastUtils.post before touching the view.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import app.presenter.BasePresenter2
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.main.mvp.model.SchoolBusModel
import cn.callalin.android.mars.coach.business.main.mvp.view.SchoolBusView
import cn.callalin.android.mars.coach.business.microschool.coach.http.SchoolBusApi
import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.core.utils.ToastUtils

class SchoolBusPresenter(view: SchoolBusView) :
    BasePresenter2<SchoolBusView, SchoolBusModel>(view) {

    /**
     * The request runs on CallalinConfig's executor. Any exception is swallowed by runCatching,
     * leaving the view unchanged.
     */
    fun loadData() {
        CallalinConfig.execute {
            runCatching {
                val busLine = SchoolBusApi().shuttleBusLine
                ToastUtils.post {
                    // The view is updated only while its activity is neither finished nor
                    // destroyed, so a result that arrives after the page closes is dropped.
                    ActivityUtils.getActivity(view)?.let {
                        if (!ActivityUtils.isFinishedOrDestroyed(it)) {
                            view.setData2View(
                                busLine
                            )
                        }
                    }
                }
            }
        }
    }

    override fun bind(model: SchoolBusModel?) {
        model ?: return
        loadData()

        // After every bind the item is laid out full width with a height of 0.
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0
        )
    }

}
