/*
 * Fills a coach's practice-driving item view from a PeiLianInfoBean and wires its click handlers.
 * bind casts the model and passes it to showPriceInfo, which sets the title, builds the content
 * line, then installs listeners. A tap on the whole item opens PeiLianDetailActivity for the coach
 * id given to the constructor. A tap on the phone text shows a one-button notice dialog.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.PeiLianDetailActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.PeiLianInfoBean;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.CoachDetailPeilianItemView;
import cn.callalin.android.mars.common.dialog.CommonAlertDialog;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.Locale;

public class CoachDetailPeilianPresenter extends BasePresenter {

    /**
     * Fixed at construction and used by the item click, whatever bean is bound later.
     */
    private long coachId;

    public CoachDetailPeilianPresenter(CoachDetailPeilianItemView view, long coachId) {
        super(view);
        this.coachId = coachId;
    }

    /**
     * Any model that is not a PeiLianInfoBean makes the cast throw ClassCastException.
     */
    @Override
    public void bind(BaseModel baseModel) {
        PeiLianInfoBean peiLianInfoBean = (PeiLianInfoBean) baseModel;
        showPriceInfo(peiLianInfoBean);
    }

    /**
     * The %d format needs an integral price; type X with price 150 gives "X 150元/小时".
     */
    public void showPriceInfo(PeiLianInfoBean peiLianInfoBean) {
        ((CoachDetailPeilianItemView) view).getTvTitle().setText(String.format(Locale.CHINA, "%s %d元/小时", peiLianInfoBean.getPeilianType(), peiLianInfoBean.getPeilianPrice()));
        showTrainingInfo(peiLianInfoBean);
        // Listeners are set again on every bind, replacing any earlier ones on the same view.
        setupClickListeners();
    }

    private void showTrainingInfo(PeiLianInfoBean peiLianInfoBean) {
        String result;
        // A training time of 0 counts as absent, giving four cases: both absent gives "暂无信息", only
        // car type gives it alone, only time 10 gives "10小时起", and car type C1 with time 10 gives
        // "C1 10小时起".
        if (peiLianInfoBean.getPeilianTrainingTime() == 0 && StringUtils.isEmpty(peiLianInfoBean.getPeilianCarType())) {
            result = "暂无信息";
        } else if (peiLianInfoBean.getPeilianTrainingTime() == 0) {
            result = peiLianInfoBean.getPeilianCarType();
        } else if (StringUtils.isEmpty(peiLianInfoBean.getPeilianCarType())) {
            result = String.format(Locale.CHINA, "%d小时起", peiLianInfoBean.getPeilianTrainingTime());
        } else {
            String trainingInfo = String.format(Locale.CHINA, "%d小时起", peiLianInfoBean.getPeilianTrainingTime());
            result = String.format(Locale.CHINA, "%s %s", peiLianInfoBean.getPeilianCarType(), trainingInfo);
        }
        ((CoachDetailPeilianItemView) view).getTvContent().setText(result);
    }

    private void setupClickListeners() {
        ((CoachDetailPeilianItemView) view).getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PeiLianDetailActivity.Companion.start(((CoachDetailPeilianItemView) view).getContext(), coachId);
            }
        });
        ((CoachDetailPeilianItemView) view).getTvPhone().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice can also be closed by tapping outside it.
                new CommonAlertDialog.Builder().setButtonMode(CommonAlertDialog.DialogButtonMode.SINGLE_BUTTON)
                        .setContent2("教练账号不可使用报名服务")
                        .setSingleButtonText("我知道了")
                        .setDismissOnOutside(true)
                        .create()
                        .showDialog();
            }
        });
    }
}
