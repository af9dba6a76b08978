/*
 * Item view with an icon, a title and a description, inflated from
 * dialog_school_detail_label_bottom_item. Its children are looked up once in onFinishInflate and
 * handed out through getters. Callers must therefore use an inflated instance, because one built
 * with the plain constructors has null children.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class DialogSchoolDetailLabelBottomItemView extends RelativeLayout implements MvpView {
    private CallalinImageView icon;
    private TextView tvTitle;
    private TextView tvDesc;

    public DialogSchoolDetailLabelBottomItemView(Context context) {
        super(context);
    }

    public DialogSchoolDetailLabelBottomItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Casting the inflated root means the layout's root element must be this class.
     */
    public static DialogSchoolDetailLabelBottomItemView inflateInGroup(ViewGroup parent) {
        return (DialogSchoolDetailLabelBottomItemView) InflateUtils.inflate(parent, R.layout.dialog_school_detail_label_bottom_item);
    }

    public static DialogSchoolDetailLabelBottomItemView inflateFromContext(Context context) {
        return (DialogSchoolDetailLabelBottomItemView) InflateUtils.inflate(context, R.layout.dialog_school_detail_label_bottom_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The ids iv, tv_title and tv_desc must exist in the layout; a missing id leaves that getter
     * returning null.
     */
    private void initView() {
        icon = (CallalinImageView) findViewById(R.id.iv);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
    }

    public CallalinImageView getIv() {
        return icon;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    @Override
    public View getView() {
        return this;
    }
}
