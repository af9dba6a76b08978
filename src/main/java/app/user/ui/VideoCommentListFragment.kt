/*
 * Lists a user's video comments in a board list, loading pages through VideoCommentDataLoader and
 * showing them with VideoCommentAdapter. A local broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, drops a comment from the adapter once its deletion is reported as
 * successful.
 */
package app.user.ui

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import boardlist.BaseBoardListFragment
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.saturn.R
import cn.callalin.android.saturn.core.user.mvp.viewmodel.VideoCommentItemViewModel
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import cn.callalin.android.core.utils.CollectionUtils

class VideoCommentListFragment : BaseBoardListFragment<TopicItemViewModel>() {

    lateinit var userId: String

    // Removes a deleted video comment from the shown list
    var receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Throws if a broadcast arrives without an action.
            val action: String = intent.action!!
            val adapter = contentAdapter
            if (action == "cn.callalin.android.saturn.ACTION_VIDEO_COMMENT_DELETE_SUCCESS") {
                if (adapter != null && !CollectionUtils.isEmpty(adapter.data)) {
                    // A missing extra yields 0, which the positive check below skips, so only real
                    // ids are searched.
                    val commentId = intent.getLongExtra("commentId", 0)
                    if (commentId > 0) {
                        for (model in adapter.data) {
                            if (model is VideoCommentItemViewModel) {
                                if (model.comment.commentId == commentId) {
                                    // Breaking right after removal stops iteration over a list
                                    // changed mid-loop, which for standard Java lists would throw
                                    // ConcurrentModificationException; only the first match is
                                    // removed.
                                    adapter.data.remove(model)
                                    adapter.notifyDataSetChanged()
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun createAdapter(): BaseItemAdapter<TopicItemViewModel> {
        return VideoCommentAdapter()
    }

    override fun createDataFetcher(): PageFetcher<TopicItemViewModel> {
        return VideoCommentDataLoader(this)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        arguments?.let {
            // Throws if the arguments lack a userId; with no arguments at all, userId stays unset.
            userId = it.getString("userId")!!
        }
        val filter = IntentFilter()
        filter.addAction("cn.callalin.android.saturn.ACTION_VIDEO_COMMENT_DELETE_SUCCESS")
        // Registered per fragment instance; the matching unregister in onDestroy keeps the
        // receiver from outliving the fragment.
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver)
    }

    override fun onInflated(view: View?, bundle: Bundle?) {
        super.onInflated(view, bundle)
        setBackgroundColor(resources.getColor(R.color.saturn__theme_bg_grey))
    }
}
