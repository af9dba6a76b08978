/*
 * A single coach entry in the settings ranking card, inflated from
 * mars__setting_coach_ranking_item. SettingRankingPresenter casts each child of the ranking
 * container to this type and passes it to a SettingCoachRankingItemPresenter for rendering. The
 * view caches two image views, a name text and a circular image view after inflation.
 */
package cn.callalin.android.mars.refactor.business.settings.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 设置页中的教练排行单体view
 */
public class SettingCoachRankingItemView extends RelativeLayout implements MvpView {

    /**
     * The getters are named differently from these fields: getIvCoachJiangpai returns
     * iconJiangpai, and getIvCoachJiangpaiCorner returns iconJiangpaiCorner.
     */
    private ImageView iconJiangpai, iconJiangpaiCorner;
    private TextView tvSettingCoachName;
    private CallalinCircleImageView mcIvSettingCoachHead;

    public SettingCoachRankingItemView(Context context) {
        super(context);
    }

    public SettingCoachRankingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root of mars__setting_coach_ranking_item to be this class.
     */
    public static SettingCoachRankingItemView inflateIn(ViewGroup root) {
        return (SettingCoachRankingItemView) InflateUtils.inflate(root, R.layout.mars__setting_coach_ranking_item);
    }

    public static SettingCoachRankingItemView inflate(Context context) {
        return (SettingCoachRankingItemView) InflateUtils.inflate(context, R.layout.mars__setting_coach_ranking_item);
    }

    /**
     * Called only on XML inflation. Children placed in the coach container must therefore come
     * from the layout, or the item presenter gets null views.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Ids carry a tv_ or iv_ prefix in the layout but not in the field names, so search by id when
     * tracing a view.
     */
    private void initView() {
        this.iconJiangpai = (ImageView) findViewById(R.id.iv_coach_jiangpai);
        this.iconJiangpaiCorner = (ImageView) findViewById(R.id.iv_coach_jiangpai_corner);
        this.tvSettingCoachName = (TextView) findViewById(R.id.tv_setting_coach_name);
        this.mcIvSettingCoachHead = (CallalinCircleImageView) findViewById(R.id.mc_iv_setting_coach_head);
    }

    public TextView getTvSettingCoachName() {
        return tvSettingCoachName;
    }

    public CallalinCircleImageView getMcIvSettingCoachHead() {
        return mcIvSettingCoachHead;
    }

    public ImageView getIvCoachJiangpai() {
        return iconJiangpai;
    }

    public ImageView getIvCoachJiangpaiCorner() {
        return iconJiangpaiCorner;
    }

    @Override
    public View getView() {
        return this;
    }
}
