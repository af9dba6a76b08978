package topic.detail;

import android.view.View;

import cn.callalin.android.saturn.core.refactor.detail.model.OwnerTopicDetailAskViewModel;
import cn.callalin.android.saturn.core.refactor.detail.view.OwnerTopicDetailAskView;
import event.FavorNotifier;
import moderation.TagChangeCallback;
import zan.ZanDetailReceiver;

/**
 * Binds a question's own row on its page: the topic's row, its asker (opening their profile), its
 * subject, whether it is a favourite, and the invitation to answer.
 */
public class OwnerTopicDetailPresenter extends TopicDetailBasePresenter<OwnerTopicDetailAskView, OwnerTopicDetailAskViewModel> {

    public OwnerTopicDetailPresenter(OwnerTopicDetailAskView view) {
        super(view);
        tagListPresenter.setOnTagClickListener(new TagClickListener(this));
        FavorNotifier.addListener(new FavorListener(this));
    }

    public static View getView(OwnerTopicDetailPresenter presenter) {
        return presenter.view;
    }

    public static void updateFavor(OwnerTopicDetailPresenter presenter) {
        presenter.view.favorView.setText(presenter.viewModel.topicData.isFavorable() ? "收藏" : "已收藏");
    }

    public static void updateZan(OwnerTopicDetailPresenter presenter, boolean zan) {
        updateZanState(presenter, zan);
    }

    @Override
    public void bind(OwnerTopicDetailAskViewModel model) {
        super.bind(model);
        if (model == null) {
            return;
        }
        boolean hasAsker = model.userNameModel.getUserNameModel() != null;
        view.askerView.setVisibility(hasAsker ? View.VISIBLE : View.GONE);
        if (hasAsker) {
            view.askerView.setText(model.userNameModel.getUserNameModel().getName());
            view.askerView.setOnClickListener(new AskerClickListener(this));
        }
        view.subjectView.setVisibility(model.topicData.getSubjectId() > 0 ? View.VISIBLE : View.GONE);
        view.subjectView.setOnClickListener(new SubjectClickListener(this));
        updateFavor(this);
        view.favorView.setOnClickListener(new FavorClickListener(this));
        view.inviteView.setOnClickListener(new InviteAnswerClickListener(this));
    }

    @Override
    public TagChangeCallback createTagChangeCallback() {
        return new TagChangeListener(this);
    }

    @Override
    public ZanDetailReceiver.ZanListener createZanListener(OwnerTopicDetailAskViewModel model) {
        return new OwnerZanListener(this, model);
    }
}
