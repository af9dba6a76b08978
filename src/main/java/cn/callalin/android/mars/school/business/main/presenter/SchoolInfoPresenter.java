/*
 * Fills a school header view from the SchoolData inside a SchoolListItemViewModel: the logo image,
 * the ranking text and six statistic tiles. bindItemView writes each tile, and each tile then gets
 * its own click listener. The logo and every tile share one gate: any non-zero getStatInfoStatus()
 * shows the same toast and stops. Otherwise the tap opens a detail screen and records an event
 * through MarsUtils.onEvent. Each listener captures the schoolData of the bind call that set it,
 * so calling bind again replaces the listeners and their data together.
 */
package cn.callalin.android.mars.school.business.main.presenter;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import app.presenter.BasePresenter2;

import image.ImageLoader;

import android.app.ProgressDialog;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.business.main.inquiry.InquiryConfig;
import cn.callalin.android.mars.coach.business.main.inquiry.activity.InquiryActivity;
import cn.callalin.android.mars.coach.business.main.ranking.activity.SchoolRankingActivity;
import cn.callalin.android.mars.coach.business.my.activity.CommentActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.school.business.http.SchoolData;
import cn.callalin.android.mars.school.business.main.detail.activity.CoachSettledActivity;
import cn.callalin.android.mars.school.business.main.detail.activity.SchoolStudentDetailActivity;
import cn.callalin.android.mars.school.business.main.detail.activity.SchoolViewDetailActivity;
import cn.callalin.android.mars.school.business.main.model.SchoolListItemViewModel;
import cn.callalin.android.mars.school.business.main.view.SchoolInfoItemView;
import cn.callalin.android.mars.school.business.main.view.SchoolInfoView;
import cn.callalin.android.mars.school.common.CommonPageHeaderDataModel;

import java.util.ArrayList;
import java.util.List;

import app.saturn.bridge.SaturnFacade;

public class SchoolInfoPresenter extends BasePresenter2<SchoolInfoView, SchoolListItemViewModel> {

    /**
     * 问答标签标签ID
     */
    public static final int WENDA_TAG_ID = 7;

    public SchoolInfoPresenter(SchoolInfoView view) {
        super(view);
    }

    /**
     * A null model, or a model without SchoolData, returns before touching the view. The view then
     * keeps the text, images and listeners from the previous successful bind rather than being
     * cleared.
     */
    @Override
    public void bind(SchoolListItemViewModel model) {
        if (model == null) {
            return;
        }
        final SchoolData schoolData = model.getSchoolData();
        if (schoolData == null) {
            return;
        }
        //logo
        ImageLoader.displayImage(view.getLogo(), schoolData.getJiaxiaoLogo(), -1);
        // After the status gate, a logged-out user only gets the login flow started and the
        // ranking screen is not opened, so the logo has to be tapped again after logging in. The
        // event is logged only when the ranking screen is actually started.
        view.getLogo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statistic status 0 is the only value that lets a tap through. The same check and
                // toast are repeated in every listener below, so a change to this rule has to be
                // made in all of them.
                if (schoolData.getStatInfoStatus() != 0) {
                    ToastUtils.showToast(2131755760);
                    return;
                }
                if (!MarsUserManager.getInstance().isLoggedIn()) {
                    MarsUserManager.getInstance().login();
                    return;
                }

                SchoolRankingActivity.start(view.getContext());
                MarsUtils.onEvent("驾校首页-驾校排名");
            }
        });

        //排名
        view.getSchoolRanking().setText(StringUtils.getString(2131755417, schoolData.getJiaxiaoRank() < 0 ? 0 : schoolData.getJiaxiaoRank()));

        //收到询价量
        bindItemView(view.getInquiryItem(), StringUtils.getString(2131755413), schoolData.getInquiryTotalCount(), schoolData.getInquiryTodayCount());
        //学员入驻量
        bindItemView(view.getStudentCountItem(), StringUtils.getString(2131755414), schoolData.getStudentTotalCount(), schoolData.getStudentTodayCount());
        //学员点评量
        bindItemView(view.getStudentCommentItem(), StringUtils.getString(2131755412), schoolData.getDianpingTotalCount(), schoolData.getDianpingTodayCount());
        //驾校曝光量
        bindItemView(view.getViewCountItem(), StringUtils.getString(2131755415), schoolData.getViewTotalCount(), schoolData.getViewTodayCount());
        //学员问答量
        bindItemView(view.getWendaCountItem(), StringUtils.getString(2131755416), schoolData.getWendaTotalCount(), schoolData.getWendaTodayCount());
        //教练入驻量
        bindItemView(view.getCoachCountItem(), StringUtils.getString(2131755411), schoolData.getCoachTotalCount(), schoolData.getCoachTodayCount());

        view.getInquiryItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (schoolData.getStatInfoStatus() != 0) {
                    ToastUtils.showToast(2131755760);
                    return;
                }
                // The header model is filled at tap time from the captured schoolData and handed
                // to the inquiry screen once the config refresh finishes.
                final CommonPageHeaderDataModel inquiryModel = new CommonPageHeaderDataModel();
                inquiryModel.setTitle("累计学员询价数");
                inquiryModel.setCount(schoolData.getInquiryTotalCount());
                // The %s placeholders print the two values as text, and %% emits a literal percent
                // sign. For example, a today count of 3 and a rank percent of 80 give '今日新增： +3',
                // then the spacing, then '超过本市80%驾校'.
                inquiryModel.setDesc(String.format("今日新增： +%s                  超过本市%s%%驾校", schoolData.getInquiryTodayCount(), schoolData.getInquiryTotalCountCityRankPercent()));

                // The dialog belongs to CallalinConfig's current activity rather than to v's
                // context. It is dismissed only inside the refresh callback.
                final ProgressDialog progressDialog = new ProgressDialog(CallalinConfig.getCurrentActivity());
                progressDialog.setMessage("加载中...");
                progressDialog.show();

                // The inquiry screen opens only from this callback, after the refresh has run. The
                // analytics event below is recorded immediately, before the refresh ends, so it is
                // logged even if the screen never opens.
                InquiryConfig.getInstance().refreshConfig(new Runnable() {
                    @Override
                    public void run() {
                        // The screen is started from the presenter view's context, not from the
                        // activity that owns the dialog, and the dialog is dismissed after the
                        // start call returns.
                        InquiryActivity.Companion.startWithModel(view.getContext(), inquiryModel);
                        progressDialog.dismiss();
                    }
                });

                MarsUtils.onEvent("驾校首页-收到询价量");
            }
        });

        // The student, comment and exposure tiles use the same status gate and open their detail
        // screens without passing any extra data.
        view.getStudentCountItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (schoolData.getStatInfoStatus() != 0) {
                    ToastUtils.showToast(2131755760);
                    return;
                }
                SchoolStudentDetailActivity.start(view.getContext());
                MarsUtils.onEvent("驾校首页-学员入驻量");
            }
        });

        view.getStudentCommentItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (schoolData.getStatInfoStatus() != 0) {
                    ToastUtils.showToast(2131755760);
                    return;
                }
                CommentActivity.start(view.getContext());
                MarsUtils.onEvent("驾校首页-学员点评量");
            }
        });

        view.getViewCountItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (schoolData.getStatInfoStatus() != 0) {
                    ToastUtils.showToast(2131755760);
                    return;
                }
                SchoolViewDetailActivity.start(view.getContext());
                MarsUtils.onEvent("驾校首页-驾校曝光量");
            }
        });

        view.getWendaCountItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (schoolData.getStatInfoStatus() != 0) {
                    ToastUtils.showToast(2131755760);
                    return;
                }
                // The tag list holds the single id WENDA_TAG_ID (7) and is sized for exactly one
                // element.
                List<Integer> wendaTagIds = new ArrayList<>(1);
                wendaTagIds.add(WENDA_TAG_ID);

                // The tag detail screen is identified by this school's code and name, together
                // with the tag type read from SaturnFacade's config at tap time.
                SaturnFacade.getInstance().openTagDetailHideTabs(
                        view.getContext(),
                        SaturnFacade.getInstance().getConfig().tagType,
                        schoolData.getJiaxiaoCode(),
                        schoolData.getJiaxiaoName(),
                        true,
                        wendaTagIds);

                MarsUtils.onEvent("驾校首页-学员问答量");
            }
        });

        view.getCoachCountItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (schoolData.getStatInfoStatus() != 0) {
                    ToastUtils.showToast(2131755760);
                    return;
                }
                // Built the same way as the inquiry header, but the coach screen opens at once
                // with no config refresh or progress dialog. It is started from the tapped tile's
                // context rather than the presenter view's.
                final CommonPageHeaderDataModel coachModel = new CommonPageHeaderDataModel();
                coachModel.setTitle("教练已入驻教练宝典");
                coachModel.setCount(schoolData.getCoachTotalCount());
                coachModel.setDesc(String.format("今日新增： +%s                  超过本市%s%%驾校", schoolData.getCoachTodayCount(), schoolData.getCoachTotalCountCityRankPercent()));

                CoachSettledActivity.start(v.getContext(), coachModel);
                MarsUtils.onEvent("驾校首页-教练入驻量");
            }
        });
    }

    /**
     * Writes a tile: the title, the total as plain decimal text, and a '+N' badge for today's
     * increase. The badge shows only when todayCount is above zero and the title is not exactly
     * '驾校曝光量'. For example, todayCount 5 gives '+5', while 0 or a negative value hides it. Because
     * the exposure check compares text, it holds only while the resource string passed for the
     * exposure tile equals that literal.
     */
    private void bindItemView(SchoolInfoItemView view, String title, long totalCount, long todayCount) {
        view.getTitle().setText(title);
        view.getCount().setText(String.valueOf(totalCount));
        //驾校曝光量 不显示新增
        if (!"驾校曝光量".equals(title) && todayCount > 0) {
            view.getNewCount().setText("+" + todayCount);
            view.getNewCount().setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the tile layout, so the tile's
            // other children keep their positions.
            view.getNewCount().setVisibility(View.INVISIBLE);
        }
    }
}
