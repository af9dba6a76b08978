/*
 * Provides a load-more footer for a SmartRefresh layout that shows a status line and an animated
 * loading GIF. The library drives it through onStateChanged, onStartAnimator and onFinish, which
 * set the text and start, stop or rewind the GIF. Once setNoMoreData(true) is called, the
 * no-more-data text stays fixed and those three calls leave the view alone until it is called with
 * false.
 */
package cn.callalin.android.mars.uicore.fragment.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.mars.R
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.internal.InternalAbstract
import pl.droidsonroids.gif.GifDrawable

class CommonRefreshFooter(context: Context) : InternalAbstract(context, null, 0), RefreshFooter {

    /**
     * These lookups are deferred and resolve against the layout inflated in init, which runs
     * before the first access.
     */
    private val titleLazy = lazy { findViewById<TextView>(R.id.title) }
    private val loadingViewLazy = lazy { findViewById<ImageView>(R.id.loadingView) }
    /**
     * While this is true, the state, animation and finish callbacks return early so the
     * no-more-data text is not overwritten.
     */
    private var noMoreData = false
    private var gifDrawable: GifDrawable? = null

    private val loadingView: ImageView
        get() = loadingViewLazy.value
    private val title: TextView
        get() = titleLazy.value

    init {
        View.inflate(context, R.layout.mars__layout_refresh_footer_with_loading, this)
        gifDrawable = GifDrawable.createFromResource(context.resources, R.drawable.mars__loading_blue_small)
        loadingView.setImageDrawable(gifDrawable)
    }

    /**
     * This also resets the visible text and GIF visibility for the new mode. It reports true for
     * both values.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        if (noMoreData) {
            title.text = "没有更多数据了"
            loadingView.visibility = View.GONE
        } else {
            title.text = "正在加载更多..."
            loadingView.visibility = View.VISIBLE
        }
        return true
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        if (!noMoreData) {
            gifDrawable?.start()
        }
    }

    /**
     * When there is no more data, 0 is returned without calling the base. Otherwise the GIF is
     * stopped and reset so the next load plays from its first frame, and the base class's result
     * is returned.
     */
    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        if (noMoreData) {
            return 0
        }
        gifDrawable?.stop()
        gifDrawable?.reset()
        loadingView.visibility = View.GONE
        title.text = if (success) "加载完成" else "加载失败"
        return super.onFinish(layout, success)
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (noMoreData) {
            return
        }
        // Each library state maps to one text line. Only Loading shows the GIF, and states not
        // listed keep the current display.
        when(newState) {
            RefreshState.Loading -> {
                title.text = "正在加载更多..."
                loadingView.visibility = View.VISIBLE
            }
            RefreshState.None, RefreshState.PullUpToLoad -> {
                title.text = "上拉可以加载更多"
                loadingView.visibility = View.GONE
            }
            RefreshState.ReleaseToLoad -> {
                title.text = "释放加载"
                loadingView.visibility = View.GONE
            }
            else -> {}
        }
    }

    override fun getView(): View {
        return this
    }

    /**
     * Always reports that horizontal drag is not supported.
     */
    fun isSupportHorizontalDrag(): Boolean {
        return false
    }
}
