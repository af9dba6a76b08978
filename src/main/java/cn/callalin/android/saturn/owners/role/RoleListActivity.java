/*
 * Lists the holders of one role on a tag, using the serialized tag detail passed in through
 * launch. onCreate checks the data, builds the adapter rows in setupList, and hides the apply
 * button when the signed-in user already holds that role. It then starts UserListLoader in the
 * background. refreshFollowStatus merges follow states from another user list into the existing
 * rows and redraws only when a state changed. Role selection works as in RoleApplyActivity: the
 * value of OpenManager.Role.huizhang selects the single leader, and any other value selects the
 * managers list.
 */
package cn.callalin.android.saturn.owners.role;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import listener.ApplyClickListener;
import handlers.RoleListGobackListener;
import handlers.UserListLoader;

import adapters.UserListAdapter;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.activity.SaturnCoreBaseActivity;
import cn.callalin.android.saturn.owners.role.model.SimpleUserDataWrap;
import cn.callalin.android.saturn.owners.role.utils.OpenManager;
import cn.callalin.android.saturn.sdk.data.TalentCardJsonData;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;

import java.util.ArrayList;
import java.util.List;

import statistics.StatisticsLogger;

public class RoleListActivity extends SaturnCoreBaseActivity {

    public static final String DATA = "data";
    public static final String ROLE = "role";

    public int role;
    public TagDetailJsonData data;
    public RecyclerView view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unlike RoleApplyActivity, a missing role (-1) is not rejected here; it is treated as the
        // managers role.
        role = getIntent().getIntExtra(ROLE, -1);
        data = (TagDetailJsonData) getIntent().getSerializableExtra(DATA);

        if (null == data) {
            // finish comes before the toast, but both still run because the return follows them.
            finish();
            ToastUtils.showToast("数据发生错误~");
            return;
        }

        setContentView(R.layout.saturn__activity_role_list);
        findViewById(R.id.goback).setOnClickListener(new RoleListGobackListener(this));
        view = (RecyclerView) findViewById(R.id.content);
        ((TextView) findViewById(R.id.title)).setText(getName());

        TextView apply = (TextView) findViewById(R.id.apply);
        apply.setOnClickListener(new ApplyClickListener(this));
        apply.setText("申请成为" + getName());

        setupList();

        StatisticsLogger.beginPage("标签详情页-列表页");

        final AuthUser user = AccountManager.getInstance().getCurrentUser();

        // Hide the apply button if the current user already holds this role
        if (null != user) {
            // getDarenSimple and getLeader are dereferenced without null checks, here and again in
            // setupList.
            TalentCardJsonData jsonData = data.getDarenSimple();
            boolean exists = false;
            // Membership is decided by comparing user ids with the current user's callalin id.
            if (isHuiZhang() && jsonData.getLeader().getUserId().equals(user.getCallalinId())) {
                exists = true;
            } else if (!isHuiZhang() && containsUser(jsonData.getManagers(), user)) {
                exists = true;
            }
            if (exists) {
                apply.setVisibility(View.GONE);
            }
        }

        // The load starts last, after the adapter already holds the rows built from the intent
        // data.
        loadUsers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StatisticsLogger.endPage("标签详情页-列表页", getName());
    }

    public static void launch(int role, TagDetailJsonData data) {
        // When no activity is current, this falls back to the application context. A non-Activity
        // context needs FLAG_ACTIVITY_NEW_TASK to start an activity, which is added below.
        ContextWrapper activity = CallalinConfig.getCurrentActivity();

        if (activity == null) {
            activity = CallalinConfig.getContext();
        }

        Intent intent = new Intent(activity, RoleListActivity.class);
        intent.putExtra(ROLE, role);
        // The tag detail travels as a Serializable extra, and onCreate casts it back to
        // TagDetailJsonData.
        intent.putExtra(DATA, data);

        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        activity.startActivity(intent);
    }

    /**
     * Scans the list in order and compares each entry's user id with the current user's callalin
     * id using equals. It stops at the first match and returns false for an empty list.
     */
    private boolean containsUser(List<UserSimpleJsonData> list, final AuthUser user) {
        if (CollectionUtils.isEmpty(list)) {
            return false;
        }

        for (final UserSimpleJsonData jsonData : list) {
            if (jsonData.getUserId().equals(user.getCallalinId())) {
                return true;
            }
        }

        return false;
    }

    private boolean isHuiZhang() {
        return OpenManager.Role.huizhang.getValue() == role;
    }

    private String getName() {
        return isHuiZhang() ? "会长" : "副会长";
    }

    private void setupList() {
        final List<SimpleUserDataWrap> userJsonDataList = new ArrayList<>();

        // The leader role always yields exactly one row, and that row is marked as last.
        if (isHuiZhang()) {
            SimpleUserDataWrap data = new SimpleUserDataWrap();
            data.isLast = true;
            data.role = role;
            data.roleStat = getName();
            data.data = this.data.getDarenSimple().getLeader();
            userJsonDataList.add(data);

        } else {
            final List<UserSimpleJsonData> managers = this.data.getDarenSimple().getManagers();
            for (int i = 0; i < managers.size(); i++) {
                SimpleUserDataWrap data = new SimpleUserDataWrap();
                // Only the final manager row gets isLast. For example, with three managers,
                // indices 0 and 1 are false and index 2 is true. An empty managers list yields no
                // rows.
                data.isLast = (i == managers.size() - 1);
                data.data = managers.get(i);
                data.role = role;
                data.roleStat = getName();

                userJsonDataList.add(data);
            }
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        view.setLayoutManager(manager);
        view.setAdapter(new UserListAdapter(userJsonDataList));
    }

    public void refreshFollowStatus(List<UserSimpleJsonData> users) {
        boolean modified = false;
        // The cast assumes the adapter installed by setupList.
        UserListAdapter adapter = (UserListAdapter) view.getAdapter();
        // Returns early when there is no adapter or it has no rows; the users argument itself is
        // not null-checked.
        if (null == adapter || CollectionUtils.isEmpty(adapter.getData())) {
            return;
        }
        List<SimpleUserDataWrap> existUsers = adapter.getData();
        // Each row is compared with every incoming user by id, costing rows times users
        // comparisons. If an id appears twice with different states, the later entry wins.
        for (SimpleUserDataWrap exist : existUsers) {
            for (UserSimpleJsonData newUser : users) {
                if (exist.data.getUserId().equals(newUser.getUserId())) {
                    if (newUser.getFollowStatus() != exist.data.getFollowStatus()) {
                        exist.data.setFollowStatus(newUser.getFollowStatus());
                        modified = true;
                    }
                }
            }
        }

        // At most one redraw happens per call, and only when at least one follow state actually
        // changed.
        if (modified) {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadUsers() {
        CallalinConfig.execute(new UserListLoader(this));
    }


    @Override
    public String getStatName() {
        return "会长副会长列表页面";
    }
}
