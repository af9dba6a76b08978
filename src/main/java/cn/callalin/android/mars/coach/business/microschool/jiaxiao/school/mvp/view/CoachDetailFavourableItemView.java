/*
 * Binds the children of one item card (a background image, a title, a content text, tvGet and an
 * original price) once inflation finishes, and exposes them through getters. Both newInstance
 * factories hand the same numeric id to ViewInflater. Android then calls onFinishInflate, which
 * runs initView to look up the children and strike through the original price text. Every field is
 * null until that callback, so a view built only through a constructor in code has no children
 * bound.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.coach.R;

public class CoachDetailFavourableItemView extends FrameLayout implements PresenterView {
    public CallalinImageView ivBackground;
    public TextView tvContent;
    public TextView tvGet;
    public TextView tvOriginPrice;
    public TextView tvTitle;

    public CoachDetailFavourableItemView(Context context) {
        super(context);
    }

    public CoachDetailFavourableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each cast assumes the layout gives that id to a view of that type, and a mismatch throws
     * ClassCastException. A missing tv_origin_price leaves the field null, so the paint call below
     * then throws NullPointerException.
     */
    private void initView() {
        this.tvTitle = (TextView) findViewById(R.id.tv_title);
        this.tvContent = (TextView) findViewById(R.id.tv_content);
        this.tvGet = (TextView) findViewById(R.id.tv_get);
        this.ivBackground = (CallalinImageView) findViewById(R.id.iv_background);
        this.tvOriginPrice = (TextView) findViewById(R.id.tv_origin_price);
        // The strike-through is added to the flags already on this paint, such as anti-aliasing.
        tvOriginPrice.getPaint().setFlags(tvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static CoachDetailFavourableItemView newInstance(Context context) {
        return (CoachDetailFavourableItemView) ViewInflater.inflateFromContext(context, 2131558544);
    }

    public static CoachDetailFavourableItemView newInstance(ViewGroup parent) {
        return (CoachDetailFavourableItemView) ViewInflater.inflate(parent, 2131558544);
    }

    @Override
    public View getView() {
        return this;
    }
    public CallalinImageView getIvBackground() { return ivBackground; }
    public TextView getTvContent() { return tvContent; }
    public TextView getTvGet() { return tvGet; }
    public TextView getTvOriginPrice() { return tvOriginPrice; }
    public TextView getTvTitle() { return tvTitle; }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
}
