/*
 * Shows a read-only preview of a line given as a JSON string, handed through one intent extra to
 * LinePreviewFragment. The start method rejects empty data with a toast before any activity is
 * launched, so this page always opens with a non-empty string. Its title shadow is hidden.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.coach.business.tools.voice.route.fragment.LinePreviewFragment
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

class LinePreviewActivity : BaseTitleActivity() {
    companion object {
        /**
         * The one key shared by start, onCreate and the fragment's arguments.
         */
        const val lineDataKey = "__extra_line__"

        fun start(context: Context, lineData: String) {
            // No intent is built for empty data; the method shows the toast and returns.
            if (StringUtils.isEmpty(lineData)) {
                ToastUtils.showToast("线路数据不正确")
                return
            }
            val intent = Intent(context, LinePreviewActivity::class.java)
            intent.putExtra(lineDataKey, lineData)
            if (context !is Activity) {
                // Needed when the caller is a non-Activity context, because Android refuses
                // launches from such contexts without a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getTitleText(): String = "线路预览"

    override fun onCreate(onSaveInstanceState: Bundle?) {
        // The intent is already set on the activity before super.onCreate, so reading the extra
        // here is valid.
        val lineJson = intent.getStringExtra(lineDataKey)
        super.onCreate(onSaveInstanceState)
        getTitleShadowView().visibility = View.GONE
        val fragment = LinePreviewFragment.newInstance(lineJson)
        replaceFragment(fragment)
    }
}
