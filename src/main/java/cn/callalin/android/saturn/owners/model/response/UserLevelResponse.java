package cn.callalin.android.saturn.owners.model.response;

import java.io.Serializable;

import cn.callalin.android.saturn.owners.model.UserLevelData;

/**
 * The community API's answer for a user's level.
 */
public class UserLevelResponse implements Serializable {
    private UserLevelData data;

    public UserLevelData getData() {
        return data;
    }

    public void setData(UserLevelData data) {
        this.data = data;
    }
}
