/*
 * Hosts a NearbyLineFragment on a titled screen with the shadow view hidden. start opens it from
 * any Context, and adds FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity. A lazily
 * created id-to-View map keeps findViewById results until clearViewCache empties it.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.coach.business.tools.voice.route.fragment.NearbyLineFragment
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

class PickNewLineActivity : BaseTitleActivity() {

    override fun getTitleText(): String = "采集新线路"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        shadowView.visibility = View.GONE

        replaceFragment(NearbyLineFragment.newInstance())
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, PickNewLineActivity::class.java)
            // A non-Activity context such as an application or service context has no task to
            // join, so Android needs the new-task flag to start the activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    // Views looked up by id, cached after the first lookup
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Returns the cached view for id, and searches the activity's view hierarchy only when the map
     * holds no non-null entry for that id.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!!.put(id, view)
        }
        return view
    }

    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}
