package cn.callalin.android.mars.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.mars.api.pojo.TrainFieldCourseItem;
import cn.callalin.android.mars.vo.OperateAction;
import cn.callalin.android.mars.vo.PublishSourceType;

/**
 * A tapped course opens the recruiting-info form to edit it; the list reloads when it comes back
 * saved (request code 121, as for an added one).
 */
class CourseItemClickListener implements AdapterView.OnItemClickListener {
    private final TrainFieldCourseListActivity activity;

    CourseItemClickListener(TrainFieldCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof TrainFieldCourseItem) {
            TrainFieldPublishRecruitInfoActivity.start(activity, PublishSourceType.NORMAL, OperateAction.EDIT,
                    (TrainFieldCourseItem) item, 121);
        }
    }
}
