/*
 * Renders one row of the gift ranking list. bind casts to a ranking model and renderRankingItem
 * fills the avatar, gift count, rank and name. It builds a shortened school-and-city description
 * and swaps the top three ranks for medal icons. A row with a non-null rank gets a fresh logging
 * click listener that opens the coach's page; a null rank clears the listener. A null model leaves
 * the row untouched.
 */
package cn.callalin.android.mars.refactor.business.settings.mvp.presenter;

import android.text.TextUtils;
import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.WebUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.settings.model.GiftRankingModel;
import cn.callalin.android.mars.refactor.business.settings.mvp.view.GiftRankingItemView;
import cn.callalin.android.mars.refactor.common.ClickLog;
import cn.callalin.android.mars.refactor.common.MarsLogClickListener;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

public class GiftRankingPresenter extends MvpPresenter {
    @Override
    public void bind(BaseModel model) {
        GiftRankingModel giftRankingModel = (GiftRankingModel) model;
        renderRankingItem(giftRankingModel);
    }

    public GiftRankingPresenter(GiftRankingItemView view) {
        super(view);
    }

    public void renderRankingItem(final GiftRankingModel model) {
        if (model != null) {
            MarsImageUtils.setAvatar(((GiftRankingItemView) view).getAvatar(), model.getCoachAvatar());
            ((GiftRankingItemView) view).getGiftNum().setText(String.valueOf(model.getGiftCount()));
            ((GiftRankingItemView) view).getRankNumber().setText(model.getRank());
            ((GiftRankingItemView) view).getName().setText(model.getCoachName());
            // The school name is capped at six characters and the city at five, then joined as
            // "school(city)". Example: an eight-character school and a seven-character city give
            // the school's first six characters followed by the city's first five in parentheses.
            final String jiaxiaoName = model.getJiaxiaoName();
            String cityName = model.getCityName();
            String jiaxiaoAndCityName;
            // length and substring count UTF-16 units, which equal characters for common Chinese
            // text.
            if (jiaxiaoName != null && jiaxiaoName.length() > 6) {  //最多6个字
                jiaxiaoAndCityName = jiaxiaoName.substring(0, 6);
            } else {
                jiaxiaoAndCityName = jiaxiaoName;
            }
            if (cityName != null && cityName.length() > 5) {        //最多5个字
                cityName = cityName.substring(0, 5);
            }
            // A null or empty city appends nothing, so the description is just the capped school
            // name.
            if (!TextUtils.isEmpty(cityName)) {                     //附加地点
                jiaxiaoAndCityName += "(" + cityName + ")";
            }
            // This test checks the untruncated school name from the model, not the built string,
            // so a row without a school name hides the description even when a city is present.
            // GONE also removes the description's space from the row.
            if (StringUtils.isNotEmpty(model.getJiaxiaoName()) && StringUtils.isNotEmpty(jiaxiaoAndCityName)) {
                ((GiftRankingItemView) view).getDesc().setVisibility(View.VISIBLE);
                ((GiftRankingItemView) view).getDesc().setText(jiaxiaoAndCityName);
            } else {
                ((GiftRankingItemView) view).getDesc().setVisibility(View.GONE);
            }
            // Ranks "1" to "3" swap the number for a medal icon. Any other rank string shows the
            // number and hides the icon. Both branches set both views, so a reused row never keeps
            // the wrong state. A null rank hides the icon and leaves the row without a click listener.
            if (model.getRank() != null) {
                switch (model.getRank()) {
                    case "1":
                        ((GiftRankingItemView) view).getRankNumber().setVisibility(View.GONE);
                        ((GiftRankingItemView) view).getRankIcon().setVisibility(View.VISIBLE);
                        ((GiftRankingItemView) view).getRankIcon().setImageResource(R.drawable.jiaolian__ic_number_01);
                        break;
                    case "2":
                        ((GiftRankingItemView) view).getRankNumber().setVisibility(View.GONE);
                        ((GiftRankingItemView) view).getRankIcon().setVisibility(View.VISIBLE);
                        ((GiftRankingItemView) view).getRankIcon().setImageResource(R.drawable.jiaolian__ic_number_02);
                        break;
                    case "3":
                        ((GiftRankingItemView) view).getRankNumber().setVisibility(View.GONE);
                        ((GiftRankingItemView) view).getRankIcon().setVisibility(View.VISIBLE);
                        ((GiftRankingItemView) view).getRankIcon().setImageResource(R.drawable.jiaolian__ic_number_03);
                        break;
                    default:
                        ((GiftRankingItemView) view).getRankNumber().setVisibility(View.VISIBLE);
                        ((GiftRankingItemView) view).getRankIcon().setVisibility(View.GONE);
                        break;
                }
                // A new listener is made on every bind and captures this model, so a recycled row
                // opens the coach it was bound to last.
                MarsLogClickListener listener = new MarsLogClickListener() {
                    @Override
                    public ClickLog doClick(View v) {
                        // The coach page opens only when the clicked view is the presenter's own
                        // view object; the click log is returned either way.
                        if (v == GiftRankingPresenter.this.view) {
                            WebUtils.open(v.getContext(), "http://share.example/activity.example/jiaxiaozhijia-iteration67/main/coach.html?" +
                                    "shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-iteration-coach&coachId=" + model.getCoachId());
                        }
                        return new ClickLog.Builder("礼物排行榜-点击列表项").build();
                    }
                };
                ((GiftRankingItemView) view).getView().setOnClickListener(listener);

            } else {
                ((GiftRankingItemView) view).getRankNumber().setVisibility(View.VISIBLE);
                ((GiftRankingItemView) view).getRankIcon().setVisibility(View.GONE);
                ((GiftRankingItemView) view).getView().setOnClickListener(null);
            }
        }
    }
}
