/*
 * Card view for one favourable item that, once inflated, looks up its title, content, get text,
 * background image and original-price text and exposes them through getters for other code to
 * fill.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class CoachDetailFavourableItemView extends FrameLayout implements MvpView {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvGet;
    private CallalinImageView ivBackground;
    private TextView tvOriginPrice;

    public CoachDetailFavourableItemView(Context context) {
        super(context);
    }

    public CoachDetailFavourableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories cast the inflated root, so coach_detail_favourable_item must have this class
     * as its root element, or a ClassCastException is thrown.
     */
    public static CoachDetailFavourableItemView inflateInGroup(ViewGroup parent) {
        return (CoachDetailFavourableItemView) InflateUtils.inflate(parent, R.layout.coach_detail_favourable_item);
    }

    public static CoachDetailFavourableItemView inflateFromContext(Context context) {
        return (CoachDetailFavourableItemView) InflateUtils.inflate(context, R.layout.coach_detail_favourable_item);
    }

    /**
     * Child lookups run here because the children exist only once inflation finishes; every getter
     * returns null before this point.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvGet = (TextView) findViewById(R.id.tv_get);
        ivBackground = (CallalinImageView) findViewById(R.id.iv_background);
        tvOriginPrice = (TextView) findViewById(R.id.tv_origin_price);
        // ORs in the strike-through flag so the paint keeps whatever flags it already had while
        // the original price is drawn crossed out.
        tvOriginPrice.getPaint().setFlags(tvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvGet() {
        return tvGet;
    }

    public CallalinImageView getIvBackground() {
        return ivBackground;
    }

    public TextView getTvOriginPrice() {
        return tvOriginPrice;
    }

    /**
     * Returns itself, since the card is its own MVP view.
     */
    @Override
    public View getView() {
        return this;
    }
}
