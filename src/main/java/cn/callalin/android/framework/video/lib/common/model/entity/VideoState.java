package cn.callalin.android.framework.video.lib.common.model.entity;

/** The signed-in user's state of one video. */
public class VideoState {
}
