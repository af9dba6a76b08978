/*
 * Binds a nearby route entry to its row and copies the route when the row is tapped. `bind` fills
 * in the avatar, title, info line and distance from the model, then sets a click handler. The
 * handler checks GPS, runs `LineApi().copyRoute` in the background and opens the exam simulator
 * with a non-null result. Rows without an avatar URL get a default picture chosen from the route
 * id.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.presenter

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.voice.examsimulator.activity.ExamSimulatorActivity
import cn.callalin.android.mars.refactor.business.voice.mockexam.http.LineApi
import cn.callalin.android.mars.refactor.business.voice.mockexam.location.GpsManager
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.model.NearbyLineModel
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.view.NearbyLineView
import cn.callalin.android.mars.refactor.common.utils.ImageUtils
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onClick

class NearbyLinePresenter(view: NearbyLineView) : BasePresenter<NearbyLineView, NearbyLineModel>(view) {
    override fun bind(model: NearbyLineModel?) {
        if (model == null) {
            return
        }
        if (StringUtils.isNotEmpty(model.userAvatar)) {
            ImageUtils.setAvatar(view.avatar, model.userAvatar)
        } else {
            view.avatar.setImageResource(getDefaultAvatarRes(model))
        }
        view.title.text = model.routeName
        // Turns a missing or empty driving school name into an empty string on the model itself,
        // so the later check and any other reader see "".
        if (StringUtils.isEmpty(model.jiaxiaoName)) {
            model.jiaxiaoName = ""
        }
        // Fields are joined by three spaces and the school is left out when empty, e.g. "Li
        // School   12人使用" or "Li   12人使用".
        view.info.text =
                "${model.userName}${if (StringUtils.isEmpty(model.jiaxiaoName)) "" else "   " + model.jiaxiaoName}   ${model.routeUseCount}人使用"
        // Under 1000 the raw value gets "m" (850 gives "850m"); otherwise it is scaled by 0.001
        // with two decimals and a grouping separator (1234 gives "1.23km", 12345678 gives
        // "12,345.68km").
        if (model.distance < 1000) {
            view.distance.text = model.distance.toString() + "m"
        } else {
            view.distance.text = String.format("%1\$,.2fkm", 0.001 * model.distance)
        }
        view.onClick {
            // Nothing happens unless `checkGps` returns true for this context.
            if (GpsManager.getInstance().checkGps(view.context)) {
                runInBackground({
                    LineApi().copyRoute(model.routeId)
                }, {
                    // A null copy result skips the screen change.
                    it?.let {
                        ExamSimulatorActivity.start(view.context, it)
                    }
                }, true)
            }
        }
    }

    // Picks one of the four default avatars from the route id.
    private fun getDefaultAvatarRes(model: NearbyLineModel): Int {
        var res = R.drawable.jl_mrtx_1
        // A negative `routeId` gives a negative remainder, so no branch matches and `res` keeps
        // `jl_mrtx_1`; for example, 10 % 4 = 2 picks `jl_mrtx_3`.
        when ((model.routeId % 4).toInt()) {
            0 -> {
                res = R.drawable.jl_mrtx_1
            }
            1 -> {
                res = R.drawable.jl_mrtx_2
            }
            2 -> {
                res = R.drawable.jl_mrtx_3
            }
            3 -> {
                res = R.drawable.jl_mrtx_4
            }
        }
        return res
    }
}
