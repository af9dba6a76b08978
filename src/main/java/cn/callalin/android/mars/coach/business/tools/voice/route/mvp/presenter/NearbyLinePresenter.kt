/*
 * Binds one nearby voice route row, filling avatar, title, info and distance from the model and
 * then wiring two click paths. Tapping the row checks GPS and location permission before using the
 * route. The more button opens a three-choice dialog to use the route, preview its map, or add it
 * without opening it. Using or adding copies the route through LineApi in the background and then
 * sends a local refresh broadcast. Previewing fetches the route through VoiceBroadcastRouteApi and
 * passes it as JSON to LinePreviewActivity, and row and menu actions log events tagged with the
 * current subject's short name.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter

import android.Manifest
import android.content.Intent
import android.support.annotation.DrawableRes
import android.support.v4.content.LocalBroadcastManager
import app.presenter.BasePresenter2
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.tools.exam.listener.SingleChoiceWithDescClickedListener
import cn.callalin.android.mars.coach.business.tools.voice.mocks.activity.MocksExamDetailActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.LinePreviewActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.http.LineApi
import cn.callalin.android.mars.coach.business.tools.voice.route.http.VoiceBroadcastRouteApi
import cn.callalin.android.mars.coach.business.tools.voice.route.location.GpsManager
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.NearbyLineModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view.NearbyLineView
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.dialog.singlechoice.SingleChooseDialog
import cn.callalin.android.mars.common.dialog.singlechoosedialog.SingleChooseItemModel
import cn.callalin.android.mars.common.util.JsonUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFor
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFor
import cn.callalin.android.mars.core.permission.runIfPermissionGranted
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import ui.ViewClickBinder

/**
 * 文 件 名: NearbyLinePresenter
 * 描    述: 附近语音路线
 */
class NearbyLinePresenter(view: NearbyLineView) : BasePresenter2<NearbyLineView, NearbyLineModel>(view) {
    /**
     * 获取icon资源id
     */
    @DrawableRes
    private fun iconResId(model: NearbyLineModel): Int {
        // Used when there is no avatar URL: picks one of four drawables by routeId modulo 4, e.g.
        // routeId 7 gives 3 and takes the third branch; a negative routeId gives a negative
        // remainder and falls to else.
        return when ((model.routeId % 4).toInt()) {
            1 -> 2131231589
            2 -> 2131231590
            3 -> 2131231591
            else -> 2131231588
        }
    }

    override fun bind(model: NearbyLineModel?) {
        // A null model leaves every view as it was.
        if (model == null) {
            return
        }
        // 头像
        if (StringUtils.isNotEmpty(model.userAvatar)) {
            MarsImageUtils.loadPlaceholderImage(view.avatar, model.userAvatar)
        } else {
            view.avatar.setImageResource(iconResId(model))
        }

        // 标题
        view.title.text = model.routeName

        // 信息
        if (StringUtils.isEmpty(model.jiaxiaoName)) {
            // Writes back into the model itself, so later reads of jiaxiaoName see an empty
            // string.
            model.jiaxiaoName = ""
        }
        // E.g. user A, school B and 12 uses give "A   B   12人使用"; with no school, the middle part
        // and its spaces are dropped.
        view.info.text = model.userName + (if (StringUtils.isEmpty(model.jiaxiaoName)) "" else
        "   ${model.jiaxiaoName}") +
        "   ${model.routeUseCount}人使用"

        // 距离
        view.distance.text = if (model.distance < 1000) {
            "距我${model.distance}m"
        } else {
            // From 1000 up, the value is shown in km with two decimals and default-locale
            // grouping, e.g. 1530 gives 距我1.53km and 1234567 gives 距我1,234.57km.
            String.format("距我%1\$,.2fkm", model.distance * 0.001)
        }

        // 开始使用
        ViewClickBinder.onClick(view) {
            val context = view.context
            // 检查gps是否开启
            if (!GpsManager.checkGps(context)) {
                // With GPS off nothing else runs: no permission request, no route use and no
                // event.
                return@onClick
            }

            // 检查定位权限
            val pass = runIfPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION, "您未开启位置权限，无法使用此功能") {
                // 使用线路
                useIt(model)
            }

            // The event is logged only when the permission call returns true; useIt itself runs
            // inside that call's block.
            if (pass) {
                MarsUtils.onEvent("模考线路-${SubjectManager.loadSubject().shortName}线路播放-附近线路tab")
            }
        }

        // 更多
        ViewClickBinder.onClick(view.more) {
            val itemModels = arrayListOf(
                    SingleChooseItemModel("开始使用"),
                    SingleChooseItemModel("预览地图"),
                    SingleChooseItemModel("添加到我的线路")
            )
            SingleChooseDialog.newInstance(itemModels)
                    .setListener(object : SingleChoiceWithDescClickedListener {
                        override fun onChoiceClicked(position: Int) {
                            // Positions follow the order of itemModels above, so reordering that
                            // list means changing these branches too.
                            when (position) {
                                0 -> {
                                    useIt(model)
                                    MarsUtils.onEvent("模考线路-开始使用-附近线路tab-${SubjectManager.loadSubject().shortName}模考线路页")
                                }
                                1 -> {
                                    // 预览地图
                                    runWithErrorCallbackFor(this@NearbyLinePresenter, {
                                        // Runs in the background; the next lambda receives its
                                        // result, and the one after it shows the error message as
                                        // a toast.
                                        VoiceBroadcastRouteApi().viewRoute(model.routeId)
                                    }, {
                                        // A null route ends quietly without opening the preview.
                                        it ?: return@runWithErrorCallbackFor

                                        val uploadRouteModel = UploadRouteModel.from(it)
                                        LinePreviewActivity.start(view.context, JsonUtils.getInstance().toJson(uploadRouteModel))
                                    }, { _, message -> ToastUtils.showToast(message) }, true)
                                    MarsUtils.onEvent("模考线路-预览地图-附近线路tab-${SubjectManager.loadSubject().shortName}模考线路页")
                                }
                                2 -> {
                                    // Makes the same copy as 开始使用 but shows a toast instead of
                                    // opening the exam screen.
                                    useIt(model, false)
                                    MarsUtils.onEvent("模考线路-添加到我的线路-附近线路tab-${SubjectManager.loadSubject().shortName}模考线路页")
                                }
                            }
                        }
                    })
                    .showDialog()
        }
    }

    /**
     * 使用线路
     */
    private fun useIt(model: NearbyLineModel, openIt: Boolean = true) {
        // copyRoute runs off the main thread, and the second lambda receives its result.
        runInBackgroundFor(this, {
            LineApi().copyRoute(model.routeId)
        }, {
            // A null result skips both the navigation and the toast, yet the refresh broadcast
            // below is still sent.
            if (it != null) {
                // 进入考场
                if (openIt) {
                    MocksExamDetailActivity.start(view.context, it)
                } else {
                    ToastUtils.showToast("添加成功")
                }
            }
            // 通知刷新
            LocalBroadcastManager.getInstance(CallalinConfig.getContext())
                    .sendBroadcast(Intent("com.zenranix.jiakao.android.kehuo.ACTION_REFRESH_PAGE"))
        })
    }
}
