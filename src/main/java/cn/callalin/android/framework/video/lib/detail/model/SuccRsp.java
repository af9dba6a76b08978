package cn.callalin.android.framework.video.lib.detail.model;

/** The answer of a call of the video detail page (favourite, like, state report): succ when done. */
public class SuccRsp {
    public boolean succ;
}
