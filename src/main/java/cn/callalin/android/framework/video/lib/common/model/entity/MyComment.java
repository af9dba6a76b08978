package cn.callalin.android.framework.video.lib.common.model.entity;

/** One of the user's own replies to a video. */
public class MyComment {
}
