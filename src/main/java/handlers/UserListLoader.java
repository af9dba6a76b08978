package handlers;

import api.ApiBaseRequest;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.owners.role.RoleListActivity;
import cn.callalin.android.saturn.sdk.data.TalentCardJsonData;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the tag's role holders again, off the main thread, for their follow status now.
 */
public class UserListLoader extends ApiBaseRequest implements Runnable {
    public final RoleListActivity activity;

    public UserListLoader(RoleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final List<UserSimpleJsonData> users = new ArrayList<>();
        try {
            TagDetailJsonData tag = httpGetData("/api/open/tag/detail.htm?tagId=" + activity.data.getTagId(), TagDetailJsonData.class);
            TalentCardJsonData card = tag == null ? null : tag.getDarenSimple();
            if (card == null) {
                return;
            }
            if (card.getLeader() != null) {
                users.add(card.getLeader());
            }
            if (card.getManagers() != null) {
                users.addAll(card.getManagers());
            }
        } catch (Exception e) {
            return;
        }
        ToastUtils.post(new Runnable() {
            @Override
            public void run() {
                activity.refreshFollowStatus(users);
            }
        });
    }
}
