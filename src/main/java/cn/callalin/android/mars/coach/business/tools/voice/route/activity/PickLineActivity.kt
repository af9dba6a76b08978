package cn.callalin.android.mars.coach.business.tools.voice.route.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.coach.business.tools.voice.route.fragment.PickLineMapFragment
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.core.kt.startActivityCompat
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

/**
 * Collects a new line on the map: the route named and lit on the previous page comes in the
 * intent, and 保存 in the title saves the points picked so far.
 */
class PickLineActivity : MarsBaseTitleActivity() {
    private lateinit var pickLineMapFragment: PickLineMapFragment

    companion object {
        private const val EXTRA_ROUTE_MODEL = "__extra_route_model__"

        fun start(context: Context?, routeModel: UploadRouteModel?) {
            if (context == null) return
            val intent = Intent(context, PickLineActivity::class.java)
            intent.putExtra(EXTRA_ROUTE_MODEL, routeModel)
            context?.startActivityCompat(intent)
        }
    }

    override fun getTitleText(): String = "采集线路"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pickLineMapFragment = PickLineMapFragment.newInstance(intent.getSerializableExtra(EXTRA_ROUTE_MODEL) as UploadRouteModel)
        replaceFragment(pickLineMapFragment)
        getTitleView().addRightView(TextViewUtils.buildRightTextView(this, "保存", View.OnClickListener {
            pickLineMapFragment.saveLine()
        }), null)
    }
}
