package cn.callalin.android.saturn.sdk.data;

import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;

import java.io.Serializable;
import java.util.List;

/**
 * A tag's role holders as the tag detail sends them: its leader and its managers.
 */
public class TalentCardJsonData implements Serializable {

    private UserSimpleJsonData leader;
    private List<UserSimpleJsonData> managers;

    public UserSimpleJsonData getLeader() {
        return leader;
    }

    public void setLeader(UserSimpleJsonData leader) {
        this.leader = leader;
    }

    public List<UserSimpleJsonData> getManagers() {
        return managers;
    }

    public void setManagers(List<UserSimpleJsonData> managers) {
        this.managers = managers;
    }
}
