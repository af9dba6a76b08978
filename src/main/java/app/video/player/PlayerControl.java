package app.video.player;

/**
 * 视频播放器相关的一些接口控制
 */
public interface PlayerControl {
    /**
     * 播放器是否准备好
     */
    boolean isReady();

    /**
     * 释放播放所占用的系统资源
     */
    void release();
}
