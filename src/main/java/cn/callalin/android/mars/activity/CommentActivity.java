/*
 * Shows a paged list of student reviews, either for a coach or driving school passed in through
 * launchWithRole or, with no role given, for the logged-in user's own coach or school. Loading
 * goes through CommentManager: a refresh asks for the header plus the first page, and later pages
 * are requested with the cursor saved from the previous response. The manager calls back through
 * the CommentUI methods, which build or append adapter items. Users can reply to a review in a
 * bottom input box, keeping one unsent draft per review id. They can also open a review's images
 * or fetch the student's phone number and call them.
 */
package cn.callalin.android.mars.activity;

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
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.MarsPreferences;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.adapter.CommentListRecyclerAdapter;
import cn.callalin.android.mars.common.api.pojo.Comment;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.manager.CommentManager;
import cn.callalin.android.mars.manager.MarsManager;
import cn.callalin.android.mars.manager.impl.CommentManagerImpl;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.comment.mvp.model.CommentHeaderInfo;
import cn.callalin.android.mars.refactor.business.student.http.StudentPhoneApi;
import cn.callalin.android.mars.refactor.common.LogHelper;
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.refactor.http.HttpApiHelper;
import cn.callalin.android.mars.refactor.http.HttpCallback;
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.listener.RecyclerViewPauseOnScrollListener;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uicore.view.LoadMoreRecyclerView;
import cn.callalin.android.mars.uiinterface.CommentUI;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.mars.view.DividerItemDecoration;
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点评列表页面
 * <p/>
 * 进入此页面有三种情况:
 * 1. 类型教练 -> coach学员点评页面
 * 2. 类型驾校 -> 驾校学员点评页面
 * 3. 正常模式 -> 当前登录用户点评列表
 */
public class CommentActivity extends MarsBaseTopBarBackUIActivity implements CommentUI {
    /**
     * Number of reviews requested per page, both on refresh and when loading more.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Longest reply the send button accepts; longer text shows a toast and nothing is sent.
     */
    private static final int MAX_REPLY_LENGTH = 54;

    private CommentListRecyclerAdapter adapter = new CommentListRecyclerAdapter();

    private LoadMoreRecyclerView commentList;

    private LinearLayout replyLayout;
    private EditText replyEditText;
    private TextView replySendButton;

    private CommentManager commentManager = new CommentManagerImpl(this);

    private View tipView;
    private View closeTipView;

    /**
     * Paging cursor parsed from the last response. It is passed to loadCommentList when more is
     * loaded, and it keeps its old value if the server cursor is not a number.
     */
    private int cursor = 0;

    /**
     * Target id and role read in initParams; a null role means the list belongs to the logged-in
     * user instead.
     */
    private String id = null;
    private UserRole role = null;

    /**
     * Filter key passed to every load; it starts as "ALL" and is replaced when an indicator in the
     * header is tapped.
     */
    private String key = "ALL";

    /**
     * Switches the filter and reloads from the first page. The analytics event is logged only when
     * a user object exists, and is prefixed by whether that user is a coach or not.
     */
    private CommentListRecyclerAdapter.CommentIndicatorClickListener indicatorClickListener = new CommentListRecyclerAdapter.CommentIndicatorClickListener() {
        @Override
        public void onClick(String key, String name) {
            CommentActivity.this.key = key;
            CommentActivity.this.loadComments(true);

            StringBuilder builder = new StringBuilder();

            MarsUser user = MarsManager.getInstance().getMarsUser();
            if (user != null) {
                if (user.getRole() == UserRole.COACH) {
                    builder.append("教练学员评价-");
                } else {
                    builder.append("驾校学员评价-");
                }

                LogHelper.logEvent(builder.append(name).toString());
            }
        }
    };

    // 回复界面相关
    private boolean replyVisible;
    /**
     * Adapter position of the review being replied to; -1 together with a null replyTarget means
     * no reply is in progress.
     */
    private int replyPosition = -1;
    private Comment replyTarget = null;

    /**
     * Unsent reply text keyed by review id, so switching between reviews or closing the box keeps
     * each review's own draft.
     */
    private Map<Integer, String> replyDrafts = new HashMap<>();

    /**
     * Handles login for the user-owned mode: afterViews starts a login when no role was given.
     */
    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onUserLoggedIn(@NonNull MarsUser user) {
            // A non-coach user finishes the page here. When no role was passed, the first load
            // runs on login, since afterViews returned early.
            if (!isActivityFinished()) {
                if (user.getRole() != UserRole.COACH) {
                    finish();
                }

                if (role == null) {
                    refreshComments();
                }
            }
        }

        @Override
        public void onUserUpdated(@NonNull MarsUser user) {
        }

        @Override
        public void onUserChanged(@NonNull MarsUser user) {
        }

        @Override
        public void onLoginCancelled() {
            // Cancelling login leaves nothing to show in user-owned mode, so the page closes; with
            // an explicit role the list does not need a login.
            if (!isActivityFinished() && (role == null)) {
                finish();
            }
        }
    };

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CommentActivity.class));
    }

    /**
     * The "ID" and "TYPE" extras set here are the keys initParams reads back.
     */
    public static void launchWithRole(Context context, UserRole role, String id) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("TYPE", role);
        context.startActivity(intent);
    }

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
        commentList = (LoadMoreRecyclerView) findViewById(R.id.comment_recycler_view);

        replyLayout = (LinearLayout) findViewById(R.id.reply_edit_layout);
        replyEditText = (EditText) findViewById(R.id.reply_edittext);
        replySendButton = (TextView) findViewById(R.id.reply_send_btn);

        tipView = findViewById(R.id.tip);
        closeTipView = findViewById(R.id.close_tip);

        // Label of the assist button shown with the empty-state message.
        stateLayout.setNoDataAssistButtonText("我要认证");

        // list view
        adapter = new CommentListRecyclerAdapter();
        // Tapping a filter indicator runs indicatorClickListener, which reloads with the new key.
        adapter.setIndicatorClickListener(indicatorClickListener);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        commentList.setLayoutManager(manager);
        commentList.addItemDecoration(new DividerItemDecoration(this, 1));
        commentList.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        // 回复内容变化
        replyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled only for text that is not blank after trimming and is
                // at most 120 characters long; the length limit checks the untrimmed text.
                if ((s.toString().trim().length() > 0) && (s.length() <= 120)) {
                    replySendButton.setEnabled(true);
                } else {
                    replySendButton.setEnabled(false);
                }
            }
        });

        // 回复评论
        replySendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no target selected the click sends nothing, but the draft is still
                // discarded and the panel hidden.
                if ((replyPosition != -1) && (replyTarget != null)) {
                    String content = replyEditText.getText().toString();
                    if (content.length() > MAX_REPLY_LENGTH) {
                        MarsCoreUtils.showToast(getString(R.string.max_length_of_reply_content_tip));
                        return;
                    }

                    // Sends the reply for the review's id; the result comes back through the
                    // CommentUI callbacks.
                    commentManager.sendReply(replyTarget.getDianpingId(), content);
                }
                discardReplyDraft();
            }
        });

        // 点击回复框外部，隐藏回复框
        commentList.getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list stores the current text as a draft and hides the box.
                // Returning false lets the RecyclerView still handle the touch and scroll.
                saveReplyDraft();
                return false;
            }
        });

        commentList.getRecyclerView().addOnScrollListener(new RecyclerViewPauseOnScrollListener(true, true, null));

        // adapter的回调
        adapter.setOnItemContentClickListener(new CommentListRecyclerAdapter.OnItemContentClickListener() {
            @Override
            public void onReplyClick(TextView replyTextView, int position, Comment comment) {
                // Before switching targets, the text typed for the previous review is saved under
                // that review's id.
                if (replyVisible && (replyPosition >= 0) && (replyTarget != null)) {
                    // 保存未发送草稿
                    replyDrafts.put(replyTarget.getDianpingId(), replyEditText.getText().toString());
                }

                // Restores this review's draft and puts the caret at its end, or clears the box if
                // there is none.
                String text = replyDrafts.get(comment.getDianpingId());
                if (StringUtils.isNotEmpty(text)) {
                    replyEditText.setText(text);
                    replyEditText.setSelection(text.length());
                } else {
                    replyEditText.setText("");
                }

                showReplyBox("回复 " + comment.getNickname() + ":", replyTextView);

                // The target is set after the box is shown, so the draft logic above still sees
                // the previous target.
                replyTarget = comment;
                replyPosition = position;
            }

            @Override
            public void onImageClick(int position, int subPosition) {
                List<CommentListRecyclerAdapter.ItemWrapper> items = adapter.getDataList();
                // The cast assumes getImages returns an ArrayList, because the gallery launcher
                // takes that type.
                ArrayList<String> images = (ArrayList<String>) items.get(position).comment.getImages();

                PhotoGalleryActivity.launch(CommentActivity.this,
                        subPosition, "查看图片", images);
            }

            @Override
            public void onPhoneClick(int position) {
                List<CommentListRecyclerAdapter.ItemWrapper> items = adapter.getDataList();
                String userId = items.get(position).comment.getUserId();
                // Fetches the student's number with StudentPhoneApi. The result arrives in
                // onSuccess or onFailure, and the dialog is built from there.
                HttpApiHelper.execute(new HttpCallback<String>() {
                    @Override
                    public String request() throws Exception {
                        return new StudentPhoneApi().getPhone(userId);
                    }

                    @Override
                    public void onSuccess(final String phone) {
                        // An empty number means the student cannot be contacted, so only a toast
                        // is shown.
                        if (StringUtils.isEmpty(phone)) {
                            ToastUtils.showToast("暂无该学员电话，无法联系");
                        } else {
                            new CommonAlertDialog.Builder()
                                    .setCancelOnTouchOutside(true)
                                    .setButtonMode(CommonAlertDialog.DialogButtonMode.SINGLE_BUTTON)
                                    .setContent2("您获得一次联系学员的机会，请耐心和学员沟通处理学员差评，如遭到学员投诉至平台将会封号处理。")
                                    .setSingleButtonText("立即联系")
                                    .setSingleButtonListener(new CommonAlertDialog.ButtonClickListener() {
                                        @Override
                                        public void onClick() {
                                            // The call is placed only when the dialog's single
                                            // button is pressed, and that press is logged as its
                                            // own event.
                                            PhoneCallManager.getInstance().callPhone(
                                                    new PhoneCallRequest(phone, "00000000-0000-0000-0000-000000000000", "报价列表页")
                                            );
                                            MarsUtils.onEvent("学员评价-立即联系-联系学员弹窗");
                                        }
                                    })
                                    .build()
                                    .showDialog();

                            MarsUtils.onEvent("学员评价-联系学员弹窗呼出");
                        }
                    }

                    @Override
                    public void onFailure(int code, String message, ApiResponse response) {
                        // Failures show the server message as a toast.
                        ToastUtils.showToast(message);
                    }
                });
            }
        });

        // 添加分页
        commentList.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each load-more asks for the next page using the cursor saved by the last
                // response.
                loadComments(false);
            }
        });
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        // Reads the same "ID" and "TYPE" keys that launchWithRole puts into its intent; a plain
        // launch leaves both null.
        id = savedInstanceState.getString("ID");
        role = (UserRole) savedInstanceState.getSerializable("TYPE");

        if (role != null) {
            // The adapter is told the role so it can render for that viewer.
            adapter.setRole(role);
        }
    }

    @Override
    public void afterViews() {
        // The listener is registered first so that the login result started below still reaches
        // it.
        MarsUserManager.getInstance().addListener(userListener);
        if (!MarsUserManager.getInstance().isLoggedIn() && (role == null)) {
            // In user-owned mode nothing is loaded until login succeeds; onUserLoggedIn then calls
            // refreshComments.
            MarsUserManager.getInstance().login();
            return;
        }

        if (role != null) {
            // When viewing a given coach or school, replying is turned off and the tip banner is
            // never shown.
            adapter.setShowReply(false);
        } else {
            // The tip appears until its close button is pressed once; the stored flag keeps it
            // hidden on later visits.
            if (!MarsPreferences.getBoolean("KEY_CLOSE_COMMENT_TIP", false)) {
                tipView.setVisibility(View.VISIBLE);

                closeTipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipView.setVisibility(View.GONE);
                        MarsPreferences.setFlag("KEY_CLOSE_COMMENT_TIP");
                    }
                });
            }
        }

        refreshComments();
    }

    /**
     * With refresh the header and first page are requested; without it, only the page after cursor
     * is. An explicit role and id win. Otherwise a logged-in school user loads by its school id
     * and a coach by its coach id, both turned into strings, and any other role loads nothing.
     */
    private void loadComments(boolean refresh) {
        if (role != null) {
            if (refresh) {
                commentManager.loadAllData(role, id, PAGE_SIZE, key);
            } else {
                commentManager.loadCommentList(role, id, cursor, PAGE_SIZE, key);
            }
        } else if (MarsUserManager.getInstance().isLoggedIn()) {
            if (MarsManager.getInstance().getMarsUser().getRole() == UserRole.JIAXIAO) {
                long jiaxiaoId = MarsManager.getInstance().getMarsUser().getJiaxiaoId();
                if (refresh) {
                    commentManager.loadAllData(UserRole.JIAXIAO, String.valueOf(jiaxiaoId), PAGE_SIZE, key);
                } else {
                    commentManager.loadCommentList(UserRole.JIAXIAO, String.valueOf(jiaxiaoId), cursor, PAGE_SIZE, key);
                }
            } else if (MarsManager.getInstance().getMarsUser().getRole() == UserRole.COACH) {
                long coachId = MarsManager.getInstance().getMarsUser().getCoachId();
                if (refresh) {
                    commentManager.loadAllData(UserRole.COACH, String.valueOf(coachId), PAGE_SIZE, key);
                } else {
                    commentManager.loadCommentList(UserRole.COACH, String.valueOf(coachId), cursor, PAGE_SIZE, key);
                }
            }
        }
    }

    /**
     * Hides the list and shows a progress view before the first-page load, and sets the
     * empty-state text used if the result is empty.
     */
    private void refreshComments() {
        hideContentView();
        stateLayout.setNoDataMainMessage("还没有学员点评哦！");
        showProgress("正在加载数据");
        loadComments(true);
    }

    @Override
    public void showContentView() {
        super.showContentView();
        // List visibility is managed here as well as in the base class, because the RecyclerView
        // sits outside the base content view.
        commentList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContentView() {
        super.hideContentView();
        commentList.setVisibility(View.GONE);
    }

    @Override
    public void onReload() {
        // Retry from the state layout reloads from the first page.
        showProgressView();
        loadComments(true);
    }

    //
    // 评论编辑界面展示和隐藏设定
    //

    private void saveReplyDraft() {
        // Keeps the current text under the target's id before hiding, so it comes back on the next
        // reply tap for that review.
        if (replyTarget != null) {
            replyDrafts.put(replyTarget.getDianpingId(), replyEditText.getText().toString());
        }
        hideReplyPanel();
    }

    private void discardReplyDraft() {
        if (replyTarget != null) {
            // Removes the target's draft, used after a send so the same text is not shown again.
            replyDrafts.remove(replyTarget.getDianpingId());
        }
        hideReplyPanel();
    }

    private void hideReplyPanel() {
        if (replyVisible) {
            // Hiding runs after a 100 ms delay and only while the panel is shown; replyVisible
            // changes only when the delayed task runs.
            CallalinConfig.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSoftInput();
                    replyLayout.setVisibility(View.GONE);
                    replyVisible = false;
                }
            }, 100);
        }
    }

    private void showReplyBox(String message, TextView replyTextView) {
        replyEditText.setHint(message);

        final int[] location = new int[2];
        // Takes the review item's view three parents above the reply text and records its screen
        // position before the keyboard opens.
        final ViewGroup parentView = (ViewGroup) replyTextView.getParent().getParent().getParent();
        parentView.getLocationOnScreen(location);

        showKeyboard();
        // After 300 ms, giving the keyboard time to resize the list, the list scrolls so the
        // item's bottom lines up with the list's new bottom. For example, an item top at y=800
        // with height 200 and a list bottom at 600 gives scrollBy(0, 800 - 600 + 200) = 400.
        ToastUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] listLocation = new int[2];
                commentList.getLocationOnScreen(listLocation);
                listLocation[1] += commentList.getHeight();

                RecyclerView recyclerView = commentList.getRecyclerView();
                recyclerView.scrollBy(0, location[1] - listLocation[1] + parentView.getHeight());
                recyclerView.invalidate();
            }
        }, 300);

        if (!replyVisible) {
            // The input panel appears 200 ms later and only if it was hidden, so repeated reply
            // taps do not post it again.
            ToastUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    replyLayout.setVisibility(View.VISIBLE);
                    replyVisible = true;
                }
            }, 200);
        }
    }

    private void showKeyboard() {
        replyEditText.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(replyEditText, InputMethodManager.SHOW_FORCED);
    }

    private void hideSoftInput() {
        replyEditText.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(replyEditText.getWindowToken(), 0);
    }

    //
    // 回调接口
    //

    @Override
    public void showLoading() {
        hideContentView();
        showErrorView();
        hideProgress();
    }

    @Override
    public void hideLoading() {
        // Ends the load-more footer state of the list.
        commentList.loadMoreComplete();
    }

    @Override
    public void showCommentList(PageModuleData<Comment> data) {
        // Appends the new page without a header item.
        adapter.addDataList(wrapItems(data.getData()));
        adapter.notifyDataSetChanged();

        commentList.loadMoreComplete();
        // Paging stops once a page comes back with no reviews.
        commentList.setHasMore(CollectionUtils.isNotEmpty(data.getData()));
        try {
            cursor = Integer.parseInt(data.getPaging().getCursor());
        } catch (NumberFormatException e) {
            Logger.e("Mars", "INVALID cursor.");
        }
    }

    @Override
    public void onListError(Exception ex) {
    }

    @Override
    public void showCommentPage(CommentHeaderInfo info, PageModuleData<Comment> data) {
        hideProgress();
        hideStatusViews();

        // The empty view is used only when there is neither a header nor any review; a header
        // alone still shows the list.
        if ((data.getData().size() == 0) && (info == null)) {
            showNoDataView();
        } else {
            showContentView();

            try {
                cursor = Integer.parseInt(data.getPaging().getCursor());
            } catch (NumberFormatException e) {
                Logger.e("Mars", "INVALID cursor.");
            }

            // Replaces all items, with the header first when present, so a refresh drops earlier
            // pages.
            adapter.setDataList(buildItems(info, data.getData()));
            adapter.notifyDataSetChanged();
        }

        commentList.loadMoreComplete();
        commentList.setHasMore(CollectionUtils.isNotEmpty(data.getData()));
    }

    @Override
    public void onHeaderError(Exception ex) {
        // A null exception makes the page clear the reply box, reset its hint and reload from the
        // first page; otherwise the error message is shown as a toast.
        if (ex == null) {
            replyEditText.setText("");
            replyEditText.setHint("回复 :");
            showProgress("正在加载数据");
            loadComments(true);
        } else {
            MarsCoreUtils.showToast(ex.getMessage());
        }
    }

    @Override
    public void showCommentPublished(Comment comment) {

    }

    @Override
    public void onSubmitError(Exception ex) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showRetryView() {

    }

    @Override
    public void showMoreComments(PageModuleData<Comment> newComments) {
    }

    @Override
    public void onCommentActionError(Long id, Exception exception) {

    }

    /**
     * 条目都仅仅包裹一层
     *
     * @param comments 点评列表
     * @return 条目列表
     */
    public List<CommentListRecyclerAdapter.ItemWrapper> wrapItems(List<Comment> comments) {
        // Same as buildItems with no header, used when appending pages.
        return buildItems(null, comments);
    }

    /**
     * 构建一个条目列表，头信息作为第一个条目
     *
     * @param headerInfo 头信息
     * @param comments   点评列表
     * @return 条目列表
     */
    public List<CommentListRecyclerAdapter.ItemWrapper> buildItems(CommentHeaderInfo headerInfo, List<Comment> comments) {
        // Item type 0 is the header and type 1 is a review; for example, a header with three
        // reviews gives four items, types 0, 1, 1, 1. A null or empty list adds no review items.
        List<CommentListRecyclerAdapter.ItemWrapper> items = new ArrayList<>();

        if (headerInfo != null) {
            // 条目类型 0: 头信息
            items.add(new CommentListRecyclerAdapter.ItemWrapper(0, headerInfo));
        }

        if (CollectionUtils.isNotEmpty(comments)) {
            for (int i = 0; i < comments.size(); i++) {
                // 条目类型 1: 点评
                items.add(new CommentListRecyclerAdapter.ItemWrapper(1, comments.get(i)));
            }
        }

        return items;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the reply box is open, Back saves the draft and closes the box and keyboard
            // instead of leaving the page.
            if (replyVisible) {
                saveReplyDraft();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
