/*
 * Shows a paged list of student reviews, optionally topped by a header item, and lets the user
 * reply to a single review through an input panel at the bottom of the screen. Loading starts in
 * afterViews or reloadData and goes through loadComments to a CommentManager built with this
 * activity as its CommentUI. The manager reports back through onRefreshSuccess, onLoadMoreSuccess,
 * onLoadFailed and onReplyResult, which fill the adapter and update the paging cursor. With a role
 * extra, the list shows that target's reviews without reply buttons; without one, it shows the
 * logged-in user's own reviews. Unsent reply text is kept per review in drafts: it is saved when
 * the panel is hidden by a touch or the back key, and removed on send.
 */
package cn.callalin.android.mars.coach.business.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.callphone.PhoneCallManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiUtils;
import cn.callalin.android.mars.MarsPreferences;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.mine.adapter.CommentListRecyclerAdapter;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.model.CommentHeaderInfo;
import cn.callalin.android.mars.coach.business.tools.student.http.StudentPhoneApi;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.coach.common.listener.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.common.api.pojo.Comment;
import cn.callalin.android.mars.common.dialog.CommonAlertDialog;
import cn.callalin.android.mars.common.manager.CommentManager;
import cn.callalin.android.mars.common.manager.MarsManager;
import cn.callalin.android.mars.common.manager.impl.CommentManagerImpl;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.common.uiinterface.CommentUI;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.listener.RecyclerViewPauseOnScrollListener;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uicore.view.DividerItemDecoration;
import cn.callalin.android.mars.uicore.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentActivity extends MarsBaseTopBarBackUIActivity implements CommentUI {
    /**
     * Launching without extras leaves role null, so the screen shows the logged-in user's own
     * reviews, with reply buttons and the closable tip.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, CommentActivity.class));
    }

    /**
     * parseExtras reads both values back under the same "ID" and "TYPE" keys, and reads the role
     * with getSerializable.
     */
    public static void launchWithRole(Context context, UserRole role, String id) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("TYPE", role);
        context.startActivity(intent);
    }

    /**
     * Sent with every refresh and load-more request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Checked only when send is clicked. A 60-character message shows a toast and returns before
     * clearDraft, so the panel stays open and the text is kept.
     */
    private static final int MAX_REPLY_LENGTH = 54;
    private LoadMoreRecyclerView loadMoreList;

    private LinearLayout replyEditLayout; // 回复布局
    private EditText replyEditText;// 回复的内容
    private TextView replySendButton;// 发送回复

    private CommentListRecyclerAdapter adapter = new CommentListRecyclerAdapter();
    private CommentManager commentManager = new CommentManagerImpl(this);
    private View tipView;
    private View closeTipView;

    /**
     * Paging cursor from the last page the server returned. Only load-more requests use it. It
     * keeps its previous value when the server cursor is not an integer.
     */
    private int cursor = 0;
    /**
     * Changes only inside delayed runnables: it becomes true 200 ms after showReplyPanel and false
     * 100 ms after hideReplyPanel, so it lags the visible state.
     */
    private boolean replyPanelShown;

    private String id = null;
    private UserRole role = null;
    /**
     * Filter key of the selected indicator. It starts as "ALL" and is sent with every request, so
     * load-more stays on the same filter.
     */
    private String key = "ALL";

    /**
     * Stores the new filter and refreshes from the first page. The analytics event is logged only
     * when a MarsUser exists, and its prefix depends on whether that user is a coach.
     */
    private CommentListRecyclerAdapter.CommentIndicatorClickListener indicatorClickListener = new CommentListRecyclerAdapter.CommentIndicatorClickListener() {
        @Override
        public void onClick(String key, String name) {
            CommentActivity.this.key = key;
            loadComments(true);
            StringBuilder builder = new StringBuilder();
            MarsUser marsUser = MarsManager.getInstance().getMarsUser();
            if (marsUser != null) {
                if (marsUser.getRole() == UserRole.COACH) {
                    builder.append("教练学员评价-");
                } else {
                    builder.append("驾校学员评价-");
                }
                LogHelper.logEvent(builder.append(name).toString());
            }
        }
    };

    /**
     * Set together in onReplyClick. While they are still -1 and null, a send click only hides the
     * panel.
     */
    private int replyPosition = -1;
    private Comment replyTarget = null;
    // 按点评 id 暂存未发送的回复内容
    private Map<Integer, String> drafts = new HashMap<>();

    @Override
    public String getStatName() {
        return "学员点评";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_comment;
    }

    @Override
    public void initViews() {
        loadMoreList = (LoadMoreRecyclerView) findViewById(R.id.comment_recycler_view);
        replyEditLayout = (LinearLayout) findViewById(R.id.reply_edit_layout);
        replyEditText = (EditText) findViewById(R.id.reply_edittext);
        replySendButton = (TextView) findViewById(R.id.reply_send_btn);
        tipView = findViewById(R.id.tip);
        closeTipView = findViewById(R.id.close_tip);

        // Caption of the assist button on the base class's no-data state view.
        stateView.setNoDataAssistButtonText("我要认证");
        adapter = new CommentListRecyclerAdapter();
        // Header items receive this listener, so a filter change goes back through loadComments.
        adapter.setIndicatorClickListener(indicatorClickListener);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        loadMoreList.setLayoutManager(manager);
        loadMoreList.addItemDecoration(new DividerItemDecoration(this, 1));
        loadMoreList.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        replyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The button is enabled only when the trimmed text is non-empty and the raw length is
            // at most 120. For example, "   " leaves it disabled, and 121 characters disable it.
            @Override
            public void afterTextChanged(Editable s) {
                //判断输入框此时是否应该可以发送回复
                String content = s.toString().trim();
                if (content.length() > 0 && s.length() <= 120) {
                    replySendButton.setEnabled(true);
                } else {
                    replySendButton.setEnabled(false);
                }
            }
        });
        // Sends the raw text, not trimmed, for the chosen review, then drops that review's draft
        // and hides the panel without waiting for the result. The edit text keeps its content
        // until onReplyResult clears it on success.
        replySendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyPosition != -1 && replyTarget != null) {
                    final String message = replyEditText.getText().toString();
                    if (message.length() > MAX_REPLY_LENGTH) {
                        MarsCoreUtils.showToast(getString(R.string.max_length_of_reply_content_tip));
                        return;
                    }
                    commentManager.replyComment(replyTarget.getDianpingId(), message);
                }
                clearDraft();
            }
        });
        // Any touch on the list stores the draft and hides the panel. Returning false lets the
        // same touch still scroll the list or click an item.
        loadMoreList.getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                saveDraft();
                return false;
            }
        });
        loadMoreList.getRecyclerView().addOnScrollListener(new RecyclerViewPauseOnScrollListener(true, true, null));
        adapter.setItemContentClickListener(new CommentListRecyclerAdapter.OnItemContentClickListener() {
            @Override
            public void onReplyClick(TextView replyBtn, int position, Comment comment) {
                // Before switching targets, stashes the open panel's text under the previous
                // review's id, so each review keeps its own draft.
                if (replyPanelShown && replyPosition >= 0) {
                    if (replyTarget != null) {
                        drafts.put(replyTarget.getDianpingId(), replyEditText.getText().toString());
                    }
                }

                // Restores the chosen review's draft with the cursor at its end, or clears the
                // field when there is none.
                String draft = drafts.get(comment.getDianpingId());
                if (StringUtils.isNotEmpty(draft)) {
                    replyEditText.setText(draft);
                    replyEditText.setSelection(draft.length());
                } else {
                    replyEditText.setText("");
                }

                showReplyPanel("回复 " + comment.getNickname() + ":", replyBtn);
                replyTarget = comment;
                replyPosition = position;
                MarsUtils.onEvent("学员评价-回复-学员点评页");
            }

            @Override
            public void onImageClick(int childPosition, int index) {
                // childPosition indexes the adapter's full list, where a header item, when
                // present, takes index 0.
                final ArrayList<String> images = (ArrayList<String>) adapter.getDataList().get(childPosition).comment.getImages();
                PhotoGalleryActivity.start(CommentActivity.this, index, "查看图片", images);
            }

            @Override
            public void onPhoneClick(int position) {
                final String userId = adapter.getDataList().get(position).comment.getUserId();
                // request() runs the phone lookup through HttpApiHelper, and the result arrives in
                // onSuccess or onFailure.
                HttpApiHelper.execute(new HttpCallback<String>() {

                    @Override
                    public String request() throws Exception {
                        return new StudentPhoneApi().getPhone(userId);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage, ApiResponse response) {
                        UiUtils.showToast(errorMessage);
                    }

                    @Override
                    public void onSuccess(final String phone) {
                        // A missing number ends the flow with a toast, and no dialog is shown.
                        if (StringUtils.isEmpty(phone)) {
                            UiUtils.showToast("暂无该学员电话，无法联系");
                            return;
                        }
                        // The call is placed only when the dialog button is tapped. The event
                        // after showDialog counts how often the dialog is shown, not how often a
                        // call is made.
                        new CommonAlertDialog.Builder()
                                .setCancelable(true)
                                .setButtonMode(CommonAlertDialog.DialogButtonMode.SINGLE_BUTTON)
                                .setContent("您获得一次联系学员的机会，请耐心和学员沟通处理学员差评，如遭到学员投诉至平台将会封号处理。")
                                .setButtonText("立即联系")
                                .setButtonClickListener(new CommonAlertDialog.ButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                        PhoneCallManager.getInstance().callPhone(new PhoneCallRequest(phone, "b452443d-690c-4a7c-a4a3-2cb7b312d845", "报价列表页"));
                                        MarsUtils.onEvent("学员评价-立即联系-联系学员弹窗");
                                    }
                                })
                                .build()
                                .showDialog();
                        MarsUtils.onEvent("学员评价-联系学员弹窗呼出");
                    }
                });
            }
        });
        // Requests the page after the stored cursor, using the current filter key.
        loadMoreList.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadComments(false);
            }
        });
    }

    @Override
    public void parseExtras(Bundle extras) {
        // role stays null for the plain launch, and the adapter is given a role only when one was
        // passed.
        id = extras.getString("ID");
        role = (UserRole) extras.getSerializable("TYPE");
        if (role != null) {
            adapter.setRole(role);
        }
    }

    @Override
    public void afterViews() {
        // Registered before the login check, so a login started here reloads the list through
        // userListener.onLogin.
        MarsUserManager.getInstance().addListener(userListener);
        // Login is forced only for the own-reviews view. A screen opened for a given role loads
        // without a login.
        if (!MarsUserManager.getInstance().isLogin() && role == null) {
            MarsUserManager.getInstance().login();
        } else {
            if (role != null) {
                adapter.setShowReply(false);
            } else {
                // The tip appears until the user closes it. The close click saves
                // KEY_CLOSE_COMMENT_TIP, which this getBoolean check reads on later openings.
                if (!MarsPreferences.getBoolean("KEY_CLOSE_COMMENT_TIP", false)) {
                    tipView.setVisibility(View.VISIBLE);
                    closeTipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipView.setVisibility(View.GONE);
                            MarsPreferences.saveKey("KEY_CLOSE_COMMENT_TIP");
                        }
                    });
                }
            }
            reloadData();
        }
    }

    /**
     * Picks the target: the passed role and id first, otherwise the logged-in user's jiaxiao id
     * for a jiaxiao user, or their coach id. When nobody is logged in and no role was passed, no
     * request is made. With reset true it fetches the first page; otherwise it continues from
     * cursor.
     */
    private void loadComments(boolean reset) {
        if (role != null) {
            if (reset) {
                commentManager.refreshComments(role, id, PAGE_SIZE, key);
            } else {
                commentManager.loadMoreComments(role, id, cursor, PAGE_SIZE, key);
            }
        } else {
            if (MarsUserManager.getInstance().isLogin()) {
                if (MarsUserManager.getInstance().isJiaxiaoUser()) {
                    final long jiaxiaoId = MarsManager.getInstance().getMarsUser().getJiaxiaoId();
                    if (reset) {
                        commentManager.refreshComments(UserRole.JIAXIAO, String.valueOf(jiaxiaoId), PAGE_SIZE, key);
                    } else {
                        commentManager.loadMoreComments(UserRole.JIAXIAO, String.valueOf(jiaxiaoId), cursor, PAGE_SIZE, key);
                    }
                } else {
                    final long coachId = MarsManager.getInstance().getMarsUser().getCoachId();
                    if (reset) {
                        commentManager.refreshComments(UserRole.COACH, String.valueOf(coachId), PAGE_SIZE, key);
                    } else {
                        commentManager.loadMoreComments(UserRole.COACH, String.valueOf(coachId), cursor, PAGE_SIZE, key);
                    }
                }
            }
        }
    }

    /**
     * The progress dialog shown here is dismissed by onRefreshSuccess or onLoadFailed.
     */
    private void reloadData() {
        hideContentView();
        stateView.setNoDataMainMessage("还没有学员点评哦！");
        showProgressDialog("正在加载数据");
        loadComments(true);
    }

    /**
     * Keeps the current text under the target review's id, so reopening that review restores it.
     */
    private void saveDraft() {
        if (replyTarget != null) {
            drafts.put(replyTarget.getDianpingId(), replyEditText.getText().toString());
        }
        hideReplyPanel();
    }

    /**
     * Drops the target review's draft, which is used after a send.
     */
    private void clearDraft() {
        if (replyTarget != null) {
            drafts.remove(replyTarget.getDianpingId());
        }
        hideReplyPanel();
    }

    /**
     * Does nothing while the flag is false. The keyboard and the layout are hidden 100 ms later,
     * and the flag is cleared at the same time.
     */
    private void hideReplyPanel() {
        if (replyPanelShown) {
            UiUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSoftKeyboard();
                    replyEditLayout.setVisibility(View.GONE);
                    replyPanelShown = false;
                }
            }, 100L);
        }
    }

    /**
     * container is three levels above the reply button. Its screen position is read now, before
     * the keyboard opens.
     */
    private void showReplyPanel(String hint, final TextView replyBtn) {
        replyEditText.setHint(hint);
        final int[] location = new int[2];
        final ViewGroup container = (ViewGroup) replyBtn.getParent().getParent().getParent();
        container.getLocationOnScreen(location);
        showSoftKeyboard();
        // 滚动列表，使被回复的条目露在输入框上方
        UiUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] recyclerViewLocation = new int[2];
                loadMoreList.getLocationOnScreen(recyclerViewLocation);
                recyclerViewLocation[1] += loadMoreList.getHeight();
                RecyclerView recyclerView = loadMoreList.getRecyclerView();
                recyclerView.scrollBy(0, location[1] - recyclerViewLocation[1] + container.getHeight());
                recyclerView.invalidate();
            }
        }, 300L);

        // Makes the panel visible only once. Its hint and draft text are already set at this
        // point.
        if (!replyPanelShown) {
            UiUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    replyEditLayout.setVisibility(View.VISIBLE);
                    replyPanelShown = true;
                }
            }, 200L);
        }
    }

    /**
     * Focus is requested first so that the forced soft input goes to the reply field.
     */
    private void showSoftKeyboard() {
        replyEditText.requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(replyEditText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Uses the reply field's window token to close the input method for this window.
     */
    private void hideSoftKeyboard() {
        replyEditText.requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(replyEditText.getWindowToken(), 0);
    }

    /**
     * Hides the list and shows the network error view. onReloadClick retries from the first page.
     */
    @Override
    public void onLoadFailed() {
        hideContentView();
        showNetErrorView();
        dismissProgressDialog();
    }

    /**
     * Appends items without a header. More pages are requested until a page comes back empty, not
     * when a page is shorter than PAGE_SIZE.
     */
    @Override
    public void onLoadMoreSuccess(PageModuleData<Comment> obj) {
        adapter.addDataList(toItems(obj.getData()));
        adapter.notifyDataSetChanged();
        loadMoreList.finishLoadMore();
        loadMoreList.setHasMore(CollectionUtils.isNotEmpty(obj.getData()));

        try {
            // A cursor that is not an integer is only logged, and the previous cursor is reused.
            cursor = Integer.parseInt(obj.getPaging().getCursor());
        } catch (NumberFormatException e) {
            LogUtils.e("Mars", "INVALID cursor.");
        }
    }

    @Override
    public void onLoadMoreFailed() {
        loadMoreList.finishLoadMore();
    }

    @Override
    public void onCommentListLoaded(PageModuleData<Comment> obj) {
    }

    /**
     * Shows the no-data view only when the page is empty and there is no header. Otherwise it
     * replaces the whole adapter list and resets the cursor.
     */
    @Override
    public void onRefreshSuccess(CommentHeaderInfo headerInfo, PageModuleData<Comment> obj) {
        dismissProgressDialog();
        hideNetErrorView();

        if (obj.getData().size() == 0 && headerInfo == null) {
            showNoDataView();
        } else {
            showContentView();

            try {
                cursor = Integer.parseInt(obj.getPaging().getCursor());
            } catch (NumberFormatException e) {
                LogUtils.e("Mars", "INVALID cursor.");
            }

            adapter.setDataList(buildItems(headerInfo, obj.getData()));
            adapter.notifyDataSetChanged();
        }
        loadMoreList.finishLoadMore();
        // Here too, more pages are offered only when this page was not empty.
        loadMoreList.setHasMore(CollectionUtils.isNotEmpty(obj.getData()));
    }

    /**
     * Used for appended pages, which never carry a header.
     */
    public List<CommentListRecyclerAdapter.ItemWrapper> toItems(List<Comment> comments) {
        return buildItems(null, comments);
    }

    /**
     * Type 0 marks the header and type 1 marks each review. For example, a header with 3 reviews
     * gives 4 items, with the reviews at indices 1 to 3. A null header and an empty list give an
     * empty result.
     */
    public List<CommentListRecyclerAdapter.ItemWrapper> buildItems(CommentHeaderInfo headerInfo, List<Comment> comments) {
        List<CommentListRecyclerAdapter.ItemWrapper> adapterList = new ArrayList<>();


        if (headerInfo != null) {
            adapterList.add(new CommentListRecyclerAdapter.ItemWrapper(0, headerInfo));
        }

        if (CollectionUtils.isNotEmpty(comments)) {
            for (int i = 0; i < comments.size(); i++) {
                adapterList.add(new CommentListRecyclerAdapter.ItemWrapper(1, comments.get(i)));
            }
        }

        return adapterList;
    }

    /**
     * Back closes an open reply panel and keeps its draft, consuming the key so the activity
     * stays. In every other case the key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (replyPanelShown) {
                saveDraft();
                result = true;
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onCommentDeleted(Long commentId, Exception exception) {
    }

    @Override
    public void onCommentSubmitted(Exception exception) {

    }

    /**
     * On success it clears the field, resets the hint and reloads from the first page so the new
     * reply appears. On failure it only shows the message, and the typed text stays.
     */
    @Override
    public void onReplyResult(Exception exception) {
        if (exception == null) {
            replyEditText.setText("");
            replyEditText.setHint("回复 :");
            showProgressDialog("正在加载数据");
            loadComments(true);
        } else {
            MarsCoreUtils.showToast(exception.getMessage());
        }
    }

    @Override
    public void onCommentLoaded(Comment data) {
    }

    @Override
    public void onSubmitStart() {

    }

    @Override
    public void onSubmitFinish() {

    }

    @Override
    public void onCommentUpdated(Exception exception) {

    }

    /**
     * Also shows the list, which hideContentView hides.
     */
    @Override
    public void showContentView() {
        super.showContentView();
        loadMoreList.setVisibility(View.VISIBLE);
    }

    /**
     * Retries with the loading view rather than the progress dialog that reloadData uses.
     */
    @Override
    public void onReloadClick() {
        showLoadingView();
        loadComments(true);
    }

    @Override
    public void hideContentView() {
        super.hideContentView();
        loadMoreList.setVisibility(View.GONE);
    }

    /**
     * Registered in afterViews. The destroyed-activity checks keep a late callback from touching a
     * closed screen.
     */
    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onLogin(@NonNull MarsUser marsUser) {
            if (isActivityDestroyed()) return;
            // Any role other than COACH calls finish(). When no role was passed, the list is
            // reloaded for the new user.
            if (marsUser.getRole() != UserRole.COACH) {
                finish();
            }
            if (role == null) {
                reloadData();
            }
        }

        @Override
        public void onUserInfoUpdated(@NonNull MarsUser marsUser) {

        }

        @Override
        public void onUserStatusChanged(@NonNull MarsUser marsUser) {

        }

        // Logging out closes the own-reviews view, while a screen opened for a given role stays
        // open.
        @Override
        public void onLogout() {
            if (isActivityDestroyed()) return;
            if (role == null) {
                finish();
            }
        }

    };

}
