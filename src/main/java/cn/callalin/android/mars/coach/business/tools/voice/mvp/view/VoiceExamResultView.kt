/*
 * Holds the views of a voice exam's result screen: a score text, an image button, a text button,
 * and a scroll view with a linear container. It has no logic of its own. onFinishInflate binds the
 * five fields by id, and callers fill them. Unlike the other views here, both factories take a
 * non-null Context or parent.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import cn.callalin.android.mars.R

/**
 * 语音考试结果视图
 */
class VoiceExamResultView : LinearLayout, PresenterView {
    override fun getView() = this

    lateinit var finalScore: TextView
    lateinit var voiceScoreButton: ImageView
    lateinit var displayControllerButton: TextView
    lateinit var scrollResult: ScrollView
    lateinit var resultContainer: LinearLayout

    constructor(context: Context) : super(context)

    /**
     * Layout inflation calls this constructor, and the fields stay unset until onFinishInflate
     * runs at the end of that inflation.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        finalScore = findViewById(R.id.final_score) as TextView
        voiceScoreButton = findViewById(R.id.voice_score_button) as ImageView
        displayControllerButton = findViewById(R.id.display_controller_button) as TextView
        scrollResult = findViewById(R.id.scroll_result) as ScrollView
        resultContainer = findViewById(R.id.result_container) as LinearLayout
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    companion object {
        fun newInstance(context: Context): VoiceExamResultView {
            // The cast throws ClassCastException if the layout's root is not this class.
            return ViewInflater.newView(context, R.layout.mars__voice_exam_result) as VoiceExamResultView
        }

        fun newInstance(parent: ViewGroup): VoiceExamResultView {
            return ViewInflater.inflate(parent, R.layout.mars__voice_exam_result) as VoiceExamResultView
        }
    }
}
