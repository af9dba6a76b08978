/*
 * Hosts a titled, scrollable list for a route and owns the text-to-speech reader used to speak its
 * content. When inflation finishes, the child views are bound and a TextReader is obtained with
 * two listeners. Completion or error of playback stops the reader, online completions are also
 * synthesized to a file, and failures surface as toasts. Owners call stop to halt speech and
 * destroy to release the reader.
 */
package cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view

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
import cn.callalin.android.mars.refactor.business.voice.utils.TextReader
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * 线路容器view
 */
class RouteContainerView : LinearLayout, MvpView {
    lateinit var titleView: TextView
    lateinit var contentList: LinearLayout
    lateinit var scrollView: ScrollView
    /**
     * Set once in onFinishInflate; reset, stop and destroy all use it, so calling them on a view
     * that was never inflated throws.
     */
    lateinit var textReader: TextReader
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
        // The listener properties below are initialized during construction, so they already exist
        // when this line runs after inflation.
        textReader = TextReader.getTextReader(readerListener, initErrorListener)

    }

    private fun initView() {
        titleView = findViewById<View>(R.id.title) as TextView
        contentList = findViewById<View>(R.id.list) as LinearLayout
        scrollView = findViewById<View>(R.id.scroll_view) as ScrollView
    }

    private val readerListener = object : TextReader.ReaderListener {
        override fun onSpeakStart(type: TextReader.TTSType, content: String) {
        }

        override fun onStop() {
        }

        // The reader is stopped first; only ON_LINE completions then pass the spoken content on to
        // synthesizeToFile.
        override fun onComplete(type: TextReader.TTSType, content: String) {
            reset()
            if (type == TextReader.TTSType.ON_LINE) textReader.synthesizeToFile(content)
        }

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

    override fun getView(): View = this

    /**状态重置**/
    fun reset(){
        textReader.stop()
    }

    fun stop() {
        textReader.stop()
    }

    fun destroy() {
        textReader.destroy()
    }

    companion object {
        /**线路容器View,参数 parent*/
        fun inflateFromParent(parent: ViewGroup): RouteContainerView =
                ViewUtils.inflateWithParent(parent, R.layout.mars__exam_simulator_route_container_view) as RouteContainerView


        /**线路容器View,参数 context*/
        fun inflateFromContext(context: Context): RouteContainerView =
                ViewUtils.inflateWithContext(context, R.layout.mars__exam_simulator_route_container_view) as RouteContainerView
    }
}
