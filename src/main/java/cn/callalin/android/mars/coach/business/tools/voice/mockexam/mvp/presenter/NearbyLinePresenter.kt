/*
 * Fills one nearby-route row with an avatar, title, owner line and distance, and wires two entry
 * points to the route. Tapping the row checks GPS and location permission before copying and
 * opening the route. The "more" button opens a three-option menu: start the route, preview it on a
 * map, or add it to the user's own routes. Both the start and add options go through useLine,
 * which copies the route on the server.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.presenter

import android.Manifest
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.exam.listener.ChargeModeClickedListener
import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.activity.ExamSimulatorActivity
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.LinePreviewActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.http.LineApi
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.http.VoiceBroadcastRouteApi
import cn.callalin.android.mars.coach.business.tools.voice.route.location.GpsManager
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.NearbyLineModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.view.NearbyLineView
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.dialog.singlechoosedialog.SingleChooseDialogFragment
import cn.callalin.android.mars.common.dialog.singlechoosedialog.SingleChooseItemModel
import cn.callalin.android.mars.common.util.JsonUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.request
import cn.callalin.android.mars.core.permission.MarsPermissionUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onClick

class NearbyLinePresenter(view: NearbyLineView) : BasePresenter<NearbyLineView>(view) {

    override fun bind(model: BaseModel?) {
        render(model as NearbyLineModel?)
    }

    /**
     * A null model leaves the view untouched, including its click handlers.
     */
    fun render(model: NearbyLineModel?) {
        model?.let {
            if (StringUtils.isNotEmpty(model.userAvatar)) {
                MarsImageUtils.displayImage(view.avatar, model.userAvatar)
            } else {
                view.avatar.setImageResource(pickDefaultAvatar(model))
            }

            view.title.text = model.routeName

            // Normalises a missing school name to an empty string so the info line below can leave
            // out the school segment and its spacing.
            if (StringUtils.isEmpty(model.jiaxiaoName)) {
                model.jiaxiaoName = ""
            }
            view.info.text = "${model.userName}${if (StringUtils.isEmpty(model.jiaxiaoName)) "" else "   ${model.jiaxiaoName}"}   ${model.routeUseCount}人使用"

            // Distances under 1000 are shown in metres. Larger ones are shown in kilometres with
            // two decimals and a grouping separator, so 1534 becomes 1.53km.
            if (model.distance < 1000) {
                view.distance.text = "距我${model.distance}m"
            } else {
                view.distance.text = String.format("距我%1\$,.2fkm", model.distance * 0.001)
            }

            // Starting the route needs GPS on first; useLine is then passed as a Runnable to the
            // permission check.
            view.onClick {
                if (GpsManager.getInstance().checkGps(view.context)) {
                    if (MarsPermissionUtils.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, "您未开启位置权限，无法使用此功能", Runnable {
                                useLine(model)
                            })) {
                    }
                }
            }

            // The menu labels in this list are also the keys that onBackTitle compares against, so
            // a label and its branch must change together.
            view.more.onClick {
                val list = arrayListOf<SingleChooseItemModel?>(
                        SingleChooseItemModel("开始使用", null),
                        SingleChooseItemModel("预览地图", null),
                        SingleChooseItemModel("添加到我的线路", null)
                )
                SingleChooseDialogFragment.newInstance(list).setListener(object : ChargeModeClickedListener {
                    override fun onBackTitle(selcetedItemName: String?) {
                        if (selcetedItemName == list[0]!!.title) {
                            useLine(model)
                            MarsUtils.onEvent("模考线路-开始使用-附近线路tab-${SubjectManager.getCurrentSubject().shortName}模考线路页")
                        } else if (selcetedItemName == list[1]!!.title) {
                            // The preview fetches the full route, converts it to UploadRouteModel
                            // and passes it as JSON to the preview screen. The inner model shadows
                            // the row's model.
                            this@NearbyLinePresenter.request({
                                VoiceBroadcastRouteApi().viewRoute(model.routeId)
                            }, { route ->
                                route?.let {
                                    val model = UploadRouteModel.from(route)
                                    LinePreviewActivity.launch(view.context, JsonUtils.getJson().toJson(model))
                                }
                            }, { _, msg ->
                                ToastUtils.showToast(msg)
                            }, true, false)
                            MarsUtils.onEvent("模考线路-预览地图-附近线路tab-${SubjectManager.getCurrentSubject().shortName}模考线路页")
                        } else if (selcetedItemName == list[2]!!.title) {
                            useLine(model, false)
                            MarsUtils.onEvent("模考线路-添加到我的线路-附近线路tab-${SubjectManager.getCurrentSubject().shortName}模考线路页")
                        }
                    }

                    override fun onBackPosition(selectedPosition: Int) {
                    }
                }).showDialog()
            }
        }
    }

    /**
     * Copies the route by id. With openIt true, the copy opens in the exam simulator; with false,
     * only a success toast is shown.
     */
    private fun useLine(model: NearbyLineModel, openIt: Boolean = true) {
        request({
            LineApi().copyRoute(model.routeId)
        }, { model ->
            model?.let {
                if (openIt) {
                    ExamSimulatorActivity.launch(view.context, model)
                } else {
                    ToastUtils.showToast("添加成功")
                }
            }
            // This refresh broadcast is sent in the success callback even when the copied route
            // comes back null.
            LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(Intent("com.zenranix.jiakao.android.kehuo.ACTION_REFRESH_PAGE"))
        }, true)
    }

    /**
     * Picks one of four default avatars from routeId modulo 4, so a route's placeholder stays the
     * same. For example, routeId 7 gives 3, which is jl_mrtx_4. A negative id gives a negative
     * remainder and falls to the else branch.
     */
    private fun pickDefaultAvatar(model: NearbyLineModel) =
            when ((model.routeId % 4).toInt()) {
                0 -> R.drawable.jl_mrtx_1
                1 -> R.drawable.jl_mrtx_2
                2 -> R.drawable.jl_mrtx_3
                3 -> R.drawable.jl_mrtx_4
                else -> R.drawable.jl_mrtx_1
            }
}
