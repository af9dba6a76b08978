/*
 * Fills the field tab of a school detail page. It adds a heading and training-field rows, then a
 * heading and the first exam field, then a view-all row when not every field is previewed. bind
 * calls updateTrainFieldLimit before bindTrainFields because bindTrainFields reads
 * trainFieldLimit. When there is at least one exam field, one of the three preview slots goes to
 * it. Rows are appended to the view's layout, each bound by its own item presenter.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter;

import cn.callalin.android.core.utils.CollectionUtils;

import app.presenter.BasePresenter2;

import android.view.View;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.ShowAllActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.ExamFieldModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.TrainField;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.presenter.ExamFieldItemPresenter;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.presenter.TrainFieldItemPresenter;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.ExamFieldItemView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.SchoolDetailSelectSignUpMoreView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.TrainFieldItemView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.FieldDividerView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailSelectContentView;

import java.util.List;
import java.util.Locale;

/**
 * 驾校详情页-[场地]Tab 模块
 */
public class SchoolDetailTrainFieldPresenter extends BasePresenter2<SchoolDetailSelectContentView, JiaXiaoDetail> {

    /**
     * Total number of field rows previewed across training and exam fields.
     */
    public static final int PREVIEW_LIMIT = 3;  //预览限制

    /**
     * Number of training rows to preview. It is set by updateTrainFieldLimit and is 0 until bind
     * runs.
     */
    public int trainFieldLimit;                 //训练场预览限制

    public SchoolDetailTrainFieldPresenter(SchoolDetailSelectContentView view) {
        super(view);
    }

    private void updateTrainFieldLimit(int examFieldCount) {
        // With one or more exam fields, two training rows are shown; with none, three.
        if (examFieldCount >= 1) {
            this.trainFieldLimit = PREVIEW_LIMIT - 1;
        } else {
            this.trainFieldLimit = PREVIEW_LIMIT;
        }
    }

    private void bindExamFields(JiaXiaoDetail model) {
        // Only the first exam field is previewed, however many there are.
        if (CollectionUtils.isNotEmpty(model.getExamFields())) {
            List<ExamFieldModel> models = model.getExamFields();

            //考场名称
            FieldDividerView divider = FieldDividerView.newInstance(view.getLayout());
            divider.getTv().setText("考场");
            view.getLayout().addView(divider);

            ExamFieldItemView itemView = ExamFieldItemView.Companion.newInstance(view.getLayout());
            view.getLayout().addView(itemView);

            ExamFieldItemPresenter presenter = new ExamFieldItemPresenter(itemView, model);
            presenter.bind(models.get(0));
        }
    }

    private void bindViewAllButton(final JiaXiaoDetail detail) {
        SchoolDetailSelectSignUpMoreView moreView = SchoolDetailSelectSignUpMoreView.newInstance(view.getLayout());
        view.getLayout().addView(moreView);

        // The label counts the real list sizes, while the decision in bind to show this row uses
        // the count fields. For example, 4 listed training fields and 1 exam field give "共5个".
        int trainFieldCount = CollectionUtils.isEmpty(detail.getTrainFields()) ? 0 : detail.getTrainFields().size();
        int examFieldCount = CollectionUtils.isEmpty(detail.getExamFields()) ? 0 : detail.getExamFields().size();
        moreView.getTv().setText(String.format(Locale.CHINA, "查看全部场地（共%d个）", trainFieldCount + examFieldCount));
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full list with 2 as its start index.
                ShowAllActivity.start(view.getContext(), detail, 2);
            }
        });
    }

    private void bindTrainFields(final JiaXiaoDetail model) {
        if (CollectionUtils.isNotEmpty(model.getTrainFields())) {
            List<TrainField> models = model.getTrainFields();
            int trainSize = models.size();
            // The number of rows is capped at the limit: 5 fields with a limit of 2 give two rows.
            if (trainSize > trainFieldLimit) {
                trainSize = trainFieldLimit;
            }

            //训练场名称
            FieldDividerView divider = FieldDividerView.newInstance(view.getLayout());
            divider.getTv().setText("训练场");
            view.getLayout().addView(divider);

            for (int i = 0; i < trainSize; i++) {
                TrainFieldItemView itemView = TrainFieldItemView.Companion.newInstance(view.getLayout());
                view.getLayout().addView(itemView);

                // Every row gets its own presenter holding the whole school record.
                TrainFieldItemPresenter presenter = new TrainFieldItemPresenter(itemView, model);
                presenter.bind(models.get(i));
            }
        }
    }

    @Override
    public void bind(final JiaXiaoDetail detail) {
        if (detail == null) {
            return;
        }

        // These counts come from the record's count fields, not from the list sizes, and they
        // decide the view-all row below.
        int trainFieldCount = detail.getTrainFieldCount();
        int examFieldCount = detail.getExamFieldCount();

        //更新训练场地显示限制数
        updateTrainFieldLimit(examFieldCount);

        //训练场地
        bindTrainFields(detail);

        //考场
        bindExamFields(detail);

        //查看全部场地
        if (trainFieldCount > trainFieldLimit || examFieldCount > 1) {
            // Shown when a field is left out: 2 training + 1 exam (3) gets no button, while 3 + 1
            // and 1 + 2 do.
            bindViewAllButton(detail);
        }
    }
}
