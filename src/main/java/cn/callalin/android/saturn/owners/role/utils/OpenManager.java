/*
 * Reacts to a click on a role of a tag detail page. It logs the click, then opens the role list
 * when the tag's data shows the seat is held, or shows an apply dialog when it is not. The role
 * and tag data are fixed when the object is built. The dialog's listeners are handed this object
 * together with the log text.
 */
package cn.callalin.android.saturn.owners.role.utils;

import cn.callalin.android.core.utils.CollectionUtils;

import android.support.v7.app.AlertDialog;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.owners.role.RoleListActivity;
import cn.callalin.android.saturn.sdk.data.TalentCardJsonData;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import listener.ApplyClickListener;
import listener.CloseClickListener;

import statistics.StatisticsLogger;

public class OpenManager {

    public final Role role;
    public final TagDetailJsonData data;
    public final long tagId;

    public OpenManager(Role role, TagDetailJsonData data) {
        this.role = role;
        this.data = data;
        // Read once here; a null data makes the constructor throw a NullPointerException.
        tagId = data.getTagId();
    }

    public void onRoleClick() {
        // Both cases log with the role's label before choosing list or dialog, e.g. huizhang logs
        // 标签详情页-会长-点击.
        switch (role) {
            case huizhang:
                StatisticsLogger.log(String.format("标签详情页-%s-点击", getName()));
                showLeaderRoleList();
                break;
            case fuhuizhang:
                StatisticsLogger.log(String.format("标签详情页-%s-点击", getName()));
                showManagerRoleList();
                break;
        }
    }

    private void showLeaderRoleList() {
        TalentCardJsonData darenSimple = data.getDarenSimple();
        // A null darenSimple counts the same as a missing leader, so the apply dialog opens
        // instead of the list.
        if (darenSimple == null || darenSimple.getLeader() == null) {
            showApplyDialog();
        } else {
            RoleListActivity.launch(role.getValue(), data);
        }
    }

    private void showManagerRoleList() {
        TalentCardJsonData darenSimple = data.getDarenSimple();
        // Null or empty managers both count as a vacant seat.
        if (darenSimple == null || CollectionUtils.isEmpty(darenSimple.getManagers())) {
            showApplyDialog();
        } else {
            RoleListActivity.launch(role.getValue(), data);
        }
    }

    private String getName() {
        String name = "";
        switch (role) {
            case huizhang:
                name = "会长";
                break;
            case fuhuizhang:
                name = "副会长";
                break;
        }
        return name;
    }

    private void showApplyDialog() {
        // Both buttons share this text, e.g. 标签详情页-副会长-申请弹窗-点击 for fuhuizhang. The dialog is bound
        // to the current activity taken from CallalinConfig.
        final String applyLog = String.format("标签详情页-%s-申请弹窗-点击", getName());
        new AlertDialog.Builder(CallalinConfig.getCurrentActivity())
                .setTitle("")
                .setMessage(getName() + "位置暂时空缺, 等待着最佳人选...")
                .setPositiveButton("我要申请", new ApplyClickListener(this, applyLog))
                .setNegativeButton("关闭", new CloseClickListener(this, applyLog))
                .create()
                .show();
    }

    public enum Role {
        /**
         * Each value is what RoleListActivity.launch receives: 2 for huizhang, 4 for fuhuizhang.
         */
        huizhang(2),
        fuhuizhang(4);

        public int value;

        Role(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }
    }

    public static Role getRole(OpenManager manager) {
        return manager.role;
    }

    public static long getTagId(OpenManager manager) {
        return manager.tagId;
    }

}
