/*
 * Shows a read-only preview of a route given as a line-data string. start rejects empty data with
 * a toast instead of opening the screen, and otherwise passes the string under extraLineKey for
 * onCreate to hand to LinePreviewFragment.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.refactor.business.voice.mockexam.fragment.LinePreviewFragment
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

/**
 * 线路预览
 */
class LinePreviewActivity : BaseTitleActivity() {

    override fun getTitleText(): String {
        return "线路预览"
    }

    override fun onCreate(onSaveInstanceState: Bundle?) {
        // The launching intent is already attached before super.onCreate, so reading the extra
        // first is fine.
        val lineData = intent.getStringExtra(LinePreviewActivity.extraLineKey)
        super.onCreate(onSaveInstanceState)

        shadowView.visibility = View.GONE
        replaceFragment(LinePreviewFragment.newInstance(lineData))
    }

    companion object {

        /**
         * Readable from outside, but only this class can reassign it; start and onCreate must use
         * the same value.
         */
        var extraLineKey = "__extra_line__"
            private set

        fun start(context: Context, lineData: String) {
            // An empty string shows "线路数据不正确" and starts nothing.
            if (StringUtils.isEmpty(lineData)) {
                ToastUtils.showToast("线路数据不正确")
            } else {
                val intent = Intent(context, LinePreviewActivity::class.java)
                intent.putExtra(LinePreviewActivity.extraLineKey, lineData)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }
}
