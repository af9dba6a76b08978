/*
 * Hosts a map screen for recording a driving route and saving it to the server. The route's name
 * and light settings arrive as an UploadRouteModel argument set by newInstance. onStartLoading
 * fills the voice grid from a background fetch. saveLine merges the argument fields into the
 * presenter's upload model, snapshots the map, uploads the image and creates the route. Success
 * speaks a confirmation, shows a dialog, may post a points event and finishes the activity; each
 * failure re-enables location and reports the error. findCachedView memoises view lookups by id
 * until onDestroyView clears them.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.fragment

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import jifen.EventBus

import android.os.Bundle
import android.view.View

import cn.callalin.android.core.api.ImageUploadResult
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.jifen.lib.data.JifenEvent
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.mocks.activity.MocksExamDetailActivity
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.http.LineApi
import cn.callalin.android.mars.coach.business.tools.voice.route.http.LineCacheApi
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.VoiceGridModel
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.shareUrl
import cn.callalin.android.mars.core.kt.runInBackground
import cn.callalin.android.mars.core.kt.runWithErrorCallback
import cn.callalin.android.mars.core.util.MarsImageUploader

import com.baidu.mapapi.map.BaiduMap

import java.util.HashMap

class PickLineMapFragment : MapFragment() {

    /**
     * Holds the user-entered name and light settings; saveLine dereferences it with !!, so the
     * fragment must be built through newInstance.
     */
    private var routeModel: UploadRouteModel? = null

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        // Stays null when there are no arguments or the key is absent.
        routeModel = arguments?.getSerializable(EXTRA_ROUTE_MODEL) as UploadRouteModel?
        super.onInflated(view, savedInstanceState)
    }

    override fun onStartLoading() {
        runInBackground({
            LineCacheApi().getVoiceList(SubjectManager.loadSubject().voicePackageId)
        }, { list ->
            if (CollectionUtils.isNotEmpty(list) && isAdded) {
                setVoiceGridModel(VoiceGridModel().apply {
                    this.itemModelList = list
                })
            }
        })
    }

    private fun postJifenEvent(instructionSize: Int, distance: Double) {
        // Posts only with at least 8 instructions and a distance of 1000 or more: 8 and 1200
        // posts, 7 and 5000 does not, 8 and 999.5 does not.
        if (instructionSize >= 8 && !(distance < 1000)) {
            val jifenEvent = JifenEvent()
            jifenEvent.eventName = "jlbdxjmnxl"
            EventBus.getInstance().postEvent(jifenEvent)
        }
    }

    /**
     * The negative button shares a link built from routeId and the subject's short name; the
     * positive button opens the route detail in the current activity. Each button also logs an
     * analytics event.
     */
    private fun showDialog(routeModel: RouteModel) {
        MarsAlertDialog.Builder()
                .setContent("您可以查看已创建的线路。亦可分享给其他教练，分享后将会直接同步给该教练")
                .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                .setNegativeButtonText2("立即分享")
                .setCancelListener(MarsAlertDialog.ButtonClickListener {
                    val url = "https://share.example/route/index.html?id=" + routeModel.routeId
                    shareUrl(url, "我创建了一条" + SubjectManager.loadSubject().shortName + "模拟考试路线，来一起使用吧！",
                            "无需自己编辑，直接使用"+ SubjectManager.loadSubject().shortName+"模考线路，简单又省力")
                    MarsUtils.onEvent("模考线路-立即分享-" + SubjectManager.loadSubject().shortName + "成功新建线路弹窗")
                })
                .setPositiveButtonText("立即查看")
                .setPositiveListener(MarsAlertDialog.ButtonClickListener {
                    MocksExamDetailActivity.start(CallalinConfig.getCurrentActivity(), routeModel)
                    MarsUtils.onEvent("模考线路-立即查看-" + SubjectManager.loadSubject().shortName + "成功新建线路弹窗")
                })
                .build()
                .showDialog()
    }

    /**
     * Created lazily on the first lookup; maps a view id to its view.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun findCachedView(layout: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var result = viewCache!![layout]
        // A null entry is looked up again on the next call, so a missing view is retried rather
        // than cached for good.
        if (result == null) {
            // Returns null without caching when the fragment currently has no view hierarchy.
            val view = view ?: return null
            result = view.findViewById(layout)
            viewCache!![layout] = result
        }
        return result
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super drops references to the destroyed views, so a recreated view never
        // reuses stale ones.
        clearViewCache()
    }

    companion object {

        const val EXTRA_ROUTE_MODEL = "__extra_route_model__"

        fun newInstance(routeModel: UploadRouteModel): PickLineMapFragment {
            val arguments = Bundle()
            arguments.putSerializable(EXTRA_ROUTE_MODEL, routeModel)

            return PickLineMapFragment().apply {
                this.arguments = arguments
            }
        }
    }

    fun saveLine() {
        // Subject.TWO gets the subject-two label; every other subject falls to the subject-three
        // label.
        when (SubjectManager.loadSubject()) {
            Subject.TWO -> MarsUtils.onEvent("保存-采集线路科二-科目二模拟考试")
            else -> MarsUtils.onEvent("保存-采集线路科三-科目三模拟考试")
        }
        val routeModel = presenter.getUploadModel()
        // With no instructions the user only hears a spoken prompt; no snapshot or upload happens.
        if (CollectionUtils.isEmpty(routeModel.lineModelList)) {

            TextReaderManager.speakMessage("请至少添加一个指令后保存")

        } else {
            // The subject comes from the current SubjectManager value; the name and light fields
            // come from the argument model.
            routeModel.subject = SubjectManager.loadSubject().subject
            routeModel.routeName = this.routeModel!!.routeName

            routeModel.lightType = this.routeModel!!.lightType
            routeModel.lightVoiceId = this.routeModel!!.lightVoiceId

            // The snapshot is delivered asynchronously; a null bitmap counts as a failed save.
            takeSnapshot(BaiduMap.SnapshotReadyCallback { bitmap ->
                if (bitmap != null) {
                    runWithErrorCallback({
                        // The upload runs inside runWithErrorCallback; a blank URL returns null,
                        // which the result callback treats as failure instead of creating the
                        // route.
                        val imageUploadResult: ImageUploadResult = MarsImageUploader.getInstance(MarsImageUploader.Bucket.WATER_MARK_BUCKET).uploadBitmap(bitmap)
                        if (StringUtils.isNotEmpty(imageUploadResult.url)) {
                            routeModel.previewImageUrl = imageUploadResult.url
                            val model : RouteModel?  = LineApi().createRoute(routeModel)
                            model
                        } else {
                            null
                        }
                    }, { data ->
                        if (data != null) {
                            TextReaderManager.speakMessage("线路保存成功")
                            // The dialog is posted 500 ms later, while the points event and finish
                            // run at once.
                            ToastUtils.postDelayed(Runnable {
                                showDialog(data)
                            }, 500)

                            postJifenEvent(data.instructionList.size, routeModel.distance)

                            activity?.finish()
                        } else {
                            // Reached when the upload URL was empty or createRoute returned null.
                            enableLocation()
                            TextReaderManager.speakMessage("线路保存失败，请稍后再试")
                        }
                    }, { _, message ->
                        enableLocation()
                        // Thrown errors show their message as a toast rather than the spoken
                        // failure.
                        ToastUtils.showToast(message)
                    }, true, false, "正在保存...")
                } else {
                    enableLocation()
                    TextReaderManager.speakMessage("线路保存失败，请稍后再试")
                }
            })
        }
    }
}
