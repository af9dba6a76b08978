package cn.callalin.android.mars.coach.business.tools.voice.mockexam.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.fragment.LinePreviewFragment
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

class LinePreviewActivity : BaseTitleActivity() {
    companion object {
        private var extraLineKey = "__extra_line__"

        /**
         * The one key shared by start and onCreate, so both read the same extra.
         */
        fun getExtraKey(): String = extraLineKey

        fun start(context: Context, lineData: String) {
            // Null or empty line data shows a toast and opens nothing.
            if (StringUtils.isEmpty(lineData)) {
                ToastUtils.showToast("线路数据不正确")
                return
            }
            val intent = Intent(context, LinePreviewActivity::class.java)
            intent.putExtra(getExtraKey(), lineData)
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getTitleText(): String = "线路预览"

    override fun onCreate(onSaveInstanceState: Bundle?) {
        val lineJson = intent.getStringExtra(getExtraKey())
        super.onCreate(onSaveInstanceState)
        getTitleShadowView().visibility = View.GONE
        val fragment = LinePreviewFragment.newInstance(lineJson)
        replaceFragment(fragment)
    }
}
