package cn.callalin.android.framework.video.lib.common.model.entity;

/** Which outside ad network a reward video is taken from. */
public class ThirdPartyAdvertInfo {
}
