/*
 * An item row holding an image, a title and a description, which are bound from the inflated
 * layout once onFinishInflate runs and handed out through getters. Either newInstance factory
 * produces it, and a presenter reaches it through getView, which returns the row itself. Before
 * inflation completes, all three fields are null.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.coach.R;

public class DialogSchoolDetailLabelBottomItemView extends RelativeLayout implements PresenterView {
    public CallalinImageView iv;
    public TextView tvDesc;
    public TextView tvTitle;

    public DialogSchoolDetailLabelBottomItemView(Context context) {
        super(context);
    }

    public DialogSchoolDetailLabelBottomItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Order does not matter here, since each field is set independently. A type mismatch on any id
     * throws ClassCastException inside onFinishInflate, which aborts the inflation that was
     * creating the view.
     */
    private void initView() {
        this.iv = (CallalinImageView) findViewById(R.id.iv);
        this.tvTitle = (TextView) findViewById(R.id.tv_title);
        this.tvDesc = (TextView) findViewById(R.id.tv_desc);
    }

    public static DialogSchoolDetailLabelBottomItemView newInstance(Context context) {
        return (DialogSchoolDetailLabelBottomItemView) ViewInflater.inflateFromContext(context, 2131558664);
    }

    public static DialogSchoolDetailLabelBottomItemView newInstance(ViewGroup parent) {
        return (DialogSchoolDetailLabelBottomItemView) ViewInflater.inflate(parent, 2131558664);
    }

    @Override
    public View getView() {
        return this;
    }
    public CallalinImageView getIv() { return iv; }
    public TextView getTvDesc() { return tvDesc; }
    public TextView getTvTitle() { return tvTitle; }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
}
