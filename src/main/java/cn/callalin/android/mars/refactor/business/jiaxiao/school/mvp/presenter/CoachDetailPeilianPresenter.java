/*
 * Fills one peilian item on a coach detail page from a PeiLianInfoBean. The title shows the type
 * and hourly price, and the content line shows the car type and minimum hours. bind hands the bean
 * to showPeilianInfo, which sets both texts and then attaches the click handlers. The only state
 * is the coach id fixed at construction, which the row click passes on to PeiLianDetailActivity.
 * The phone label opens a one-button notice.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.PeiLianDetailActivity;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model.PeiLianInfoBean;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view.CoachDetailPeilianItemView;
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

import java.util.Locale;

public class CoachDetailPeilianPresenter extends MvpPresenter<CoachDetailPeilianItemView, PeiLianInfoBean> {

    /**
     * Set once in the constructor and read only by the row click handler, never from the bound
     * bean.
     */
    private long coachId;

    @Override
    public void bind(PeiLianInfoBean peiLianInfoBean) {
        showPeilianInfo(peiLianInfoBean);
    }

    public CoachDetailPeilianPresenter(CoachDetailPeilianItemView view, long coachId) {
        super(view);
        this.coachId = coachId;
    }

    /**
     * 显示陪练类型，陪练价格，训练时间
     */
    public void showPeilianInfo(final PeiLianInfoBean peiLianInfoBean) {
        // The price goes through %d, so getPeilianPrice must return an integral type or format
        // throws; e.g. type "X" and price 80 give "X 80元/小时".
        view.getTvTitle().setText(String.format(Locale.CHINA, "%s %d元/小时", peiLianInfoBean.getPeilianType(), peiLianInfoBean.getPeilianPrice()));
        showTrainingInfo(peiLianInfoBean);
        // setOnClickListener replaces any earlier listener, so binding a reused view again does
        // not stack handlers.
        bindClickListeners();
    }

    /**
     * 设置训练时间
     */
    private void showTrainingInfo(PeiLianInfoBean peiLianInfoBean) {
        // There are four cases, depending on whether the training time is 0 and whether the car
        // type is empty. Both missing gives 暂无信息. Otherwise only the car type, only "N小时起", or
        // both joined by a space; e.g. car type C1 and time 10 give "C1 10小时起".
        String trainingInfo = "";
        //组装培训信息
        if (peiLianInfoBean.getPeilianTrainingTime() == 0 && StringUtils.isEmpty(peiLianInfoBean.getPeilianCarType())) {
            trainingInfo = "暂无信息";
        } else if (peiLianInfoBean.getPeilianTrainingTime() == 0) {
            trainingInfo = peiLianInfoBean.getPeilianCarType();
        } else if (StringUtils.isEmpty(peiLianInfoBean.getPeilianCarType())) {
            trainingInfo = String.format(Locale.CHINA, "%d小时起", peiLianInfoBean.getPeilianTrainingTime());
        } else {
            String trainingTime = String.format(Locale.CHINA, "%d小时起", peiLianInfoBean.getPeilianTrainingTime());
            trainingInfo = String.format(Locale.CHINA, "%s %s", peiLianInfoBean.getPeilianCarType(), trainingTime);
        }

        view.getTvContent().setText(trainingInfo);
    }

    /**
     * 初始化点击事件
     */
    private void bindClickListeners() {
        view.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with the constructor's coachId.
                PeiLianDetailActivity.Companion.start(view.getContext(), coachId);
            }
        });

        view.getTvPhone().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the phone label only shows a single-button notice that also closes on an
                // outside touch; nothing else starts here.
                new CommonAlertDialog.Builder()
                        .setButtonMode(CommonAlertDialog.DialogButtonMode.SINGLE_BUTTON)
                        .setContent2("教练账号不可使用报名服务")
                        .setSingleButtonText("我知道了")
                        .setCancelOnTouchOutside(true)
                        .build()
                        .showDialog();
            }
        });
    }
}
