/*
 * Holds two video type codes and a share URL prefix. The prefix ends with an empty id query
 * parameter, so an id is expected to be appended to it.
 */
package video;

/**
 * 视频模块常量定义
 */
public class VideoConstants {
    public final static int TYPE_VIDEO = 1;
    public final static int TYPE_DEFAULT = 2;

    public final static String SHARE_URL_PREFIX = "http://share.m.videoshare.example/activity.videoshare.example/sampleapp-share-video/?shareProduct=sampleapp&shareKey=sampleapp-share-video&placeKey=sampleapp-share-video&id=";
}
