/*
 * Supplies the award-record list with item views and presenters. newView inflates an
 * AwardRecordView under the parent, and newPresenter wraps that same item view in an
 * AwardRecordPresenter. Both ignore itemType, so every row is built the same way.
 */
package cn.callalin.android.mars.coach.business.main.redpacket;

import adapter.BaseAdapter2;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.coach.business.main.redpacket.mvp.model.AwardRecordModel;
import cn.callalin.android.mars.coach.business.main.redpacket.mvp.presenter.AwardRecordPresenter;
import cn.callalin.android.mars.coach.business.main.redpacket.mvp.view.AwardRecordView;

public class AwardRecordAdapter extends BaseAdapter2<AwardRecordModel> {
    @Override
    public PresenterView newView(ViewGroup parent, int itemType) {
        return AwardRecordView.newInstance(parent);
    }

    @Override
    public BasePresenter2 newPresenter(View itemView, int itemType) {
        // The cast holds only because newView returns an AwardRecordView for every item type.
        return new AwardRecordPresenter((AwardRecordView) itemView);
    }
}
