package app.user.ui

import android.os.Bundle
import boardlist.BaseBoardListFragment
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel
import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import topic.TopicListBuilder

/**
 * The topic tab of one user's replies: the topics of the user that the "userId" argument names.
 */
class TopicListFragment : BaseBoardListFragment<TopicItemViewModel>() {

    lateinit var userId: String

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        userId = arguments!!.getString("userId")!!
    }

    override fun createAdapter(): BaseItemAdapter<TopicItemViewModel> {
        return TopicItemAdapter()
    }

    override fun createDataFetcher(): PageFetcher<TopicItemViewModel> {
        return object : PageFetcher<TopicItemViewModel>() {
            override fun fetch(pageModel: PageModel): List<TopicItemViewModel>? {
                return TopicListBuilder().loadTopics(pageModel, "userId=$userId")
            }
        }
    }
}
