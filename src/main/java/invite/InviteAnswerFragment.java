package invite;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import api.ApiBaseRequest;
import app.saturn.AsyncLoader;
import app.saturn.SaturnLog;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import util.NameValuePair;

/**
 * 邀请回答: the users who may be asked to answer the question, those whose name holds the search
 * word when one is set; 邀请 asks one of them.
 */
public class InviteAnswerFragment extends Fragment {
    public static final String KEY_TOPIC_ID = "key_topic_id";

    public String searchKeyword;
    public long topicId;
    public LinearLayout userList;
    private int latestRequest;

    public static InviteAnswerFragment newInstance(long topicId) {
        InviteAnswerFragment fragment = new InviteAnswerFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(KEY_TOPIC_ID, topicId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        topicId = getArguments().getLong(KEY_TOPIC_ID);
        ScrollView scrollView = new ScrollView(getContext());
        userList = new LinearLayout(getContext());
        userList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(userList);
        refreshList();
        return scrollView;
    }

    /** Loads the users anew, for the search word set. */
    public void refreshList() {
        final String keyword = searchKeyword == null ? "" : searchKeyword;
        final int request = ++latestRequest;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<UserSimpleJsonData> users = new InviteApi().getUsers(topicId, keyword);
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded() && request == latestRequest) {
                                showUsers(users);
                            }
                        }
                    });
                } catch (Exception e) {
                    SaturnLog.printError(e);
                    ToastUtils.showToast("网络不给力");
                }
            }
        });
    }

    private void showUsers(List<UserSimpleJsonData> users) {
        userList.removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (final UserSimpleJsonData user : users) {
            LinearLayout row = new LinearLayout(getContext());
            row.setPadding(pad, pad, pad, pad);
            TextView name = new TextView(getContext());
            name.setText(user.getName());
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            final TextView invite = new TextView(getContext());
            invite.setText("邀请");
            invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invite(user, invite);
                }
            });
            row.addView(invite);
            userList.addView(row);
        }
    }

    private void invite(final UserSimpleJsonData user, final TextView button) {
        new AsyncLoader(getActivity()).load(new AsyncLoader.LoadTask() {
            @Override
            public void doLoading() throws Exception {
                new InviteApi().invite(topicId, user.getUserId());
            }
        }, "正在邀请", "邀请成功", new AsyncLoader.LoadSuccessCallback() {
            @Override
            public void onLoadingSuccess() {
                button.setText("已邀请");
                button.setEnabled(false);
            }

            @Override
            public void onLoadingFailure() {
            }
        });
    }

    /** The community API's invitation calls; blocking. */
    public static class InviteApi extends ApiBaseRequest {
        public List<UserSimpleJsonData> getUsers(long topicId, String keyword) throws InternalException, ApiException, HttpException {
            try {
                return httpGetDataList("/api/open/ask/invite-user-list.htm?topicId=" + topicId + "&keyword="
                        + URLEncoder.encode(keyword, "UTF-8"), UserSimpleJsonData.class);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        public void invite(long topicId, String userId) throws InternalException, ApiException, HttpException {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("topicId", String.valueOf(topicId)));
            params.add(new NameValuePair("userId", userId));
            httpPost("/api/open/ask/invite.htm", params);
        }
    }
}
