package reply;

import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.core.refactor.detail.data.TopicDetailDataService;
import cn.callalin.android.saturn.core.refactor.detail.view.OwnerTopicDetailReplyAskView;
import saturn.topic.detail.TopicDetailFragment;

/**
 * The reply bar of a topic's page (in its reply container): what is typed is posted to the topic
 * when send is pressed; the box empties and the page reloads to show the reply.
 */
public class ReplyPresenter {
    private final TopicDetailDataService dataService;
    private final LinearLayout parent;
    private OwnerTopicDetailReplyAskView replyAskView;
    private TopicDetailFragment fragment;
    private boolean sending;

    public ReplyPresenter(TopicDetailDataService dataService, LinearLayout parent) {
        this.dataService = dataService;
        this.parent = parent;
    }

    public void attach(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    public OwnerTopicDetailReplyAskView getReplyAskView() {
        if (replyAskView == null) {
            replyAskView = new OwnerTopicDetailReplyAskView(parent.getContext());
            replyAskView.askView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyAskView.input.requestFocus();
                }
            });
            replyAskView.sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send();
                }
            });
        }
        return replyAskView;
    }

    private void send() {
        final String content = replyAskView.input.getText().toString().trim();
        if (sending || content.isEmpty()) {
            return;
        }
        sending = true;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    dataService.sendReply(content);
                } catch (Exception e) {
                    error = e.getMessage() == null ? "回复失败" : e.getMessage();
                }
                final String failure = error;
                ToastUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        sending = false;
                        if (failure != null) {
                            ToastUtils.show(failure);
                        } else if (fragment != null && fragment.isAdded()) {
                            replyAskView.input.setText("");
                        }
                    }
                });
            }
        });
    }
}
