/*
 * Holds a titled, scrollable list of route rows and owns the TextReader that reads their text
 * aloud. The reader is created in onFinishInflate, after the child views are found. It reports
 * back through readerListener, which stops playback when a reading completes or fails and caches
 * text that was read on line. An init failure only raises a toast. Callers fill contentList and
 * must call destroy when they are done with the view, because stop and reset only halt playback.
 */
package cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.utils.TextReader
import cn.callalin.android.ui.framework.mvp.BaseView

class RouteContainerView : LinearLayout, BaseView {

    override fun getView(): View = this

    lateinit var titleView: TextView

    /**
     * This field is public so callers can add rows and scroll the list directly.
     */
    lateinit var contentList: LinearLayout

    lateinit var scrollView: ScrollView

    lateinit var textReader: TextReader
        private set

    private val readerListener = object : TextReader.ReaderListener {
        override fun onStart(type: TextReader.TTSType, content: String) {}

        override fun onStop() {
        }

        // When a text has been read, playback is stopped; text read on line is then cached, so its
        // next reading plays from the local file.
        override fun onComplete(type: TextReader.TTSType, content: String) {
            reset()
            when (type) {
                TextReader.TTSType.ON_LINE -> {
                    textReader.cache(content)
                }
                else -> {}
            }
        }

        // An error shows a toast with the reader's message, then stops playback the same way a
        // completed reading does.
        override fun onError(type: TextReader.TTSType, content: String, message: String) {
            ToastUtils.showToast("发音错误：" + message)
            reset()
        }
    }

    private val initErrorListener = object : TextReader.InitErrorListener {
        override fun onInitError() {
            ToastUtils.showToast("语音播放器初始化错误")
        }
    }

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
        // The reader is created here so both listeners already exist and the views are found.
        // Until this line runs, reset, stop and destroy would fail on the unset lateinit.
        textReader = TextReader.create(readerListener, initErrorListener)
    }

    private fun initView() {
        titleView = findViewById(R.id.title) as TextView
        contentList = findViewById(R.id.list) as LinearLayout
        scrollView = findViewById(R.id.scroll_view) as ScrollView
    }

    /**
     * This has the same effect as stop. It is the method the reader callbacks call after each
     * reading ends.
     */
    fun reset() {
        textReader.stop()
    }

    fun stop() {
        textReader.stop()
    }

    fun destroy() {
        textReader.destroy()
    }

    companion object {

        fun inflate(parent: ViewGroup): RouteContainerView {
            return ViewUtils.inflate(
                    parent,
                    R.layout.mars__exam_simulator_route_container_view) as RouteContainerView
        }

        fun inflate(context: Context): RouteContainerView {
            return ViewUtils.inflate(
                    context,
                    R.layout.mars__exam_simulator_route_container_view) as RouteContainerView
        }
    }
}
