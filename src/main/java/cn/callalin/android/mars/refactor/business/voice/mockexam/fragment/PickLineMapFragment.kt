/*
 * Records a route on the map and saves it to the server. The route name and light settings arrive
 * in a serialized model in the fragment arguments, which are read before the base class inflates.
 * Loading fills the voice grid with the built-in voices for the current subject. Saving takes the
 * instruction list from the presenter, copies the subject, name and light fields onto it, creates
 * the route in the background, and on success opens the exam simulator, may send the points event
 * and finishes the activity.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.fragment

import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.jifen.lib.JifenManager
import cn.callalin.android.jifen.lib.data.JifenEvent
import cn.callalin.android.mars.refactor.Subject
import cn.callalin.android.mars.refactor.business.voice.examsimulator.activity.ExamSimulatorActivity
import cn.callalin.android.mars.refactor.business.voice.mockexam.SubjectManager
import cn.callalin.android.mars.refactor.business.voice.mockexam.http.LineApi
import cn.callalin.android.mars.refactor.business.voice.mockexam.http.LineCacheApi
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.model.UploadRouteModel
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.model.VoiceGridModel
import cn.callalin.android.mars.refactor.business.voice.utils.VoiceUtils
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.util.MarsUtils

class PickLineMapFragment : MapFragment() {

    /**
     * Null until onInflated reads it from the arguments, and saveLine dereferences it, so the
     * fragment must be created through newInstance.
     */
    private var routeModel: UploadRouteModel? = null

    companion object {
        /**
         * The same key writes the model in newInstance and reads it back in onInflated.
         */
        val routeModelKey = "__extra_route_model__"

        fun newInstance(routeModel: UploadRouteModel): PickLineMapFragment {
            val bundle = Bundle()
            bundle.putSerializable(routeModelKey, routeModel)
            val fragment = PickLineMapFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        routeModel = arguments?.getSerializable(routeModelKey) as UploadRouteModel?
        super.onInflated(view, savedInstanceState)
    }

    override fun onStartLoading() {
        runInBackground(this,
                { LineCacheApi().listBuiltInVoices(SubjectManager.getInstance().currentSubject.id) },
                { list ->
                    if (CollectionUtils.isNotEmpty(list) && isAdded) {
                        val model = VoiceGridModel()
                        model.setItemModelList(list)
                        updateGrid(model)
                    }
                })
    }

    fun saveLine() {
        MarsUtils.onEvent(if (SubjectManager.getInstance().currentSubject == Subject.TWO) "保存-采集线路科二-科目二模拟考试" else "保存-采集线路科三-科目三模拟考试")
        val model = presenter.getUploadRouteModel()
        // With no instructions recorded, the user hears a spoken prompt and no request is sent.
        if (CollectionUtils.isEmpty(model.lineModelList)) {
            VoiceUtils.playText(textReader, "请至少添加一个指令后保存")
        } else {
            // Only the subject, name and light fields come from outside; instructions and distance
            // are already in the presenter's model.
            model.subject = SubjectManager.getInstance().currentSubject.subject
            model.routeName = routeModel!!.routeName
            model.lightType = routeModel!!.lightType
            model.lightVoiceId = routeModel!!.lightVoiceId
            runInBackground(this,
                    { LineApi().createRoute(model) },
                    { savedRoute ->
                        if (savedRoute != null) {
                            VoiceUtils.playText(textReader, "线路保存成功")
                            ExamSimulatorActivity.start(context, savedRoute)
                            // Uses the instruction count of the route returned by the server but
                            // the distance from the local model.
                            awardJifen(savedRoute.instructionList.size, model.distance)
                            activity?.finish()
                        } else
                            VoiceUtils.playText(textReader, "线路保存失败，请稍后再试")
                    }, true, false, "正在保存...")
        }
    }

    // Sends the points event for a route with at least 8 instructions and a distance of at least 1000
    private fun awardJifen(instructionCount: Int, distance: Double) {
        // For example, 10 instructions over 999.5 sends nothing, while 8 instructions over exactly
        // 1000 sends the event.
        if (instructionCount >= 8 && !(distance < 1000)) {
            val event = JifenEvent()
            event.eventName = "jlbdxjmnxl"
            JifenManager.getInstance().sendEvent(event)
        }
    }
}
