/*
 * Supplies list rows for award records: every row, whatever its view type, inflates an
 * AwardRecordView under the parent and pairs it with an AwardRecordPresenter built on that same
 * view, leaving data binding to the presenter.
 */
package cn.callalin.android.mars.refactor.business.redpacket;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.refactor.business.redpacket.mvp.model.AwardRecordModel;
import cn.callalin.android.mars.refactor.business.redpacket.mvp.presenter.AwardRecordPresenter;
import cn.callalin.android.mars.refactor.business.redpacket.mvp.view.AwardRecordView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import cn.callalin.android.ui.framework.adapter.MvpListAdapter;

public class AwardRecordAdapter extends MvpListAdapter<AwardRecordModel> {

    @Override
    protected MvpView newView(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return AwardRecordView.inflateWithParent(parent);
    }

    @Override
    protected MvpPresenter newPresenter(View view, int type) {
        // The cast holds only because newView always returns an AwardRecordView; if newView ever
        // returns another view type, this throws ClassCastException.
        return new AwardRecordPresenter((AwardRecordView) view);
    }

}
