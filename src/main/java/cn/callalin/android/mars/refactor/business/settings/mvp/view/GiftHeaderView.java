/*
 * Header view inflated from mars__view_gift_header. It exposes a gift-rank area, a
 * LoopPagerContainer, and three circular avatar views whose ids are numbered rank 1 to 3. Its
 * children are looked up once in onFinishInflate, and callers fill them through the getters. The
 * view has no logic of its own.
 */
package cn.callalin.android.mars.refactor.business.settings.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;
import cn.callalin.android.ui.framework.widget.loop.LoopPagerContainer;

public class GiftHeaderView extends LinearLayout implements MvpView {

    /**
     * Held as a plain View, so without a cast callers can only use View-level operations on it,
     * such as visibility or click listeners.
     */
    private View giftRank;
    private LoopPagerContainer loopPager;
    private CallalinCircleImageView rank1Avatar;
    private CallalinCircleImageView rank2Avatar;
    private CallalinCircleImageView rank3Avatar;

    public GiftHeaderView(Context context) {
        super(context);
    }

    public GiftHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root element of mars__view_gift_header to be a GiftHeaderView.
     * inflate(Context) uses the same layout without a parent.
     */
    public static GiftHeaderView inflateIn(ViewGroup root) {
        return (GiftHeaderView) InflateUtils.inflate(root, R.layout.mars__view_gift_header);
    }

    public static GiftHeaderView inflate(Context context) {
        return (GiftHeaderView) InflateUtils.inflate(context, R.layout.mars__view_gift_header);
    }

    /**
     * Runs only when the view comes from XML. A GiftHeaderView made by calling a constructor
     * directly leaves every getter returning null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The casts fail at inflation time if any id points at a view of another type.
     */
    private void initView() {
        this.giftRank = findViewById(R.id.gift_rank);
        this.loopPager = (LoopPagerContainer) findViewById(R.id.loop_pager);
        this.rank1Avatar = (CallalinCircleImageView) findViewById(R.id.rank_1_avatar);
        this.rank2Avatar = (CallalinCircleImageView) findViewById(R.id.rank_2_avatar);
        this.rank3Avatar = (CallalinCircleImageView) findViewById(R.id.rank_3_avatar);
    }

    public View getGiftRank() {
        return giftRank;
    }

    public LoopPagerContainer getLoopPagerContainer() {
        return loopPager;
    }

    public CallalinCircleImageView getRank1Avatar() {
        return rank1Avatar;
    }

    public CallalinCircleImageView getRank2Avatar() {
        return rank2Avatar;
    }

    public CallalinCircleImageView getRank3Avatar() {
        return rank3Avatar;
    }

    @Override
    public View getView() {
        return this;
    }
}
