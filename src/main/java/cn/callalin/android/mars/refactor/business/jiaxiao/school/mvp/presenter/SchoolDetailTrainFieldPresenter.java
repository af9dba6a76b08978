/*
 * Fills a school detail content view with rows for the school's training and exam fields, reading
 * counts and lists from the JiaXiaoDetail model. bind forwards to showDetail, which first sets the
 * shared visibleTrainCount from the exam count and only then adds views, because addTrainFields
 * reads that limit. Views are appended to the view's layout in a fixed order: a training divider
 * and its rows, an exam divider and one exam row, and finally a show-all entry that opens
 * ShowAllActivity with the same model.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.ShowAllActivity;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.ExamFieldModel;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.TrainField;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.presenter.ExamFieldItemPresenter;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.presenter.TrainFieldItemPresenter;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.ExamFieldItemView;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.SchoolDetailSelectSignUpMoreView;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.TrainFieldItemView;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.FieldDividerView;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailSelectContentView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.List;
import java.util.Locale;

/**
 * Builds the field section of a school detail page. At most three field rows are shown: training
 * rows first, then one exam row. A "show all" entry is added when the model reports fields that
 * are not shown.
 */
public class SchoolDetailTrainFieldPresenter extends BasePresenter<SchoolDetailSelectContentView, JiaXiaoDetail> {
    // 最多展示的场地数量
    private static final int MAX_SHOWN_FIELDS = 3;

    /**
     * Training rows allowed in the current pass. updateTrainLimit writes it, and addTrainFields
     * and the show-all check read it, so it must be set before either runs.
     */
    private int visibleTrainCount;

    public SchoolDetailTrainFieldPresenter(SchoolDetailSelectContentView view) {
        super(view);
    }

    @Override
    public void bind(final JiaXiaoDetail model) {
        showDetail(model);
    }

    /**
     * A null model adds nothing. For trainCount 4 and examCount 1, the limit becomes 2, so two
     * training rows and one exam row are added, and because 4 > 2 the show-all entry follows.
     */
    public void showDetail(JiaXiaoDetail model) {
        // 1. 获取训练场和考场的数量
        if (model == null) {
            return;
        }

        // The show-all check uses these reported counts, while the rows and the total in the
        // show-all label come from the sizes of the lists.
        final int trainCount = model.getTrainFieldCount();
        int examCount = model.getExamFieldCount();

        // 2. 根据考场是否存在决定显示的训练场的数量
        updateTrainLimit(examCount);

        // 3. 显示训练场
        addTrainFields(model);

        // 4. 显示考场
        addExamFields(model);

        // 5. 如果场地总数超过展示范围，显示更多入口
        if (trainCount > visibleTrainCount || examCount > 1) {
            // Runs when training fields exceed the limit or when there is more than one exam
            // field, since only the first exam field gets a row.
            addShowAllButton(model);
        }

    }

    /**
     * Reserves one of the three slots for the exam row when any exam field is reported: 2 training
     * rows with exams, 3 without, so at most three field rows appear.
     */
    private void updateTrainLimit(int examCount) {
        if (examCount >= 1) {
            visibleTrainCount = 2;
        } else {
            visibleTrainCount = 3;
        }
    }

    /**
     * Adds a tappable row labelled with the total number of fields; clicking it starts
     * ShowAllActivity with the whole model and the fixed argument 2.
     */
    private void addShowAllButton(final JiaXiaoDetail model) {
        SchoolDetailSelectSignUpMoreView moreView = SchoolDetailSelectSignUpMoreView.inflateInGroup(view.getLayout());
        view.getLayout().addView(moreView);

        // A null or empty list counts as zero, so the label still renders when a list is missing.
        // For 4 training and 2 exam fields the label reads 查看全部场地（共6个）.
        int trainFieldCount = CollectionUtils.isEmpty(model.getTrainFields()) ? 0 : model.getTrainFields().size();
        int examFieldCount = CollectionUtils.isEmpty(model.getExamFields()) ? 0 : model.getExamFields().size();

        moreView.getTv().setText(
                String.format(Locale.CHINA, "查看全部场地（共%d个）", trainFieldCount + examFieldCount)
        );
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the context from the presenter's view, because the listener's own
                // parameter shadows the field name view.
                ShowAllActivity.start(SchoolDetailTrainFieldPresenter.this.view.getContext(), model, 2);
            }
        });
    }

    /**
     * When the exam list is null or empty, nothing is added, not even the divider. Otherwise it
     * adds a 考场 divider and a row for the first exam field only.
     */
    private void addExamFields(JiaXiaoDetail model) {
        if (CollectionUtils.isNotEmpty(model.getExamFields())) {
            List<ExamFieldModel> examFields = model.getExamFields();
            FieldDividerView divider = FieldDividerView.inflateInGroup(view.getLayout());
            divider.getTv().setText("考场");
            view.getLayout().addView(divider);

            ExamFieldItemView item = ExamFieldItemView.companion.inflateInGroup(view.getLayout());
            view.getLayout().addView(item);

            // Each row gets its own item presenter, which is built with the whole model and bound
            // to one field.
            new ExamFieldItemPresenter(item, model).bindExamField(examFields.get(0));
        }
    }

    /**
     * When the training list is null or empty, nothing is added, not even the divider. The row
     * count is the smaller of the list size and visibleTrainCount: a list of 5 with limit 2 gives
     * 2 rows, and a list of 1 gives 1.
     */
    private void addTrainFields(JiaXiaoDetail model) {
        if (CollectionUtils.isNotEmpty(model.getTrainFields())) {
            List<TrainField> trainFields = model.getTrainFields();
            final int size = trainFields.size();
            int trainLimit = size <= visibleTrainCount ? size : visibleTrainCount;

            FieldDividerView divider = FieldDividerView.inflateInGroup(view.getLayout());
            divider.getTv().setText("训练场");
            view.getLayout().addView(divider);

            // Rows come from the start of the list, in list order.
            for (int i = 0; i < trainLimit; i++) {
                TrainFieldItemView item = TrainFieldItemView.companion.inflateInGroup(view.getLayout());
                view.getLayout().addView(item);
                new TrainFieldItemPresenter(item, model).bindTrainField(trainFields.get(i));
            }
        }
    }

}
