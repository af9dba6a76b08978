/*
 * Represents one row of the coach detail Peilian section, with a title, a content line and a phone
 * line. newInstance inflates the item layout and casts it to this class, and onFinishInflate binds
 * the three text views. Presenters reach those views through the public fields or the getters.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;

/**
 * 教练详情-陪练信息-item
 */
public class CoachDetailPeilianItemView extends RelativeLayout implements PresenterView {

    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvPhone;

    public CoachDetailPeilianItemView(Context context) {
        super(context);
    }

    public CoachDetailPeilianItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The ids are plain names such as tv_title, so they must be unique within this item's own
     * layout, because each lookup searches only this view's subtree.
     */
    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvPhone = findViewById(R.id.tv_phone);
    }

    /**
     * Returns the item cast from the inflated root, and the cast fails if the layout root is
     * another class.
     */
    public static CoachDetailPeilianItemView newInstance(ViewGroup viewGroup) {
         return (CoachDetailPeilianItemView) ViewInflater.inflate(viewGroup,
                 R.layout.microschool__coach_detail_peilian_item);
    }

    public static CoachDetailPeilianItemView newInstance(Context context) {
        return (CoachDetailPeilianItemView) ViewInflater.inflateWithContext(context,
                R.layout.microschool__coach_detail_peilian_item);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvPhone() {
        return tvPhone;
    }

    @Override
    public View getView() {
        return this;
    }
}
