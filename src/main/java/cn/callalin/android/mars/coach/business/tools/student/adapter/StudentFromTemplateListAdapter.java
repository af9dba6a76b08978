/*
 * Feeds a list of StudentClaimInfo through the BaseAdapter2 view–presenter pairing: each row gets
 * a StudentClaimItemView, and a StudentClaimPresenter is built around that view. viewType is
 * ignored, so every row uses the same view and presenter. Because createPresenter casts the view,
 * createView must keep returning a StudentClaimItemView.
 */
package cn.callalin.android.mars.coach.business.tools.student.adapter;

import adapter.BaseAdapter2;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.coach.business.tools.student.mvp.model.StudentClaimInfo;
import cn.callalin.android.mars.coach.business.tools.student.mvp.presenter.StudentClaimPresenter;
import cn.callalin.android.mars.coach.business.tools.student.mvp.view.StudentClaimItemView;

public class StudentFromTemplateListAdapter extends BaseAdapter2<StudentClaimInfo> {

    @Override
    public PresenterView createView(ViewGroup parent, int viewType) {
        return StudentClaimItemView.newInstance(parent);
    }

    @Override
    public BasePresenter2 createPresenter(View view, int viewType) {
        return new StudentClaimPresenter((StudentClaimItemView) view);
    }
}
