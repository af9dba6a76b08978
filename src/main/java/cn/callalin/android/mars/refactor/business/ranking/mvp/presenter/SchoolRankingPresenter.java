/*
 * Binds one school ranking row in one of two forms. A placeholder row opens school selection when
 * tapped. A ranked school shows its logo, score, student count, name, rank, index, city and
 * badges, and a tap opens that school's detail page. bind casts the framework's generic model and
 * passes it to bindSchool, which reaches every child view through casts of the inherited view
 * field. The cityMode flag, fixed at construction, decides which index is shown and whether the
 * city text or the school detail view is visible.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.activity.SelectDriveSchoolActivity;
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.SchoolDetailActivity;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.SchoolRankingModel;
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.SchoolRankingItemView;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import imageloader.ImageLoader2;

import java.util.HashMap;
import java.util.Map;

public class SchoolRankingPresenter extends BasePresenter {

    private static final String SHARE_URL = "http://share.example/activity.example/jiaxiaozhijia-iteration67/main/school.html?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-iteration-school&jiaxiaoId=";

    /**
     * Read only by bindSchool. True shows the city index and the city text. False shows the nation
     * index and the school detail view.
     */
    private boolean cityMode = false;

    @Override
    public void bind(BaseModel model) {
        // Any model that is not a SchoolRankingModel throws ClassCastException.
        bindSchool((SchoolRankingModel)model);
    }

    public SchoolRankingPresenter(SchoolRankingItemView itemView,boolean cityMode){
        super(itemView);
        this.cityMode = cityMode;
    }

    public void bindSchool(final SchoolRankingModel model){
        // A null model leaves the row exactly as it was.
        if(model != null){
            if(model.getModelType() == SchoolRankingModel.ItemType.NO_SCHOOL){
                ((SchoolRankingItemView) view).getNoSchoolView().setVisibility(View.VISIBLE);
                ((SchoolRankingItemView) view).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Starts the selection screen from the activity that CallalinConfig
                        // reports as current, not from the row's own context.
                        SelectDriveSchoolActivity.startFromContext(CallalinConfig.getCurrentActivity());
                    }
                });
            }
            //XXX 普通上榜的驾校Model
            else{
                    ((SchoolRankingItemView) view).getNoSchoolView().setVisibility(View.GONE);
                    ImageLoader2.displayImage(((SchoolRankingItemView) view).getSchoolImage(),model.getLogo(),R.color.mars__list_item_bg_normal_color);
                    ((SchoolRankingItemView) view).getSchoolScore().setText(model.getScore()+" 分");
                    ((SchoolRankingItemView) view).getStudentCount().setText(model.getTotalStudentCount()+" 学员");
                    ((SchoolRankingItemView) view).getSchoolNameText().setText(model.getName());
                    ((SchoolRankingItemView) view).getRankText().setText(String.valueOf(model.getRank()));
                    // Without an index object the index text is not touched and keeps whatever an
                    // earlier bind put there.
                    if(model.getIndex() != null) {
                        if(cityMode)
                            ((SchoolRankingItemView) view).getSchoolIndex().setText(String.valueOf(model.getIndex().getCityIndex()));
                        else
                            ((SchoolRankingItemView) view).getSchoolIndex().setText(String.valueOf(model.getIndex().getNationIndex()));
                    }
                    ((SchoolRankingItemView) view).getCityText().setText(model.getCityName());
                    ((SchoolRankingItemView) view).getRankText().setVisibility(View.VISIBLE);
                    // The rank text is made visible just before this check, so a reused row that
                    // once showed a medal shows its number again. Ranks 1 to 3 replace the number
                    // with the rank icon, whose image level equals the rank; rank 2, for example,
                    // selects level 2 of its drawable. If the rank icon is null, the number stays
                    // visible for every rank.
                    if (model.getRank() >= 1 && model.getRank() <= 3) {
                        if (((SchoolRankingItemView) view).getRankIcon() != null) {
                            ((SchoolRankingItemView) view).getRankText().setVisibility(View.GONE);
                            ((SchoolRankingItemView) view).getRankIcon().setVisibility(View.VISIBLE);
                            ((SchoolRankingItemView) view).getRankIcon().setImageLevel((int) model.getRank());
                        }
                    } else {
                        if (((SchoolRankingItemView) view).getRankIcon() != null) {
                            ((SchoolRankingItemView) view).getRankIcon().setVisibility(View.GONE);
                        }
                    }
                    // Only a status of exactly 1 shows the sign icon; any other value hides it.
                    if (model.getCertificationStatus() == 1) {
                        ((SchoolRankingItemView) view).getSignIcon().setVisibility(View.VISIBLE);
                    } else {
                        ((SchoolRankingItemView) view).getSignIcon().setVisibility(View.GONE);
                    }
                    // The sign of the rank difference picks one of three arrow drawables: one for
                    // positive, one for negative and one for zero.
                    if (model.getRankDiff() > 0) {
                        ((SchoolRankingItemView) view).getRankDiffIcon().setImageResource(R.drawable.jiaolian_ic_jiaolianpaiming_shangshengjiantou);
                    } else if (model.getRankDiff() < 0) {
                        ((SchoolRankingItemView) view).getRankDiffIcon().setImageResource(R.drawable.jiaolian_ic_jiaolianpaiming_xiajiangjiantou);
                    } else {
                        ((SchoolRankingItemView) view).getRankDiffIcon().setImageResource(R.drawable.jiaolian_ic_jiaolianpaiming_pingxingjiantou);
                    }
                    // The user's own school gets a tinted background and the self icon. Other rows
                    // are reset to white with the self icon hidden, which also clears the
                    // highlight on a reused row.
                    if (model.isSelf()) {
                        ((SchoolRankingItemView) view).getRoot().setBackgroundResource(R.color.mars__primary_color_with_20_transparent);
                        ((SchoolRankingItemView) view).getRankDiffIcon().setVisibility(View.VISIBLE);
                        // This step must follow the rank text set above, because it overwrites
                        // that text. A rank of 612 shows "500+" and hides the difference arrow,
                        // and INVISIBLE keeps the arrow's space. Only the user's own row gets this
                        // cap.
                        if (model.getRank() > 500) {
                            ((SchoolRankingItemView) view).getRankDiffIcon().setVisibility(View.INVISIBLE);
                            ((SchoolRankingItemView) view).getRankText().setText("500+");
                        }
                        ((SchoolRankingItemView) view).getSelfIcon().setVisibility(View.VISIBLE);
                    } else {
                        ((SchoolRankingItemView) view).getRoot().setBackgroundResource(R.color.white);
                        ((SchoolRankingItemView) view).getRankDiffIcon().setVisibility(View.VISIBLE);
                        ((SchoolRankingItemView) view).getSelfIcon().setVisibility(View.GONE);
                    }
                    // City mode shows the city name instead of the school detail view; nation mode
                    // does the reverse.
                    if (cityMode) {
                        ((SchoolRankingItemView) view).getSchoolDetail().setVisibility(View.GONE);
                        ((SchoolRankingItemView) view).getCityText().setVisibility(View.VISIBLE);
                    } else {
                        ((SchoolRankingItemView) view).getSchoolDetail().setVisibility(View.VISIBLE);
                        ((SchoolRankingItemView) view).getCityText().setVisibility(View.GONE);
                    }
                    ((SchoolRankingItemView) view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The school id is passed as a string. model is declared final so this
                            // listener can capture it.
                            SchoolDetailActivity.launch(CallalinConfig.getContext(), String.valueOf(model.getJiaxiaoId()));
                            Map<String, Object> params = new HashMap<String, Object>();
                            // The same id is logged under the key str1 together with the ranking
                            // school-detail event name.
                            params.put("str1", model.getJiaxiaoId());
                            MarsUtils.logEventWithParams("排名-驾校排名-驾校详情页", params);
                        }
                    });
            }
        }
    }
}
