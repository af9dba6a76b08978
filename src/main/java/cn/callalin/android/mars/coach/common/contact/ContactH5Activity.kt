/*
 * Opens a web page in an HTML5Activity and adds a contacts JavaScript bridge to it once the
 * activity is created. The companion start checks its arguments, builds an intent that carries the
 * HtmlExtra, and launches this activity.
 */
package cn.callalin.android.mars.coach.common.contact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.core.webview.HTML5Activity
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils

class ContactH5Activity : HTML5Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bridge is registered under the same space name as SPACE_NAME. That lets the page
        // reach the getContact handler.
        val mBridge = ContactJsBridge("jiakao.contact.luban.callalin.cn", this)
        addJsBridge(mBridge)
    }

    companion object {
        private const val TAG = "HTML5Activity"
        const val SPACE_NAME = "jiakao.contact.luban.callalin.cn"
        /**
         * 启动WebView Activity
         *
         * @param extra   Html的参数信息对象
         */
        fun start(context: Context?, extra: HtmlExtra?) {
            // If the context is null, the extra is null or the URL is empty, the method logs a
            // warning and returns without launching anything.
            if (context == null || extra == null || StringUtils.isEmpty(extra.originUrl)) {
                Logger.w(TAG, "context, htmlExtra and extra's url must be not null")
                return
            }
            val intent = Intent(context, ContactH5Activity::class.java)
            if (!ActivityUtils.isActivityContext(context)) {
                // Android needs a new task to start an activity from a context that is not an
                // activity, such as an application or service context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // The extra is sent under this fixed key, so the receiving side must read it back with
            // the same key.
            intent.putExtra("__core__extra_html__", extra)
            context.startActivity(intent)
        }
    }
}
