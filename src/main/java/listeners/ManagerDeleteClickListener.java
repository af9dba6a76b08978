package listeners;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.video.activity.VManagerActivity;

import fragments.VideoListFragment;

/** The video manager's edit button: switches the kept videos' tab in and out of edit mode. */
public class ManagerDeleteClickListener implements View.OnClickListener {
    public final VManagerActivity activity;

    public ManagerDeleteClickListener(VManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoListFragment fragment = (VideoListFragment) VManagerActivity.getFragment(activity).getTabFragment(1);
        if (fragment != null) {
            DeleteClickListener.toggleEdit(fragment, VManagerActivity.getDeleteButton(activity));
        }
    }
}
