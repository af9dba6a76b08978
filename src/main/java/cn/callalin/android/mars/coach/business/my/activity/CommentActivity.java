/*
 * Shows student comments for a coach or driving school as a header row plus paged comments, keeps
 * per-comment reply drafts, and can fetch a student's phone number to offer a call. loadComments
 * picks the role and id, either from the launch extras or from the logged-in user. It asks the
 * CommentManager for a first page (loadAllData) or the next page (loadCommentList). The manager
 * answers through CommentUI callbacks such as showHeaderAndComments and showComments, which wrap
 * results with buildItems, fill the adapter and store the paging cursor. The reply fields
 * replyMode, replyComment, replyPosition and replyContents are shared by the reply click, send
 * button, list touch and back key handlers.
 */
package cn.callalin.android.mars.coach.business.my.activity;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.core.callphone.PhoneCallManager;

import android.app.ProgressDialog;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.mars.MarsPreferences;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.PhotoGalleryActivity;
import cn.callalin.android.mars.coach.business.my.adapter.CommentListRecyclerAdapter;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.model.CommentHeaderInfo;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.api.DecryptDataApi;
import cn.callalin.android.mars.common.api.pojo.Comment;
import cn.callalin.android.mars.common.dialog.MarsAlertDialog;
import cn.callalin.android.mars.common.manager.CommentManager;
import cn.callalin.android.mars.common.manager.MarsManager;
import cn.callalin.android.mars.common.manager.impl.CommentManagerImpl;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.common.uiinterface.CommentUI;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.core.util.SoftInputUtils;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.view.DividerItemDecoration;
import cn.callalin.android.mars.uicore.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentActivity extends MarsBaseTopBarBackUIActivity implements CommentUI {
    /**
     * Upper bound checked when Send is clicked; a longer reply shows a toast and returns early,
     * leaving the input open and the draft in place.
     */
    public static final int MAX_CONTENT_LENGTH = 54;
    /**
     * Page size passed with every first-page and load-more request.
     */
    public static final int PAGE_SIZE = 20;

    /** 评价列表 */
    public LoadMoreRecyclerView listView;

    public LinearLayout replyLayout;
    public EditText inputEditText;
    public TextView sendButton;

    public View tipView;
    public View closeTipButton;

    /**
     * True while the reply bar is shown; it is set and cleared only inside delayed runnables, so
     * it trails the visible state by 100 to 200 ms.
     */
    public boolean replyMode;
    public CommentListRecyclerAdapter adapter = new CommentListRecyclerAdapter();

    /**
     * The manager is given this activity as its CommentUI, so load and send results come back
     * through the show* methods below.
     */
    public CommentManager commentManager = new CommentManagerImpl(this);
    /**
     * Cursor from the last page that parsed as an integer; load-more requests send it to fetch the
     * following page.
     */
    public int cursor = 0;
    /**
     * A non-null role, read in handleArguments, puts the screen in display mode for the given id:
     * replies are hidden and no login is needed.
     */
    public String id = null;
    public UserRole role = null;
    /**
     * Filter type sent with each request; "ALL" until an indicator is picked.
     */
    public String key = "ALL";

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_my_comment_student;
    }

    @Override
    public String getStatName() {
        return "学员点评";
    }

    /**
     * Switching the filter reloads from the first page before logging; if no user is present the
     * reload still happens but the log is skipped.
     */
    public CommentListRecyclerAdapter.CommentIndicatorClickListener indicatorClickListener = new CommentListRecyclerAdapter.CommentIndicatorClickListener() {
        @Override
        public void onIndicatorSelected(String type, String typeName) {
            key = type;
            loadComments(true);
            StringBuilder logMsg = new StringBuilder();
            MarsUser marsUser = MarsManager.getInstance().getMarsUser();
            if (marsUser == null) {
                return;
            }

            if (marsUser.getRole() == UserRole.COACH) {
                logMsg.append("教练学员评价-");
            } else {
                logMsg.append("驾校学员评价-");
            }
            logMsg.append(typeName);
            LogHelper.logMessage(logMsg.toString());
        }
    };

    @Override
    public void showCommentSent(Comment comment) {
    }

    @Override
    public void showCommentDeleteError(Long commentId, Exception exception) {
    }

    /**
     * Comment rows only, with no header, for appending later pages.
     */
    public List<CommentListRecyclerAdapter.ItemWrapper> wrapComments(List<Comment> comments) {
        return buildItems(null, comments);
    }

    // 记录最后输入草稿
    public int replyPosition = -1;
    /**
     * Comment the reply bar currently targets; it is not cleared when the bar closes.
     */
    public Comment replyComment = null;
    /**
     * Unsent reply text keyed by comment id, so each comment keeps its own draft while the user
     * switches between them; an entry is removed when its reply is sent or discarded.
     */
    public Map<Integer, String> replyContents = new HashMap<>();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While replying, Back only saves the draft and closes the reply bar; a second Back then
        // leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (replyMode) {
                // 保存草稿
                saveReplyDraft();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
        listView.resetLoadMore();
    }

    @Override
    public void hideLoadingView() {
        // Hiding the loading view also hides the list, and showRetryView below shows it again.
        super.hideLoadingView();
        listView.setVisibility(View.GONE);
    }

    @Override
    public void showRetryView() {
        super.showRetryView();
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRefreshDone() {
        hideLoadingView();
        dismissLoadingDialog();
        hideContent();
    }

    @Override
    public void showComments(PageModuleData<Comment> pageModuleData) {
        // Appends the next page; load-more stays enabled until a page comes back empty.
        adapter.addDataList(wrapComments(pageModuleData.getData()));
        adapter.notifyDataSetChanged();
        listView.resetLoadMore();
        listView.setHasMore(CollectionUtils.isNotEmpty(pageModuleData.getData()));

        try {
            // For example, a cursor "40" becomes 40; if parsing fails the old cursor is kept, so
            // the next load-more sends the same value.
            cursor = Integer.parseInt(pageModuleData.getPaging().getCursor());
        } catch (NumberFormatException e) {
            Logger.e("Mars", "INVALID cursor.");
        }
    }

    @Override
    public void showHeaderAndComments(CommentHeaderInfo data, PageModuleData<Comment> comments) {

        // First-page result: the whole list is replaced rather than appended.
        hideContent();
        showLoadingDialog();

        // The no-data view appears only when there are no comments and no header.
        if (comments.getData().size() == 0 && data == null) {
            showNoDataView();
        } else {
            showRetryView();
            try {
                cursor = Integer.parseInt(comments.getPaging().getCursor());
            } catch (NumberFormatException e) {
                Logger.e("Mars", "INVALID cursor.");
            }

            // The header, when present, becomes row 0, followed by the comments.
            adapter.setDataList(buildItems(data, comments.getData()));
            adapter.notifyDataSetChanged();

        }
        listView.resetLoadMore();
        listView.setHasMore(CollectionUtils.isNotEmpty(comments.getData()));
    }

    @Override
    public void showSendError(Exception exception) {

    }

    @Override
    public void showMoreComments(PageModuleData<Comment> pageModuleData) {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showEmptyView() {
        // Hides the retry view and requests the first page again.
        hideRetryView();
        loadComments(true);
    }

    @Override
    public void showListError(Exception exception) {
        // A null exception clears the input, resets the hint and reloads the first page; any other
        // exception is shown as a toast with its message.
        if (exception == null) {
            inputEditText.setText("");
            inputEditText.setHint("回复 :");
            showErrorMessage("正在加载数据");
            loadComments(true);
        } else {
            ToastUtils.showToast(exception.getMessage());
        }
    }

    @Override
    public void showMoreError(Exception exception) {

    }

    /**
     * Does nothing unless replyMode is set; after 100 ms it hides the keyboard and the reply bar
     * and clears the flag.
     */
    private void hideReplyLayout() {
        if (replyMode) {
            ToastUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SoftInputUtils.hideSoftInput(inputEditText);
                    replyLayout.setVisibility(View.GONE);
                    replyMode = false;
                }
            }, 100);
        }
    }

    /**
     * 取消草稿
     */
    private void discardReplyDraft() {
        // Drops the stored draft for the current target, so the next reply to that comment starts
        // empty.
        if (replyComment != null) {
            replyContents.remove(replyComment.getDianpingId());
        }
        hideReplyLayout();
    }

    /**
     * 保存草稿
     */
    private void saveReplyDraft() {
        if (replyComment != null) {
            // Stores whatever is in the input, even empty text, under the current target's id.
            replyContents.put(replyComment.getDianpingId(), inputEditText.getText().toString());
        }
        hideReplyLayout();
    }

    @Override
    public void initViews() {
        listView = findViewById(R.id.recycler_comment);
        replyLayout = findViewById(R.id.reply_layout);
        inputEditText = findViewById(R.id.input_edit_text);
        sendButton = findViewById(R.id.send_button);
        tipView = findViewById(R.id.tip_view);
        closeTipButton = findViewById(R.id.close_tip_button);

        // Label for the extra button on the no-data view.
        loadView.setNoDataAssistButtonText("我要认证");

        adapter = new CommentListRecyclerAdapter();
        adapter.setIndicatorClickListener(indicatorClickListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        listView.addItemDecoration(new DividerItemDecoration(this, 1));
        listView.setAdapter(adapter);
    }

    @Override
    public void afterViews() {
        // Registered here and removed in onDestroy, so login results reach this screen only while
        // it exists.
        MarsUserManager.getInstance().addListener(listener);

        // Without a login or a role nothing loads yet; loading starts later from onLoginSucceed.
        if (!MarsUserManager.getInstance().isLoggedIn() && role == null) {
            MarsUserManager.getInstance().login();
        } else {
            if (role != null) {
                // 显示模式，不显示回复
                adapter.setShowReply(false);
            } else {
                // The tip is shown only when this stored flag reads true; its close button hides
                // it and resets the flag.
                boolean closeCommentTip = MarsPreferences.consumeBoolean("KEY_CLOSE_COMMENT_TIP", false);
                if (closeCommentTip) {
                    tipView.setVisibility(View.VISIBLE);
                    closeTipButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipView.setVisibility(View.GONE);
                            // 以后不再显示
                            MarsPreferences.resetFlag("KEY_CLOSE_COMMENT_TIP");
                        }
                    });
                }
            }

            startLoading();
        }
    }

    @Override
    protected void onDestroy() {
        MarsUserManager.getInstance().removeListener(listener);
        super.onDestroy();
    }

    private void startLoading() {
        hideLoadingView();
        // The no-data message is set before the first request so an empty result shows it.
        loadView.setNoDataMainMessage("还没有学员点评哦！");
        showErrorMessage("正在加载数据");
        loadComments(true);
    }

    @Override
    public void loadData() {
        // Send is enabled only for text that is non-blank after trimming and at most 120
        // characters; for example, "   " keeps it disabled.
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0 && s.length() <= 120) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reply is sent only when a target comment was chosen; in every other path,
                // including after sending, the draft is discarded and the bar closed.
                if (replyPosition != -1 && replyComment != null) {
                    String content = inputEditText.getText().toString();
                    if (content.length() > MAX_CONTENT_LENGTH) {
                        ToastUtils.showToast(CommentActivity.this.getString(R.string.mars__comment_length_tip));
                        return;
                    }
                    // The outcome is reported through showCommentSent or showSendError.
                    commentManager.sendReply(replyComment.getDianpingId(), content);
                }
                discardReplyDraft();
            }
        });
        // Any touch on the list saves the draft and closes the bar; returning false lets scrolling
        // and item clicks go on as normal.
        listView.getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                saveReplyDraft();
                return false;
            }
        });
        adapter.setOnItemContentClickListener(new CommentListRecyclerAdapter.OnItemContentClickListener() {
            @Override
            public void onImageClick(int position, int imagePos) {
                List<CommentListRecyclerAdapter.ItemWrapper> items = adapter.getDataList();
                // The position is an adapter index, so it already accounts for the header row.
                CommentListRecyclerAdapter.ItemWrapper item = items.get(position);
                ArrayList<String> images = (ArrayList<String>) item.comment.getImages();
                PhotoGalleryActivity.startWithUris(CommentActivity.this, imagePos, "查看图片", images);
            }

            @Override
            public void onReplyClick(final TextView inputHint, final int position, final Comment comment) {
                // 之前是否有草稿
                if (replyMode && replyPosition >= 0 && replyComment != null) {
                    // Keeps the text typed for the previously targeted comment before the input is
                    // reused for the new one.
                    replyContents.put(replyComment.getDianpingId(), inputEditText.getText().toString());
                }

                // 填充此次草稿
                String replyDraft = replyContents.get(comment.getDianpingId());
                // Restores this comment's draft with the caret at its end, or starts empty.
                if (StringUtils.isNotEmpty(replyDraft)) {
                    inputEditText.setText(replyDraft);
                    inputEditText.setSelection(replyDraft.length());
                } else {
                    inputEditText.setText("");
                }

                showReplyInput("回复 " + comment.getNickname() + ":", inputHint);
                replyComment = comment;
                replyPosition = position;

                // Records a reply-opened event.
                MarsUtils.onEvent("学员评价-回复-学员点评页");
            }

            @Override
            public void onCommentClick(int position) {
                // 加载进度条
                final ProgressDialog progressDialog = new ProgressDialog(CommentActivity.this);
                // The user may dismiss the dialog; the request keeps running, and each callback
                // dismisses it again.
                progressDialog.setCancelable(true);
                progressDialog.setMessage("加载中......");
                progressDialog.show();

                List<CommentListRecyclerAdapter.ItemWrapper> items = adapter.getDataList();
                CommentListRecyclerAdapter.ItemWrapper item = items.get(position);
                final String userId = item.comment.getUserId();

                // The phone lookup runs off the main thread; error and exception callbacks both
                // close the progress dialog.
                HttpApiHelper.executeAsync(new HttpCallback<String>() {
                    @Override
                    public String request() throws Exception {
                        return new DecryptDataApi().getAuthUserPhone(userId, "");
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg, ApiResponse data) {
                        progressDialog.dismiss();
                        ToastUtils.showToast(errorMsg);

                    }

                    @Override
                    public void onRequestException(Exception e) {
                        super.onRequestException(e);
                        progressDialog.dismiss();

                    }

                    @Override
                    public void onSuccess(final String phone) {
                        progressDialog.dismiss();
                        // An empty phone number ends with a toast and no dialog.
                        if (StringUtils.isEmpty(phone)) {
                            ToastUtils.showToast("暂无该学员电话，无法联系");
                            return;
                        }

                        MarsAlertDialog.Builder builder = new MarsAlertDialog.Builder();
                        builder.setDismissOnOutsideClick(true);
                        builder.setButtonMode(MarsAlertDialog.ButtonMode.SINGLE_BUTTON);
                        builder.setContent("您获得一次联系学员的机会，请耐心和学员沟通处理学员差评，如遭到学员投诉至平台将会封号处理。");
                        builder.setSingleButtonText("立即联系");
                        builder.setConfirmListener(new MarsAlertDialog.ButtonClickListener() {
                            @Override
                            public void onClick() {
                                // Places the call through PhoneCallManager with a fixed request
                                // identifier and source label.
                                PhoneCallManager.getInstance().callPhone(new PhoneCallRequest(phone, "b452443d-690c-4a7c-a4a3-2cb7b312d845", "报价列表页"));
                                MarsUtils.onEvent("学员评价-立即联系-联系学员弹窗");
                            }
                        });
                        builder.build().showDialog();
                        MarsUtils.onEvent("学员评价-联系学员弹窗呼出");
                    }
                });
            }
        });

        // Load-more asks for the page after the stored cursor.
        listView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadComments(false);
            }
        });
    }

    @Override
    public void handleArguments(Bundle arguments) {
        // startForRole puts these extras; start and launch send none, so id and role stay null and
        // the screen shows the user's own comments.
        id = arguments.getString("ID");
        role = (UserRole) arguments.getSerializable("TYPE");
        if (role != null) {
            // The adapter is told the role only when one was passed.
            adapter.setRole(role);
        }
    }

    public MarsUserListener listener = new MarsUserListener() {
        @Override
        public void onLoginFailed() {
            // Callbacks can arrive after the screen is gone, so they return early then.
            if (isActivityDestroyed()) {
                return;
            }
            // In display mode a failed login leaves the screen open; otherwise there is nothing to
            // show, so it closes.
            if (role == null) {
                finish();
            }
        }

        @Override
        public void onLogout(@NonNull MarsUser simpleUser) {
        }

        @Override
        public void onLoginSucceed(@NonNull final MarsUser simpleUser) {
            if (isActivityDestroyed()) {
                return;
            }
            // Any role other than COACH closes the screen, and this check runs before the
            // display-mode check.
            UserRole role = simpleUser.getRole();
            if (role != UserRole.COACH) {
                finish();
                return;
            }

            // In display mode loading has already started in afterViews, so it is not started
            // twice.
            if (CommentActivity.this.role == null) {
                startLoading();
            }
        }

        @Override
        public void onUserUpdated(@NonNull MarsUser simpleUser) {
        }
    };

    /**
     * onStart true requests header and first page; false requests the page after the cursor. For
     * example, a logged-in coach with coach id 12, a cursor of 20 and onStart false leads to
     * loadCommentList(COACH, "12", 20, 20, key). Without a role or a login nothing is requested.
     */
    private void loadComments(boolean onStart) {
        if (role != null) {
            if (onStart) {
                commentManager.loadAllData(role, id, PAGE_SIZE, key);
            } else {
                commentManager.loadCommentList(role, id, cursor, PAGE_SIZE, key);
            }
        } else {
            if (MarsUserManager.getInstance().isLoggedIn()) {
                if (MarsUserManager.getInstance().isJiaxiaoUser()) {
                    // This local id shadows the field and comes from the current user, not from
                    // the launch extras.
                    long id = MarsManager.getInstance().getMarsUser().getJiaxiaoId();
                    if (onStart) {
                        commentManager.loadAllData(UserRole.JIAXIAO, String.valueOf(id), PAGE_SIZE, key);
                    } else {
                        commentManager.loadCommentList(UserRole.JIAXIAO, String.valueOf(id), cursor, PAGE_SIZE, key);
                    }
                } else {
                    long id = MarsManager.getInstance().getMarsUser().getCoachId();
                    if (onStart) {
                        commentManager.loadAllData(UserRole.COACH, String.valueOf(id), PAGE_SIZE, key);
                    } else {
                        commentManager.loadCommentList(UserRole.COACH, String.valueOf(id), cursor, PAGE_SIZE, key);
                    }
                }
            }
        }
    }

    /** The name older pages open this screen by. */
    public static void launch(Context context) {
        start(context);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CommentActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in display mode for another coach or school identified by id.
     */
    public static void startForRole(Context context, UserRole role, String id) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("TYPE", role);
        context.startActivity(intent);
    }

    /**
     * Builds adapter rows: view type 0 for the header and 1 for each comment; a header plus 3
     * comments gives 4 rows, and a null or empty list gives at most the header.
     */
    public List<CommentListRecyclerAdapter.ItemWrapper> buildItems(CommentHeaderInfo data, List<Comment> list) {
        List<CommentListRecyclerAdapter.ItemWrapper> items = new ArrayList<>();
        if (data != null) {
            items.add(new CommentListRecyclerAdapter.ItemWrapper(0, data));
        }
        if (CollectionUtils.isNotEmpty(list)) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                items.add(new CommentListRecyclerAdapter.ItemWrapper(1, list.get(i)));
            }
        }
        return items;
    }

    private void showReplyInput(String hint, final TextView item) {
        inputEditText.setHint(hint);
        final int[] location = new int[2];
        // Walks three parents up from the hint view, so it depends on how deep that view sits in
        // the item layout.
        final ViewGroup last = (ViewGroup) item.getParent().getParent().getParent();
        last.getLocationOnScreen(location);
        SoftInputUtils.showSoftInput(inputEditText);
        // Waits 300 ms for the keyboard to resize the list, then scrolls so the item's bottom
        // meets the list's bottom. For example, with the item at y 900 and 200 high, and the list
        // bottom at 100 + 700 = 800, it scrolls by 900 - 800 + 200 = 300.
        ToastUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] lastLoc = new int[2];
                listView.getLocationOnScreen(lastLoc);
                //底部y坐标
                lastLoc[1] += listView.getHeight();
                RecyclerView recyclerView = listView.getRecyclerView();
                int scrollY = location[1] - lastLoc[1] + last.getHeight();
                recyclerView.scrollBy(0, scrollY);

                // 强制刷新布局
                recyclerView.invalidate();
            }
        }, 300);
        // The bar is shown after 200 ms and only if it is not already up; a reply click while it
        // is open just retargets it.
        if (!replyMode) {
            ToastUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    replyLayout.setVisibility(View.VISIBLE);
                    replyMode = true;
                }
            }, 200);
        }
    }
}
