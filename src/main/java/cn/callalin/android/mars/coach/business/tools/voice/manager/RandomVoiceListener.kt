package cn.callalin.android.mars.coach.business.tools.voice.manager

/**
 * 语音随机播放状态监听
 */
interface RandomVoiceListener {

    /**
     * 开始播放
     */
    fun onStart()

    /**
     * 停止播放
     */
    fun onStop()

    /**
     * 随机播放分类切换通知
     */
    fun onRandomTypeChanged(type: VoiceRandomType)

}
