package cn.callalin.android.saturn.core.api.data.user;

import java.io.Serializable;

/**
 * A user in a follow list: who it is and the name shown.
 */
public class FollowUserJsonData implements Serializable {
    public String userId;
    public String nickName;
}
