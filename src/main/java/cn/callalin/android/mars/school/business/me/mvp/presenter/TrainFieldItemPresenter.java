/*
 * Fills one training field row from a detail model: the logo goes into the circular avatar and the
 * name into the text view. It also wires the row's edit and delete icons. Edit opens the edit
 * screen for the field's id. Delete passes the whole model to the hosting list activity. Each
 * handled click also logs an analytics event.
 */
package cn.callalin.android.mars.school.business.me.mvp.presenter;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.refactor.common.utils.ImageUtils;
import cn.callalin.android.mars.school.business.me.activity.TrainFieldEditActivity;
import cn.callalin.android.mars.school.business.me.activity.TrainFieldListActivity;
import cn.callalin.android.mars.school.business.me.mvp.model.TrainFieldDetailModel;
import cn.callalin.android.mars.school.business.me.mvp.view.TrainFieldItemView;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class TrainFieldItemPresenter extends BasePresenter {

    public TrainFieldItemPresenter(TrainFieldItemView view) {
        super(view);
    }

    /**
     * The model must be a TrainFieldDetailModel; any other BaseModel subtype fails the cast.
     */
    @Override
    public void bind(BaseModel model) {
        fillData((TrainFieldDetailModel) model);
    }

    public void fillData(final TrainFieldDetailModel detailModel) {
        // A null model returns before touching the view, so a recycled row keeps whatever text,
        // image and listeners it showed before.
        if (detailModel == null) {
            return;
        }

        ImageUtils.setAvatar(((TrainFieldItemView) view).getAvatar(), detailModel.getLogo());

        ((TrainFieldItemView) view).getName().setText(detailModel.getName());

        ((TrainFieldItemView) view).getEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrainFieldEditActivity.start(v.getContext(), detailModel.getTrainFieldId());
                MarsUtils.onEvent("驾校训练场管理-编辑");
            }
        });

        ((TrainFieldItemView) view).getDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = ViewUtils.getActivity(v);
                // Delete only acts when the row sits inside a TrainFieldListActivity; in any other
                // host the click does nothing and no event is logged.
                if (activity instanceof TrainFieldListActivity) {
                    ((TrainFieldListActivity) activity).deleteField(detailModel);
                    MarsUtils.onEvent("驾校训练场管理-删除");
                }
            }
        });
    }
}
