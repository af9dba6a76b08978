/*
 * Maps a stored integer to a play mode: from() returns ORDER only for 1, otherwise GROUP, for
 * example 0.
 */
package cn.callalin.android.mars.coach.business.tools.voice.manager

/**
 * 随机播放类型
 */
enum class VoiceRandomType(val type: Int) {
    /**
     * 顺序播放
     */
    ORDER(1),

    /**
     * 分类播放
     */
    GROUP(2);

    companion object {
        fun from(type: Int): VoiceRandomType {
            return if (type == 1) ORDER else GROUP
        }
    }
}
