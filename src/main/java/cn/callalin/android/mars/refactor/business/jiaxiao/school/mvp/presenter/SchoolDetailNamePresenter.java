/*
 * Fills the name block of a school detail screen: name, certification badge, student count,
 * address, distance, score, city ranking, phone icon and passing rate. bind forwards to showName,
 * which returns on a null model or detail and otherwise calls one helper per row, each reading the
 * same JiaXiaoDetail. Several helpers attach click listeners that open the map, comment list or
 * ranking screens. The passing-rate helper also builds a popup with a two-column grid of per-item
 * rates. It dims the host activity's window while the popup is open and restores it on dismiss.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.CommentListActivity;
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.SchoolDetailBaiduMapActivity;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.ThroughputRateModel;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.adapter.SchoolDetailThroughputRateAdapter;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.JiaXiaoDetailList;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailNameView;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailThroughputRateView;
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.Utils;
import cn.callalin.android.mars.refactor.business.ranking.activity.SchoolRankingActivity;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

import java.util.Iterator;
import java.util.Locale;

public class SchoolDetailNamePresenter extends MvpPresenter<SchoolDetailNameView, JiaXiaoDetailList> {

    public static final String pickUpType = "PICK_UP";

    public SchoolDetailNamePresenter(SchoolDetailNameView view) {
        super(view);
    }

    @Override
    public void bind(final JiaXiaoDetailList model) {
        showName(model);
    }

    public void showName(final JiaXiaoDetailList model) {
        if (model == null || model.getJiaxiaoDetail() == null) {
            return;
        }
        final JiaXiaoDetail jiaxiaoDetail = model.getJiaxiaoDetail();
        view.getTvName().setText(jiaxiaoDetail.getName());
        // The badge shows only when the certification status is exactly 1; any other value hides
        // it.
        view.getIvAuthenticate().setVisibility(jiaxiaoDetail.getCertificationStatus() == 1 ?
                View.VISIBLE : View.GONE);
        // The count goes through Utils.formatStudentCount and is followed by a fixed suffix inside
        // the same format string.
        view.getTvStudentNum().setText(String.format(Locale.CHINA, "%s学员",
                Utils.formatStudentCount(jiaxiaoDetail.getStudentCount())));
        showAddress(jiaxiaoDetail);
        showDistance(jiaxiaoDetail);
        showScore(jiaxiaoDetail);
        showRanking(jiaxiaoDetail);
        showPhone(jiaxiaoDetail);
        showPassingRate(jiaxiaoDetail);
    }

    /**
     * When StringUtils.isEmpty reports the address empty, a placeholder is shown and the address
     * row gets no click listener here, so the map is only reachable with an address.
     */
    private void showAddress(final JiaXiaoDetail jiaxiaoDetail) {
        if (StringUtils.isEmpty(jiaxiaoDetail.getAddress())) {
            view.getTvAddress().setText("暂无地址");
        } else {
            bindAddress(jiaxiaoDetail);
        }
    }

    private void bindAddress(final JiaXiaoDetail jiaxiaoDetail) {
        view.getTvAddress().setText(jiaxiaoDetail.getAddress());
        // The whole address row, not only the text, opens the map for this school.
        view.getRlAddress().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMap(jiaxiaoDetail);
            }
        });
    }

    private void showDistance(JiaXiaoDetail jiaxiaoDetail) {
        // A null result from Utils.formatDistance is the signal to hide the distance label; any
        // non-null text is shown as is.
        String distance = Utils.formatDistance(jiaxiaoDetail.getDistance());
        if (distance == null) {
            view.getTvDistance().setVisibility(View.GONE);
        } else {
            view.getTvDistance().setVisibility(View.VISIBLE);
            view.getTvDistance().setText(distance);
        }
    }

    private void showScore(final JiaXiaoDetail jiaxiaoDetail) {
        // One decimal place after the fixed prefix; for example, a score of 4.56 is shown as 4.6.
        view.getTvScore().setText(String.format(Locale.CHINA, "评分%.1f", jiaxiaoDetail.getScore()));
        // Only scores above 3 make the label open the comment list; a score of exactly 3.0 gets no
        // listener here.
        if (jiaxiaoDetail.getScore() > 3) {
            view.getTvScore().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentListActivity.startFromSchool(view.getContext(), jiaxiaoDetail);
                }
            });
        }
    }

    private void showRanking(final JiaXiaoDetail jiaxiaoDetail) {
        // A rank of 0 or below shows a placeholder instead of a number, but the label opens the
        // ranking screen in both cases.
        view.getTvRanking().setText(jiaxiaoDetail.getCityRank() > 0 ?
                String.format(Locale.CHINA, "排名%d", jiaxiaoDetail.getCityRank()) : "暂无排名");
        view.getTvRanking().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRanking(jiaxiaoDetail);
            }
        });
    }

    private void showPhone(final JiaXiaoDetail jiaxiaoDetail) {
        // When the icon is shown, tapping it only shows a toast; no call is placed here.
        if (jiaxiaoDetail.isShowPhone()) {
            view.getIvPhone().setVisibility(View.VISIBLE);
            view.getIvPhone().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToast("只有学员才可以电话联系教练");
                }
            });
        } else {
            view.getIvPhone().setVisibility(View.GONE);
        }
    }

    private void openMap(final JiaXiaoDetail jiaxiaoDetail) {
        // Longitude is passed before latitude, followed by the full detail object.
        SchoolDetailBaiduMapActivity.start(view.getContext(), jiaxiaoDetail.getAddress(),
                jiaxiaoDetail.getLongitude(), jiaxiaoDetail.getLatitude(), jiaxiaoDetail);
    }

    private void openRanking(final JiaXiaoDetail jiaxiaoDetail) {
        // Starts from the current activity held by CallalinConfig, not from this view's context, and
        // ignores the school passed in.
        SchoolRankingActivity.start(CallalinConfig.getCurrentActivity());
    }

    private void showPassingRate(final JiaXiaoDetail jiaxiaoDetail) {
        // An empty rate hides both the rate text and its divider line. The popup is built only
        // when there is also a non-empty per-item list.
        if (StringUtils.isEmpty(jiaxiaoDetail.getPassingRate())) {
            view.getTvThroughputRate().setVisibility(View.GONE);
            view.getLineThroughputRate().setVisibility(View.GONE);
        } else {
            view.getTvThroughputRate().setVisibility(View.VISIBLE);
            view.getLineThroughputRate().setVisibility(View.VISIBLE);
            view.getTvThroughputRate().setText(jiaxiaoDetail.getPassingRate());
            if (!CollectionUtils.isEmpty(jiaxiaoDetail.getPassingRateList())) {
                // The popup spans the full screen width, taken from the view's resources, and
                // wraps its content in height. The true flag makes it focusable.
                int screenWidth = view.getContext().getResources().getDisplayMetrics().widthPixels;
                final SchoolDetailThroughputRateView rateView = SchoolDetailThroughputRateView.inflate(view.getContext());
                final PopupWindow popupWindow = new PopupWindow(rateView, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // A background drawable is set together with outside-touchable, so a tap outside
                // the popup dismisses it, which in turn fires the dismiss listener.
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setOutsideTouchable(true);
                SchoolDetailThroughputRateAdapter adapter = new SchoolDetailThroughputRateAdapter();
                rateView.getRecycleView().setAdapter(adapter);
                // The rate grid shows two items per row.
                rateView.getRecycleView().setLayoutManager(new GridLayoutManager(view.getContext(), 2));
                // Drop entries without a rate before showing the list
                Iterator<ThroughputRateModel> iterator = jiaxiaoDetail.getPassingRateList().iterator();
                while (iterator.hasNext()) {
                    if (StringUtils.isEmpty(iterator.next().getRate())) {
                        iterator.remove();
                    }
                }
                // The adapter receives the list only after the entries with empty rates have been
                // removed through the iterator.
                adapter.setData(jiaxiaoDetail.getPassingRateList());
                // Dismissal is the only place the window alpha goes back to 1, pairing with
                // dimWindow in the click handler.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        restoreWindow();
                    }
                });
                view.getTvThroughputRate().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is shown below the rate text with a 15 dp vertical offset,
                        // converted to pixels, and the window is dimmed right after.
                        popupWindow.showAsDropDown(view.getTvThroughputRate(), 0, DimensionUtils.dip2px(15.0f));
                        dimWindow();
                    }
                });
            }
        }
    }

    private void dimWindow() {
        // The cast requires the view's context to be an Activity. Lowering the activity window's
        // alpha to 0.7 makes the screen under the popup look faded.
        WindowManager.LayoutParams layoutParams = ((Activity) view.getContext()).getWindow().getAttributes();
        layoutParams.alpha = 0.7f;
        ((Activity) view.getContext()).getWindow().setAttributes(layoutParams);
    }

    private void restoreWindow() {
        // Sets the same window attribute back to fully opaque.
        WindowManager.LayoutParams layoutParams = ((Activity) view.getContext()).getWindow().getAttributes();
        layoutParams.alpha = 1;
        ((Activity) view.getContext()).getWindow().setAttributes(layoutParams);
    }

}
