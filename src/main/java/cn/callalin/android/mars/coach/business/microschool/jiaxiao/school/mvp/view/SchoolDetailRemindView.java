/*
 * A bare text view that a presenter can drive through the PresenterView contract, created by
 * inflating a fixed resource whose root must be this class.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SchoolDetailRemindView extends AppCompatTextView implements PresenterView {

    public SchoolDetailRemindView(Context context) {
        super(context);
    }

    public SchoolDetailRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailRemindView newInstance(Context context) {
        return (SchoolDetailRemindView) ViewInflater.inflate(context, 2131560220);
    }

    public static SchoolDetailRemindView newInstance(ViewGroup parent) {
        return (SchoolDetailRemindView) ViewInflater.inflate(parent, 2131560220);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Empty because the view has no children to look up, so the inflate hook has nothing to bind;
     * text is set directly on this view.
     */
    private void initView() {

    }

}
