/*
 * Lets a coach finish a mock-exam route on a map and save it. newInstance puts the route's
 * settings into the fragment arguments, and onInitView reads them back. onStartLoading fetches the
 * current subject's voice list into a grid. saveLine joins the instructions the presenter has
 * collected with the stored name and light settings, then uploads the result. After a successful
 * upload it speaks a confirmation, schedules a share-or-view dialog 500 ms later, checks for a
 * points reward and finishes the hosting activity.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.fragment

import android.os.Bundle
import android.view.View

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.HandlerUtils
import cn.callalin.android.jifen.lib.JifenManager
import cn.callalin.android.jifen.lib.data.JifenEvent
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.activity.ExamSimulatorActivity
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.http.LineApi
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.http.LineCacheApi
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.model.VoiceGridModel
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils
import cn.callalin.android.mars.common.dialog.CommonAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.ShareUtils
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.core.kt.request

/**
 * @功能：语音报站-选择线路-选点
 */
class PickLineMapFragment : MapFragment() {

    /**
     * Holds the name and light settings chosen before this screen opened; saveLine dereferences it
     * with !!, so the fragment must be created through newInstance.
     */
    private var routeModel: UploadRouteModel? = null

    override fun onInitView(view: View, savedInstanceState: Bundle?) {
        // The value is read before super.onInitView runs, so it is already set for anything that
        // runs during the parent's setup.
        routeModel = arguments?.getSerializable(ROUTE_MODEL_EXTRA_KEY) as UploadRouteModel?
        super.onInitView(view, savedInstanceState)
    }

    override fun onStartLoading() {
        //获取语音列表
        request({ LineCacheApi().listVoices(SubjectManager.currentSubject().voicePackageId) }, {
            // An empty list leaves the grid unloaded. isAdded skips the update when the response
            // arrives after the fragment has been detached.
            if (CollectionUtils.isNotEmpty(it) && isAdded) {
                val model = VoiceGridModel()
                model.itemModelList = it
                loadVoiceGrid(model)
            }
        })
    }

    /**
     * 保存语音报点
     */
    fun saveLine() {
        // The analytics label depends on the subject: TWO picks the subject-two text, and every
        // other subject falls through to the subject-three text.
        MarsUtils.onEvent(("保存-采集线路科" + if (SubjectManager.currentSubject() == Subject.TWO) "二-科目二模拟考试" else "三-科目三模拟考试"))
        presenter.createUploadRouteModel().apply {
            // Saving needs at least one instruction. With none, it only gives a spoken prompt and
            // makes no request.
            if (CollectionUtils.isEmpty(lineModelList)) {
                VoiceUtils.speak(textReader, "请至少添加一个指令后保存")
            } else {
                subject = SubjectManager.currentSubject().subject
                routeName = routeModel!!.routeName
                lightType = routeModel!!.lightType
                lightVoiceId = routeModel!!.lightVoiceId
                // The trailing arguments pass the loading text shown while the upload runs. A null
                // response is treated as failure.
                request({ LineApi().createRoute(this) }, {
                    if (it != null) {
                        VoiceUtils.speak(textReader, "线路保存成功")
                        // The dialog is posted with a delay instead of shown at once, and the
                        // activity is finished right afterwards.
                        HandlerUtils.postDelayed(Runnable { showDialog(it) }, 500)
                        checkJifenReward(it.instructionList.size, distance)//积分奖励
                        activity?.finish()
                    } else {
                        VoiceUtils.speak(textReader, "线路保存失败，请稍后再试")
                    }
                }, true, false, "正在保存...")
            }
        }

    }

    /**
     * Offers two actions for the route that was just created. Sharing builds a link from
     * model.routeId. Viewing opens the simulator with the full model on whatever activity is
     * current when the button is pressed.
     */
    private fun showDialog(model: RouteModel) {
        CommonAlertDialog.Builder()
                .setMessage("您可以查看已创建的线路。亦可分享给其他教练，分享后将会直接同步给该教练")
                .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                .setFirstButtonText("立即分享")
                .setFirstButtonListener(object : CommonAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        ShareUtils.share("http://share.m.example/activity.example/jiaolianbaodian-mnxl/index.html?id=${model.routeId}",
                                "我创建了一条${SubjectManager.currentSubject().shortName}模拟考试路线，来一起使用吧！",
                                "无需自己编辑，直接使用${SubjectManager.currentSubject().shortName}模考线路，简单又省力")
                        MarsUtils.onEvent("模考线路-立即分享-${SubjectManager.currentSubject().shortName}成功新建线路弹窗")
                    }
                })
                .setSecondButtonText("立即查看")
                .setSecondButtonListener(object : CommonAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        ExamSimulatorActivity.launch(CallalinConfig.getCurrentActivity(), model)
                        MarsUtils.onEvent("模考线路-立即查看-${SubjectManager.currentSubject().shortName}成功新建线路弹窗")
                    }
                })
                .build()
                .showDialog()
    }

    /**
     * 检查积分奖励
     */
    private fun checkJifenReward(size: Int, distance: Double) {
        // A reward needs at least 8 instructions and a distance of at least 1000. For example, 8
        // instructions over 1200 earns it, while 8 over 999 or 7 over 5000 does not.
        if (size >= 8 && !(distance < 1000)) {
            val event = JifenEvent()
            event.eventName = "jlbdxjmnxl"
            JifenManager.getInstance().postEvent(event)
        }
    }

    companion object {

        const val ROUTE_MODEL_EXTRA_KEY = "__extra_route_model__"

        /**
         * Stores the route under ROUTE_MODEL_EXTRA_KEY as a Serializable, which is the same key
         * and type that onInitView reads back.
         */
        fun newInstance(routeModel: UploadRouteModel): PickLineMapFragment {
            val args = Bundle().also {
                it.putSerializable(ROUTE_MODEL_EXTRA_KEY, routeModel)
            }
            return PickLineMapFragment().also {
                it.arguments = args
            }
        }

    }

}
