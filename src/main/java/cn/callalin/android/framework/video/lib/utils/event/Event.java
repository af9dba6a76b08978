package cn.callalin.android.framework.video.lib.utils.event;

import java.io.Serializable;

/**
 * An event of the video library, sent by broadcast; each kind of event is a subclass.
 */
public class Event implements Serializable {
}
