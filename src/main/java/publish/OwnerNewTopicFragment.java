package publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import api.ApiBaseRequest;
import app.saturn.coin.TopicPublishValidator;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.owners.publish.OwnerNewTopicActivity;
import cn.callalin.android.saturn.owners.publish.OwnerNewTopicParams;
import util.NameValuePair;

/**
 * The form of a new topic: its title and text, sent to the tag that the params name when the page's
 * publish button is pressed; the page stays open while it is sent and closes once it is published.
 */
public class OwnerNewTopicFragment extends Fragment {
    public static final String PATH_CREATE = "/api/open/topic/create.htm";

    public OwnerNewTopicParams params;
    public EditText titleView;
    public EditText contentView;
    public boolean sending;

    public static OwnerNewTopicFragment newInstance(OwnerNewTopicParams params) {
        OwnerNewTopicFragment fragment = new OwnerNewTopicFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(OwnerNewTopicActivity.NEW_TOPIC_PARAMS_OWNER, params);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        params = (OwnerNewTopicParams) getArguments().getSerializable(OwnerNewTopicActivity.NEW_TOPIC_PARAMS_OWNER);
        View view = inflater.inflate(R.layout.saturn__owner_new_topic_fragment, container, false);
        titleView = (EditText) view.findViewById(R.id.et_title);
        contentView = (EditText) view.findViewById(R.id.et_content);
        return view;
    }

    public boolean isSending() {
        return sending;
    }

    /**
     * The form runs nothing in the background before it is sent, so a pause or a resume of the
     * page leaves it as it is.
     */
    public void onPauseFragment() {
    }

    public void onResumeFragment() {
    }

    /**
     * The form takes no key itself: the page handles each one.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * The form takes no touch itself: the page's views handle each one.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * The user leaves without publishing: what was typed is dropped.
     */
    public void cancelEdit() {
        if (titleView != null) {
            titleView.setText("");
            contentView.setText("");
        }
    }

    public void submit() {
        if (sending || params == null) {
            return;
        }
        final String title = titleView.getText().toString().trim();
        final String content = contentView.getText().toString().trim();
        if (!TopicPublishValidator.checkTitleAndContent(title, content, false)) {
            return;
        }
        sending = true;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    new TopicCreateRequest().create(params.tagId, params.topicType, title, content);
                } catch (Exception e) {
                    error = e.getMessage() == null ? "发布失败" : e.getMessage();
                }
                final String failure = error;
                ToastUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        sending = false;
                        if (failure != null) {
                            ToastUtils.show(failure);
                            return;
                        }
                        ToastUtils.show("发布成功");
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Publishes a topic to the community's server.
     */
    public static class TopicCreateRequest extends ApiBaseRequest {
        public void create(long tagId, int topicType, String title, String content) throws InternalException, ApiException, HttpException {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tagId", String.valueOf(tagId)));
            params.add(new NameValuePair("topicType", String.valueOf(topicType)));
            params.add(new NameValuePair("title", title));
            params.add(new NameValuePair("content", content));
            httpPost(PATH_CREATE, params);
        }
    }
}
