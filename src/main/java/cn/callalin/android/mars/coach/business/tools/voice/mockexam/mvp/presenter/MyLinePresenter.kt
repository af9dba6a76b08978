/*
 * Binds a saved line into a list row in normal mode. The title and frequent marker are set the
 * same way as in the edit variant. Tapping the row starts an exam simulation for the route, but
 * only after the GPS check passes and location permission is requested. The "more" button opens a
 * three-option chooser. Preview fetches the route from the server, converts it to an upload model
 * and hands it to the preview screen as JSON. Edit opens the editor directly, and delete is
 * forwarded to the listener.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.presenter

import android.Manifest
import android.view.View

import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.exam.listener.ChargeModeClickedListener
import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.activity.ExamSimulatorActivity
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.LineEditActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.LinePreviewActivity
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.adapter.LineAdapter
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.http.VoiceBroadcastRouteApi
import cn.callalin.android.mars.coach.business.tools.voice.route.location.GpsManager
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.MyLineModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.view.MyLineView
import cn.callalin.android.mars.common.dialog.singlechoosedialog.SingleChooseDialogFragment
import cn.callalin.android.mars.common.dialog.singlechoosedialog.SingleChooseItemModel
import cn.callalin.android.mars.common.util.JsonUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.request
import cn.callalin.android.mars.core.permission.MarsPermissionUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

import org.jetbrains.anko.onClick

/**
 * 线路列表Item Presenter
 *
 */
class MyLinePresenter(view: MyLineView) : BasePresenter<MyLineView, MyLineModel>(view) {

    private var listener: LineAdapter.OnLineActionListener? = null

    override fun bind(model: MyLineModel?) {
        bindLineModel(model)
    }

    private fun bindLineModel(data: MyLineModel?) {
        data?.let { model ->
            view.title.text = model.routeName
            if (model.isFrequent) {
                view.usualUseView.visibility = View.VISIBLE
            } else {
                view.usualUseView.visibility = View.INVISIBLE
            }
            view.showNormalControls()
            // If checkGps returns false, nothing happens. Otherwise, the simulator launch is
            // passed as a Runnable to requestPermission.
            view.onClick {
                if (GpsManager.getInstance().checkGps(view.context)) {
                    if (MarsPermissionUtils.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, "您未开启位置权限，无法使用此功能", Runnable {
                                ExamSimulatorActivity.launchById(view.context, model.routeId)
                            })) {
                        // The event is logged only when requestPermission returns true. Its label
                        // depends on whether the current subject is Subject.TWO.
                        MarsUtils.onEvent(if (SubjectManager.getSubject() == Subject.TWO) "线路-科二模拟考试" else "线路-科三模拟考试")
                    }
                }

            }
            view.more.onClick {
                // The options are built in the order preview, edit, delete. The handler below
                // compares the clicked title against list[0], list[1] and list[2], so renaming or
                // reordering entries here changes which action runs.
                val list = arrayListOf<SingleChooseItemModel?>(SingleChooseItemModel("预览地图", null), SingleChooseItemModel("编辑线路", null), SingleChooseItemModel("删除线路", null))
                SingleChooseDialogFragment.newInstance(list).setListener(object : ChargeModeClickedListener {
                    override fun onModeTitleClicked(title: String?) {
                        // Matching is by title text, not position. A title that matches none of
                        // the three does nothing.
                        when (title) {
                            // The first lambda fetches the route by id. On success, a null route
                            // is silently ignored. On failure, the returned message is shown as a
                            // toast.
                            list[0]!!.title -> this@MyLinePresenter.request({
                                VoiceBroadcastRouteApi().viewRoute(model.routeId)
                            }, { route ->
                                if (route != null) {
                                    // The route is converted to the upload model before
                                    // serialization, because the preview screen receives it as a
                                    // JSON string.
                                    val uploadRouteModel = UploadRouteModel.from(route)
                                    LinePreviewActivity.launch(view.context, JsonUtils.getJson().toJson(uploadRouteModel))
                                }
                            }, { _, msg ->
                                ToastUtils.showToast(msg)
                            }, true, false)
                            list[1]!!.title -> {
                                LineEditActivity.launch(view.context, model.routeId)
                            }
                            list[2]!!.title -> {
                                // With no listener set, choosing delete has no effect.
                                listener?.onLineAction(model)
                            }
                        }
                    }

                    override fun onModeClicked(mode: Int) {
                    }

                }).showDialog()
            }
        }
    }

    /**
     * Both the delete option and its listener call run only if this was set before the user picks
     * delete.
     */
    fun setOnLineActionListener(listener: LineAdapter.OnLineActionListener?) {
        this.listener = listener
    }
}
