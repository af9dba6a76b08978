/*
 * Binds a saved route to its list row and switches the row between two control sets according to
 * MyLineModel.editMode. That flag is read from the class rather than from the bound model, so it
 * applies to every row alike. In edit mode the delete and edit buttons are wired. Otherwise,
 * tapping the row opens the exam simulator after a GPS check, and the more button opens a menu
 * with preview, edit and delete. Deletion is never done here: it is handed to the
 * OnLineActionListener that the host registers.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.presenter

import android.view.View
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.refactor.Subject
import cn.callalin.android.mars.refactor.business.exam.listener.ChargeModeClickedListener
import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.activity.ExamSimulatorActivity
import cn.callalin.android.mars.refactor.business.voice.mockexam.ManageLinesConstant
import cn.callalin.android.mars.refactor.business.voice.mockexam.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.LineEditActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.LinePreviewActivity
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.http.VoiceBroadcastRouteApi
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.location.GpsManager
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.MyLineModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.view.MyLineView
import cn.callalin.android.mars.runInBackgroundWithError
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.view.singlechoosedialog.SingleChooseDialogFragment
import cn.callalin.android.ui.framework.mvp.BasePresenter
import json.GsonUtils
import org.jetbrains.anko.onClick

class MyLinePresenter(view: MyLineView) : BasePresenter<MyLineView, MyLineModel>(view) {

    private var listener: OnLineActionListener? = null

    override fun bind(model: MyLineModel?) {
        renderLine(model)
    }

    fun renderLine(model: MyLineModel?) {
        if (model == null) {
            return
        }
        view.title.text = model.routeName
        // INVISIBLE keeps the row's layout stable whether or not the route is marked frequent.
        if (model.isFrequent) {
            view.usualUseView.visibility = View.VISIBLE
        } else {
            view.usualUseView.visibility = View.INVISIBLE
        }
        if (MyLineModel.editMode) {
            view.showEditControls()
            view.delete.onClick {
                listener?.onDelete(model)
            }
            view.edit.onClick {
                LineEditActivity.start(view.context, model.routeId)
            }
        } else {
            view.showNormalControls()
            // editMode is checked again at tap time because the flag is shared and can change
            // after this row was bound; if checkGps returns false nothing is launched.
            view.onClick {
                if (GpsManager.instance.checkGps(view.context)) {
                    if (!MyLineModel.editMode) {
                        ExamSimulatorActivity.launchById(view.context, model.routeId)
                        // Any subject other than Subject.TWO is logged under the subject-three
                        // event name.
                        MarsUtils.onEvent(if (SubjectManager.instance.currentSubject == Subject.TWO) "线路-科二模拟考试" else "线路-科三模拟考试")
                    }
                }
            }
            view.more.onClick {
                // The menu list is fetched again in the title match below, and the choice is made
                // by comparing titles, not positions.
                SingleChooseDialogFragment.newInstance(ManageLinesConstant.getMenuItems())
                        .setChargeModeClickedListener(object : ChargeModeClickedListener {
                            override fun onChargeTypeClicked(position: Int) {
                            }

                            override fun onChargeModeTitleClicked(title: String?) {
                                // The dialog reports the chosen title, matched against the menu
                                // items 0, 1 and 2 in that order: preview, edit, delete. A title
                                // matching none of them does nothing, and the position callback is
                                // ignored.
                                when (title) {
                                    ManageLinesConstant.getMenuItems()[0].title -> {
                                        // Fetches the full route in the background, converts it to
                                        // UploadRouteModel and hands it to the preview screen as a
                                        // Gson JSON string; a null result opens nothing, and a
                                        // failure shows the error message as a toast.
                                        runInBackgroundWithError(
                                                { VoiceBroadcastRouteApi().viewRoute(model.routeId) },
                                                {
                                                    if (it != null) {
                                                        val route = UploadRouteModel.from(it)
                                                        LinePreviewActivity.start(view.context, GsonUtils.getGson().toJson(route))
                                                    }
                                                },
                                                { _, msg ->
                                                    ToastUtils.showToast(msg)
                                                },
                                                true,
                                                false)
                                    }
                                    ManageLinesConstant.getMenuItems()[1].title -> {
                                        LineEditActivity.start(view.context, model.routeId)
                                    }
                                    ManageLinesConstant.getMenuItems()[2].title -> {
                                        listener?.onDelete(model)
                                    }
                                }
                            }
                        })
                        .showDialog()
            }
        }
    }

    /**
     * Passing null detaches the listener, after which delete taps do nothing.
     */
    fun setOnLineActionListener(listener: OnLineActionListener?) {
        this.listener = listener
    }

    /**
     * Implemented by the host to remove a route; both the edit-mode delete button and the menu's
     * delete item call it with the row's model.
     */
    interface OnLineActionListener {
        fun onDelete(model: MyLineModel)
    }
}
