/*
 * Header row for a gift ranking list, inflated from mars__item_gift_ranking_header. It exposes a
 * container for the user's own rank entry plus its rank number, image view, name and gift count.
 * References are looked up once after inflation and handed out by the getters, with no behaviour
 * of their own.
 */
package cn.callalin.android.mars.refactor.business.settings.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class GiftRankingHeaderView extends LinearLayout implements MvpView {

    /**
     * Typed as plain View, so only View-level operations, such as visibility, are available
     * without a cast.
     */
    private View      myRankContainer;
    private TextView  rankNumber;
    private CallalinImageView avatar;
    private TextView  name;
    private TextView  giftNum;

    public GiftRankingHeaderView(Context context) {
        super(context);
    }

    public GiftRankingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the layout's root element to be a GiftRankingHeaderView.
     */
    public static GiftRankingHeaderView inflateIn(ViewGroup root) {
        return (GiftRankingHeaderView) InflateUtils.inflate(root, R.layout.mars__item_gift_ranking_header);
    }

    public static GiftRankingHeaderView inflate(Context context) {
        return (GiftRankingHeaderView) InflateUtils.inflate(context, R.layout.mars__item_gift_ranking_header);
    }

    /**
     * Called only on inflation from XML, so instances built with a constructor alone return null
     * from every getter.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }


    /**
     * Each id must exist in mars__item_gift_ranking_header with the type cast here.
     */
    private void initView() {
        this.myRankContainer = findViewById(R.id.my_rank_container);
        this.rankNumber = (TextView) findViewById(R.id.rank_number);
        this.avatar = (CallalinImageView) findViewById(R.id.avatar);
        this.name = (TextView) findViewById(R.id.name);
        this.giftNum = (TextView) findViewById(R.id.gift_num);
    }

    public View getMyRankContainer() {
        return myRankContainer;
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

    public CallalinImageView getAvatar() {
        return avatar;
    }

    @Override
    public View getView() {
        return this;
    }
}
