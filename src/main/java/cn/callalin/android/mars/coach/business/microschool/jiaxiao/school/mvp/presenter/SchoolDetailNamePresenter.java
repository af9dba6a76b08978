/*
 * Fills the school information block at the top of a school detail page from the school record
 * inside a JiaXiaoDetailList: name, certification icon, student count, address, distance, score,
 * rank and passing rate. bind is the entry point. It returns early when the list or its record is
 * null, then hands each field to a private helper that sets text, visibility and click handlers on
 * the view's widgets. Clicks open the ranking screen (after a login check), the comment list, the
 * map screen, or a popup of per-item passing rates. While the popup is shown the host window is
 * dimmed, and full opacity comes back when it is dismissed.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter;
import adapter.DataAdapter;

import app.presenter.BasePresenter2;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.business.main.ranking.activity.SchoolRankingActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CommentListActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolDetailBaiduMapActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.ThroughputRateModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.adapter.SchoolDetailThroughputRateAdapter;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.JiaXiaoDetailList;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailNameView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailThroughputRateView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils.Utils;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;

import java.util.Iterator;
import java.util.Locale;

/**
 * 驾校详情页-驾校信息模块[驾校名称、驾校地址、距离、排名、评分、通过率]
 */
public class SchoolDetailNamePresenter extends BasePresenter2<SchoolDetailNameView, JiaXiaoDetailList> {

    public static final String PICK_UP = "PICK_UP";

    public SchoolDetailNamePresenter(SchoolDetailNameView view) {
        super(view);
    }

    /**
     * Opens the ranking screen from the current activity only for a logged-in user. Otherwise it
     * only starts login, and this click does not go on to open the ranking screen itself.
     */
    private void openRanking() {
        if (MarsUserManager.getInstance().isLoggedIn()) {
            SchoolRankingActivity.start(CallalinConfig.getCurrentActivity());
        } else {
            MarsUserManager.getInstance().login();
        }
    }

    /**
     * Lowers the host window's alpha to 0.7 so the popup stands out against the page. The context
     * must be an Activity or the cast throws. The changed attributes must be written back with
     * setAttributes before they take effect.
     */
    private void dimWindow() {
        WindowManager.LayoutParams lp = ((Activity) view.getContext()).getWindow().getAttributes();
        lp.alpha = 0.7f;
        ((Activity) view.getContext()).getWindow().setAttributes(lp);
    }

    /**
     * Undoes dimWindow by setting alpha back to 1. It runs from the popup's dismiss listener, so
     * each popup show is paired with one restore.
     */
    private void restoreWindowAlpha() {
        WindowManager.LayoutParams lp = ((Activity) view.getContext()).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) view.getContext()).getWindow().setAttributes(lp);
    }

    private void bindAddress(final JiaXiaoDetail detail) {
        // With no address the placeholder text is shown and the address row gets no click handler,
        // so the map can only be opened when there is an address to show.
        if (StringUtils.isEmpty(detail.getAddress())) {
            view.getTvAddress().setText("暂无地址");
        } else {
            bindAddressLink(detail);
        }
    }

    private void bindDistance(final JiaXiaoDetail detail) {
        // Utils.formatDistance returning null means no distance is shown. Visibility is set
        // explicitly in both branches so the view is right whatever state it was left in before.
        String result = Utils.formatDistance(detail.getDistance());
        if (result == null) {
            view.getTvDistance().setVisibility(View.GONE);
        } else {
            view.getTvDistance().setVisibility(View.VISIBLE);
            view.getTvDistance().setText(result);
        }
    }

    private void bindRanking(final JiaXiaoDetail detail) {
        // A rank of 0 or below counts as no rank, so 5 shows "排名5" and 0 shows the placeholder.
        // The ranking click is attached in both cases.
        view.getTvRanking().setText(detail.getCityRank() > 0 ? String.format(Locale.CHINA, "排名%d", detail.getCityRank()) : "暂无排名");
        view.getTvRanking().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRanking();
            }
        });
    }

    private void bindScore(final JiaXiaoDetail detail) {
        // The score is formatted to one decimal, so 4.36 shows "评分4.4". Only a score above 3 gets
        // a click that opens the comment list: 3.0 stays inert and 3.5 is clickable.
        view.getTvScore().setText(String.format(Locale.CHINA, "评分%.1f", detail.getScore()));
        if (detail.getScore() > 3) {
            view.getTvScore().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentListActivity.start(view.getContext(), detail);
                }
            });
        }
    }

    private void bindThroughputRate(final JiaXiaoDetail detail) {
        // An empty rate hides both the rate text and its divider line. A rate with an empty
        // per-item list is shown as plain text with no popup and no click.
        if (StringUtils.isEmpty(detail.getPassingRate())) {
            view.getTvThroughputRate().setVisibility(View.GONE);
            view.getLineThroughputRate().setVisibility(View.GONE);
        } else {
            view.getTvThroughputRate().setVisibility(View.VISIBLE);
            view.getLineThroughputRate().setVisibility(View.VISIBLE);
            view.getTvThroughputRate().setText(detail.getPassingRate());
            if (CollectionUtils.isEmpty(detail.getPassingRateList())) {
                return;
            }
            //设置popupWindow
            int screenWidth = view.getContext().getResources().getDisplayMetrics().widthPixels;
            SchoolDetailThroughputRateView schoolDetailThroughputRateView = SchoolDetailThroughputRateView.newInstance(view.getContext());
            // The popup spans the full screen width, wraps its content height and is focusable.
            final PopupWindow popupWindow = new PopupWindow(schoolDetailThroughputRateView, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Setting a background drawable together with setOutsideTouchable lets a touch outside
            // the popup dismiss it, which in turn triggers restoreWindowAlpha.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(true);
            DataAdapter<BaseItemAdapter.ItemHolder, ThroughputRateModel> recycleAdapter = new SchoolDetailThroughputRateAdapter();
            schoolDetailThroughputRateView.getRecycleView().setAdapter(recycleAdapter);
            // The per-item rates are laid out as a two-column grid.
            schoolDetailThroughputRateView.getRecycleView().setLayoutManager(new GridLayoutManager(view.getContext(), 2));
            //过滤rate为空数据
            Iterator<ThroughputRateModel> semesterItor = detail.getPassingRateList().iterator();
            while (semesterItor.hasNext()) {
                ThroughputRateModel item = semesterItor.next();
                if (StringUtils.isEmpty(item.getRate())) {
                    semesterItor.remove();
                }
            }
            // The adapter receives that same filtered list instance.
            recycleAdapter.setData(detail.getPassingRateList());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    restoreWindowAlpha();
                }
            });
            view.getTvThroughputRate().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the popup 15 dp below the rate text and then dims the window behind
                    // it.
                    popupWindow.showAsDropDown(view.getTvThroughputRate(), 0, DensityUtils.dip2px(15));
                    dimWindow();
                }
            });
        }
    }

    private void bindAddressLink(final JiaXiaoDetail detail) {
        view.getTvAddress().setText(detail.getAddress());
        // The whole address row, not just the text, opens the map.
        view.getRlAddress().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBaiduMap(detail);
            }
        });
    }

    private void openBaiduMap(JiaXiaoDetail detail) {
        // The map screen gets the address, longitude, latitude and the full school record.
        SchoolDetailBaiduMapActivity.start(view.getContext(), detail.getAddress(), detail.getLongitude(), detail.getLatitude(), detail);
    }

    @Override
    public void bind(JiaXiaoDetailList model) {
        // Without a school record nothing is bound, and the views keep whatever they showed
        // before.
        if (null == model || null == model.getJiaxiaoDetail()) return;
        final JiaXiaoDetail jiaxiaoDetail = model.getJiaxiaoDetail();
        //名称
        view.getTvName().setText(jiaxiaoDetail.getName());
        //证书标签
        view.getIvAuthenticate().setVisibility(
                jiaxiaoDetail.getCertificationStatus() == 1
                        ? View.VISIBLE : View.GONE
        );
        //学员数量
        view.getTvStudentNum().setText(String.format(
                Locale.CHINA, "%s学员", Utils.formatCount(jiaxiaoDetail.getStudentCount())));
        //地址
        bindAddress(jiaxiaoDetail);
        //距离
        bindDistance(jiaxiaoDetail);
        //评分
        bindScore(jiaxiaoDetail);
        //排名
        bindRanking(jiaxiaoDetail);
        //通过率
        bindThroughputRate(jiaxiaoDetail);
    }
}
