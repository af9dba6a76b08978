package listeners;

import android.view.View;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.video.activity.VideoListActivity;

import fragments.VideoListFragment;

/** The video list's edit button: switches the list in and out of edit mode. */
public class DeleteClickListener implements View.OnClickListener {
    public final VideoListActivity activity;

    public DeleteClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    static void toggleEdit(VideoListFragment fragment, TextView button) {
        if (fragment.isEditMode()) {
            fragment.cancelEdit();
            button.setText("编辑");
        } else {
            fragment.startEdit();
            button.setText("完成");
        }
        fragment.updateEditState();
    }

    @Override
    public void onClick(View v) {
        toggleEdit(VideoListActivity.getFragment(activity), VideoListActivity.getDeleteButton(activity));
    }
}
