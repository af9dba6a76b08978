package cn.callalin.android.framework.video.lib.common.model.entity;

/** The answer of a video call that says only whether it was done. */
public class BooleanResultRsp {
    public boolean result;

    public boolean isResult() {
        return result;
    }
}
