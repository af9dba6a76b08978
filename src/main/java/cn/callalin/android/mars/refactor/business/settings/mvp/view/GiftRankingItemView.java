/*
 * Row view for one entry in a gift ranking list, inflated from mars__item_gift_ranking. It has
 * both an ImageView rank icon and a rank number text, plus an image view, name, description and
 * gift count. Which of the two rank widgets is shown is left to the caller, because this class
 * sets no visibility. Children are cached once inflation finishes.
 */
package cn.callalin.android.mars.refactor.business.settings.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class GiftRankingItemView extends LinearLayout implements MvpView {

    /**
     * rankIcon and rankNumber are separate views with no visibility set here, so the caller must
     * choose which one to show.
     */
    private ImageView rankIcon;
    private TextView rankNumber;
    private CallalinImageView avatar;
    private TextView name;
    private TextView desc;
    private TextView giftNum;

    public GiftRankingItemView(Context context) {
        super(context);
    }

    public GiftRankingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root of mars__item_gift_ranking to be a GiftRankingItemView.
     */
    public static GiftRankingItemView inflateIn(ViewGroup root) {
        return (GiftRankingItemView) InflateUtils.inflate(root, R.layout.mars__item_gift_ranking);
    }

    public static GiftRankingItemView inflate(Context context) {
        return (GiftRankingItemView) InflateUtils.inflate(context, R.layout.mars__item_gift_ranking);
    }

    /**
     * Only XML inflation triggers this, so the getters stay null for instances made directly
     * through a constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }


    /**
     * A missing id leaves its field null, and a type mismatch throws at this cast.
     */
    private void initView() {
        this.rankIcon = (ImageView) findViewById(R.id.rank_icon);
        this.rankNumber = (TextView) findViewById(R.id.rank_number);
        this.avatar = (CallalinImageView) findViewById(R.id.avatar);
        this.name = (TextView) findViewById(R.id.name);
        this.desc = (TextView) findViewById(R.id.desc);
        this.giftNum = (TextView) findViewById(R.id.gift_num);
    }

    public ImageView getRankIcon() {
        return rankIcon;
    }

    public TextView getRankNumber() {
        return rankNumber;
    }

    public TextView getGiftNum() {
        return giftNum;
    }

    public TextView getName() {
        return name;
    }

    public TextView getDesc() {
        return desc;
    }

    public CallalinImageView getAvatar() {
        return avatar;
    }

    @Override
    public View getView() {
        return this;
    }
}
