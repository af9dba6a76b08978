/*
 * Binds one saved route into a list row and wires up its three tap targets: the preview image, a
 * "more" menu and a share icon. `bind` fills in the image, the name, a summary line and a badge.
 * It then attaches click handlers that all capture the same model. Tapping the preview checks GPS
 * and the fine-location permission before a mock exam for the route is opened. The menu either
 * fetches the full route for a map preview, opens the editor, or passes the model to the adapter's
 * listener for deletion, and each action is recorded through `MarsUtils.onEvent` with the current
 * subject's short name.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter

import android.Manifest
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.presenter.BasePresenter2

import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.exam.listener.SingleChoiceWithDescClickedListener
import cn.callalin.android.mars.coach.business.tools.voice.mocks.activity.MocksExamDetailActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.LineEditActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.LinePreviewActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.LineShareActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.adapter.MyLineAdapter
import cn.callalin.android.mars.coach.business.tools.voice.route.http.VoiceBroadcastRouteApi
import cn.callalin.android.mars.coach.business.tools.voice.route.location.GpsManager
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.MyLineModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view.MyLineItemView
import cn.callalin.android.mars.coach.common.view.roundcornerimageview.MarsRoundCornerImageView
import cn.callalin.android.mars.common.dialog.singlechoice.SingleChooseDialog
import cn.callalin.android.mars.common.dialog.singlechoosedialog.SingleChooseItemModel
import cn.callalin.android.mars.common.util.JsonUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFor
import cn.callalin.android.mars.core.permission.runIfPermissionGranted

import utils.MessageUtils

import ui.onClick

class MyLineItemPresenter(view: MyLineItemView, listener: MyLineAdapter.OnLineActionListener?) : BasePresenter2<MyLineItemView, MyLineModel>(view) {
    /**
     * May be null; then choosing delete only records the event and nothing is told to remove the
     * row.
     */
    private val listener: MyLineAdapter.OnLineActionListener?

    init {
        this.listener = listener
    }

    /**
     * A null model returns without touching the row, so views keep whatever an earlier bind set on
     * them.
     */
    override fun bind(model: MyLineModel?) {
        if (model != null) {
            // Sets a 16:9 box from the screen width using integer math, e.g. 1080 px wide gives
            // 9*1080/16 = 607 px.
            view.findViewById<MarsRoundCornerImageView>(R.id.linePreview)
                .layoutParams.height = 9 * view.context.resources.displayMetrics.widthPixels / 16
            // In the summary line, a distance under 1000 is shown in metres (850 gives 全长850m);
            // otherwise it is divided by 1000 and shown with two decimals (1500 gives 全长1.50km).
            // It is followed by the instruction count and the use count formatted by
            // `MarsUtils.formatCount`.
            view.findViewById<MarsRoundCornerImageView>(R.id.linePreview)
                .displayImage(model?.routeImage, R.drawable.wz__map_voice_live_bg)
            (view.findViewById<TextView>(R.id.lineName) as TextView).setText(model?.routeName)
            (view.findViewById<TextView>(R.id.lineInfo)).setText(
                (if ((model?.routeDistance ?: 0) < 1000) "全长${model?.routeDistance}m" else "全长" + String.format(
                    "%1$,.2fkm",
                    ((model?.routeDistance?.toDouble() ?: 0.0) * 0.001)
                )) + "   " + model?.instructionCount + "条指令" + "   " + MarsUtils.formatCount(model.routeUseCount) + "人使用过"
            )
            // The new-route badge takes precedence over the frequent badge. INVISIBLE rather than
            // GONE keeps the badge's space, so the layout does not shift between rows.
            if (model?.isNewRoute == true) {
                view.findViewById<ImageView>(R.id.oftenUseLabel)
                    .setImageResource(R.drawable.wz__latest)
                view.findViewById<ImageView>(R.id.oftenUseLabel)
                    .visibility = View.VISIBLE
            } else if (model?.isFrequent == true) {
                view.findViewById<ImageView>(R.id.oftenUseLabel)
                    .setImageResource(R.drawable.wz__often_use)
                view.findViewById<ImageView>(R.id.oftenUseLabel)
                    .visibility = View.VISIBLE
            } else {
                view.findViewById<ImageView>(R.id.oftenUseLabel)
                    .visibility = View.INVISIBLE
            }

            view.findViewById<MarsRoundCornerImageView>(R.id.linePreview).onClick {
                // Without GPS the tap does nothing further.
                if (!GpsManager.checkGps(view.context)) {
                    return@onClick
                }
                // The mock exam is opened from the Runnable handed to the permission helper. The
                // event below is recorded only when the call returns true. A missing route id
                // falls back to 0.
                if (!runIfPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION, "您未开启位置权限，无法使用此功能", Runnable {
                        MocksExamDetailActivity.startWithRouteId(view.context, model?.routeId ?: 0)
                    })) {
                    return@onClick
                }
                MarsUtils.onEvent("模考线路-" + SubjectManager.loadSubject().getShortName() + "线路播放-我的线路tab")
            }
            view.findViewById<ImageView>(R.id.more).onClick {
                // The order of this list is what the `when` below matches on, so reordering items
                // means renumbering the branches.
                val lineActionList = arrayListOf(
                    SingleChooseItemModel("预览地图", null),
                    SingleChooseItemModel("编辑线路", null),
                    SingleChooseItemModel("删除线路", null)
                )
                SingleChooseDialog.newInstance(lineActionList)
                    .setListener(object : SingleChoiceWithDescClickedListener {
                        override fun onChoiceClicked(position: Int) {
                            when (position) {
                                0 -> {
                                    // Fetches the full route by id. On failure the error message
                                    // is shown as a toast-style message via `MessageUtils`.
                                    runWithErrorCallbackFor(this@MyLineItemPresenter,
                                        { VoiceBroadcastRouteApi().viewRoute(model?.routeId ?: 0) },
                                        { result ->
                                            if (result == null) {
                                                // No result means no preview and no event.
                                                return@runWithErrorCallbackFor
                                            }
                                            // The fetched route is converted to `UploadRouteModel`
                                            // and passed as a JSON string, since the preview
                                            // screen takes serialized data.
                                            val json = JsonUtils.getJson().toJson(UploadRouteModel.from(result))
                                            LinePreviewActivity.start(view.context, json)
                                            MarsUtils.onEvent("模考线路-预览地图-我的线路tab-" + SubjectManager.loadSubject().getShortName() + "模考线路页")
                                        },
                                        { _, message -> MessageUtils.show(message) },
                                        true, false)
                                }
                                1 -> {
                                    // Only the id is passed; the edit screen works from that id.
                                    LineEditActivity.start(view.context, model?.routeId ?: 0)
                                    MarsUtils.onEvent("模考线路-编辑线路-我的线路tab-" + SubjectManager.loadSubject().getShortName() + "模考线路页")
                                }
                                2 -> {
                                    // Deletion is delegated; this presenter never removes the row
                                    // itself.
                                    listener?.onAction(model)
                                    MarsUtils.onEvent("模考线路-删除线路-我的线路tab-" + SubjectManager.loadSubject().getShortName() + "模考线路页")
                                }
                            }
                        }
                    }).showDialog()
            }
            view.findViewById<ImageView>(R.id.share).onClick {
                // Sharing serializes the row's own `MyLineModel` as it is, with no network fetch,
                // unlike the map preview.
                val json = JsonUtils.getJson().toJson(model)
                LineShareActivity.start(view.context, json)
                MarsUtils.onEvent("模考线路-分享-" + SubjectManager.loadSubject().getShortName() + "模考线路页")
            }

        }
    }
}
