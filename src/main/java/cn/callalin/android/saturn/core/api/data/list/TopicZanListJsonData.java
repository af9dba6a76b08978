package cn.callalin.android.saturn.core.api.data.list;

import java.io.Serializable;

/**
 * A user who liked (zan) a topic: who it is and the name shown.
 */
public class TopicZanListJsonData implements Serializable {
    public String userId;
    public String nickName;
}
