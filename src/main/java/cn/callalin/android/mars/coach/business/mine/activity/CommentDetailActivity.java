/*
 * Shows one student comment to a coach and lets the coach reply to it. The comment id comes in
 * through the launch intent, and nothing loads until a logged-in coach is confirmed. That check
 * happens either directly in afterViews or later through the user listener after a login prompt.
 * The comment manager loads the detail, and its result comes back to bindComment through
 * showCommentSent. Sending a reply slides an input bar in and out, and the replying flag records
 * whether the bar is open so that Back closes the bar before it closes the page.
 */
package cn.callalin.android.mars.coach.business.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.BounceInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.model.CommentHeaderInfo;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.common.api.pojo.Comment;
import cn.callalin.android.mars.common.manager.CommentManager;
import cn.callalin.android.mars.common.manager.impl.CommentManagerImpl;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.common.uiinterface.CommentUI;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.PhotoGalleryActivity;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.uiinterface.BaseUI;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uicore.view.CustomGridView;
import cn.callalin.android.mars.uicore.view.FiveStarView;
import cn.callalin.android.mars.uicore.view.MarsCircleImageView;

import image.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity extends MarsBaseTopBarBackUIActivity
        implements View.OnClickListener, CommentUI, BaseUI {

    private static final String COMMENT_ID_KEY = "comment_id";

    /**
     * The manager is built with this activity, which implements CommentUI, so the manager's
     * results arrive through the callback methods further down.
     */
    private CommentManager commentManager = new CommentManagerImpl(this);

    /**
     * The id is stored under COMMENT_ID_KEY, and readArguments reads it back from the same key.
     */
    public static void launch(Context context, long commentId) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra(COMMENT_ID_KEY, commentId);
        context.startActivity(intent);
    }

    private LinearLayout costLayout;
    private MarsCircleImageView userLogoView;
    private TextView titleView;
    private TextView dateView;
    private TextView registerCostView;
    private TextView otherCostsView;
    private TextView contentView;
    private FiveStarView starView;
    private TextView subjectNameView;
    private CustomGridView imageGridView;
    private ScrollView rootScrollView;
    private TextView replyTextView;
    private TextView replyButton;
    private LinearLayout replyEditLayout;
    private EditText replyEditText;
    private TextView replySendButton;

    private long commentId;
    /**
     * This is true between showReplyBox and hideReplyBox, and onBackPressed checks it to decide
     * what Back does.
     */
    private boolean replying = false;

    /**
     * This listener receives the outcome of the login that afterViews may start. Every callback
     * that acts first returns if the activity is already destroyed or finishing, so a late login
     * event cannot reload or finish a dead page.
     */
    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onLoginSucceed(@NonNull MarsUser user) {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            // Only the coach role may view the comment, so any other role closes the page instead
            // of loading it.
            if (user.getRole() != UserRole.COACH) {
                finish();
                return;
            }
            loadComment();
        }

        @Override
        public void onLogout(MarsUser user) {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            finish();
        }

        @Override
        public void onLoginFailed() {

        }

        @Override
        public void onUserUpdated(@NonNull MarsUser user) {

        }
    };

    @Override
    public String getStatName() {
        return "消息盒子_点评详情";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_comment_detail;
    }

    @Override
    public void bindViews() {
        setTitle("学员点评");
        super.bindViews();
    }

    @Override
    public void initViews() {
        rootScrollView = findViewById(R.id.root_scroll_view);
        userLogoView = findViewById(R.id.iv_user_logo);
        imageGridView = findViewById(R.id.gridview_image);
        titleView = findViewById(R.id.tv_comment_title);
        starView = findViewById(R.id.view_scorestaritem);
        dateView = findViewById(R.id.tv_comment_date);
        costLayout = findViewById(R.id.cost_layout);
        registerCostView = findViewById(R.id.register_costs_tv);
        contentView = findViewById(R.id.tv_comment_content);
        subjectNameView = findViewById(R.id.subject_name);
        replyTextView = findViewById(R.id.reply_text);
        replyButton = findViewById(R.id.reply_btn);
        otherCostsView = findViewById(R.id.register_other_costs_tv);
        replyEditLayout = findViewById(R.id.reply_edit_layout);
        replyEditText = findViewById(R.id.reply_edit_text);
        replySendButton = findViewById(R.id.reply_send_btn);
    }

    @Override
    public void bindListeners() {
        replyButton.setOnClickListener(this);
        replySendButton.setOnClickListener(this);
    }

    @Override
    public void readArguments(Bundle arguments) {
        // If the extra is missing, this stays -1 and is passed unchanged to loadCommentDetail and
        // sendReply.
        commentId = arguments.getLong(COMMENT_ID_KEY, -1);
    }

    @Override
    public void afterViews() {
        // The listener is registered before login() is called, so a successful login reaches
        // onLoginSucceed, which then loads the comment. A user who is already logged in loads the
        // comment right away.
        MarsUserManager.getInstance().addListener(userListener);
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login();
        } else {
            loadComment();
        }
    }

    /**
     * This shows the loading view, asks for the comment detail, and clears the unread mark. The
     * red-point intent goes through the application context as a global broadcast, and then every
     * comment is marked as read.
     */
    private void loadComment() {
        showLoadingView();
        commentManager.loadCommentDetail(commentId);

        // 展示页面时清除被点评消息的红点
        CallalinConfig.getContext().sendBroadcast(new Intent("RED_POINT_DISMISS_ACTION"));
        commentManager.markAllRead();
    }

    /**
     * This hides both the loading view from loadComment and any progress dialog from sending a
     * reply, then renders the comment.
     */
    @Override
    public void showCommentSent(Comment comment) {
        hideLoadingView();
        dismissProgressDialog();
        bindComment(comment);
    }

    /**
     * With no comment to show, the page leaves through onBackPressed. If the reply bar is open,
     * that call only closes the bar.
     */
    @Override
    public void showEmpty() {
        dismissProgressDialog();
        onBackPressed();
    }

    private void bindComment(final Comment comment) {
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
        MarsImageUtils.displayImage(userLogoView, comment.getAvatar());
        titleView.setText(comment.getNickname());
        contentView.setText(comment.getContent());
        starView.setRating(comment.getAvgScore());
        dateView.setText(dataFormat.format(comment.getCreateTime()));

        String registerPrice = comment.getRegisterPrice() + "";
        String takeDriveLicenseTime = comment.getTakeDriveLicenseLengthTime() + "";


        // 如果注册费和其他费用都等于0，则不显示
        if (comment.getRegisterPrice() == 0 && comment.getExtraPrice() == 0) {
            costLayout.setVisibility(View.GONE);
        } else {
            costLayout.setVisibility(View.VISIBLE);
        }

        if (comment.getRegisterPrice() == 0) {
            registerCostView.setText("--");
            registerCostView.setTextColor(Color.parseColor("#999999"));
        } else {
            // A non-zero price is shown in orange as "￥" followed by the number and the comment's
            // price unit.
            registerCostView.setText("￥" + registerPrice + comment.getPriceUnit());
            registerCostView.setTextColor(Color.parseColor("#ff8000"));
        }
        // This second row shows the licence duration, not the extra price. For example, 45 becomes
        // "45天" in orange, and 0 becomes a grey "--".
        if (comment.getTakeDriveLicenseLengthTime() == 0) {
            otherCostsView.setText("--");
            otherCostsView.setTextColor(Color.parseColor("#999999"));
        } else {
            otherCostsView.setText(String.format("%s天", takeDriveLicenseTime));
            otherCostsView.setTextColor(Color.parseColor("#ff8000"));
        }

        subjectNameView.setText(comment.getSubjectInfo());

        List<String> imageUrls = comment.getImages();
        if (imageUrls != null && !imageUrls.isEmpty()) {
            imageGridView.setVisibility(View.VISIBLE);
            // Each URL gets one center-cropped ImageView. The grid displays the whole list at
            // once.
            List<View> viewList = new ArrayList<>();
            for (String imageUrl : imageUrls) {
                ImageView view = new ImageView(this);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageLoader.displayImage(view, imageUrl, 0);
                viewList.add(view);
            }
            imageGridView.display(viewList);
            // The click listener keeps this comment so that a tap can open every image of the
            // comment in the gallery.
            imageGridView.setOnGridViewClickListener(new CustomGridViewListener(comment));
        } else {
            imageGridView.setVisibility(View.GONE);
        }

        // With no reply, the reply text is hidden and the reply button keeps its current
        // visibility. With an existing reply, the button is hidden so only the stored reply is
        // shown.
        if (TextUtils.isEmpty(comment.getReply())) {
            replyTextView.setVisibility(View.GONE);
        } else {
            replyButton.setVisibility(View.GONE);
            replyTextView.setVisibility(View.VISIBLE);

            String replyName = comment.getReplyName();
            String replyText = comment.getReply();
            SpannableString spannableString = new SpannableString(replyName + ": " + replyText);
            // The colour span covers the name and the colon that follows it. For a name "abc" the
            // text is "abc: ok", and the span runs from 0 to 4, covering "abc:".
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mars__primary_color)),
                    0, replyName.length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            replyTextView.setText(spannableString);
        }

        // 设置学员的昵称
        replyEditText.setHint("回复 " + comment.getNickname() + ":");
    }

    @Override
    public void showComments(PageModuleData<Comment> data) {

    }

    @Override
    public void showRefreshDone() {

    }

    @Override
    public void showMoreComments(PageModuleData<Comment> data) {

    }

    @Override
    public void showHeaderAndComments(CommentHeaderInfo headerInfo, PageModuleData<Comment> data) {

    }

    public void onDataEmpty() {

    }

    @Override
    public void showMoreError(Exception exception) {

    }

    @Override
    public void showCommentDeleteError(Long commentId, Exception exception) {

    }

    /**
     * A null exception triggers a new detail request. Any real error only dismisses the progress
     * dialog.
     */
    @Override
    public void showListError(Exception exception) {
        if (exception == null) {
            commentManager.loadCommentDetail(commentId);
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Unlike loadComment, this sends the same action through LocalBroadcastManager, so only
     * receivers registered locally in this process get it.
     */
    public void onRedPointCleared() {
        LocalBroadcastManager.getInstance(getContext())
                .sendBroadcast(new Intent("RED_POINT_DISMISS_ACTION"));
        commentManager.markAllRead();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showSendError(Exception e) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reply_btn:
                showReplyBox();
                break;

            case R.id.reply_send_btn:
                // The text is sent exactly as typed, even if empty. The long id passes through its
                // decimal string into an int, which parseInt accepts only within int range. The
                // bar closes at once, before the send result arrives, and the progress dialog
                // stays up until showCommentSent or showListError dismisses it.
                String replyText = replyEditText.getText().toString();
                showProgressDialog();
                commentManager.sendReply(Integer.parseInt(commentId + ""), replyText);
                hideReplyBox();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the reply bar is open, Back only closes the bar, and a second Back leaves the
        // page.
        if (replying) {
            hideReplyBox();
        } else {
            super.onBackPressed();
        }
    }

    private void showReplyBox() {
        // 显示输入框
        ViewPropertyAnimator animator = replyEditLayout.animate().translationY(0);
        animator.setInterpolator(new BounceInterpolator());
        animator.setDuration(600);
        animator.start();

        // 给输入框设置焦点，并显示键盘
        replyEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED raises the keyboard even though the focus was set in code rather than by a
        // touch.
        imm.showSoftInput(replyEditText, InputMethodManager.SHOW_FORCED);

        // 显示输入框后，留出高度，展示ScrollView
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootScrollView.getLayoutParams();
        // The scroll view's bottom margin is set to the bar's measured height so the bar does not
        // cover the end of the comment.
        params.bottomMargin = replyEditLayout.getMeasuredHeight();
        rootScrollView.setLayoutParams(params);

        // 在输入框顶起后，滚动到最底部
        rootScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                rootScrollView.fullScroll(View.FOCUS_DOWN);
                // Measured height minus laid-out height gives any remaining scroll distance. The
                // view scrolls by that amount only when it is positive.
                int currentScrollMaxDistance = rootScrollView.getMeasuredHeight() - rootScrollView.getHeight();
                if (currentScrollMaxDistance > 0) {
                    rootScrollView.scrollTo(0, currentScrollMaxDistance);
                }
            }
        }, 300);

        replying = true;
    }

    private void hideReplyBox() {
        // 隐藏输入框
        ViewPropertyAnimator animator = replyEditLayout.animate().translationY(replyEditLayout.getMeasuredHeight());
        animator.setInterpolator(new BounceInterpolator());
        animator.setDuration(600);
        animator.start();

        // 隐藏键盘
        MarsCoreUtils.hideKeyboard(this);

        // 隐藏输入框后，改变ScrollView高度，使其充满
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootScrollView.getLayoutParams();
        // Resetting the margin to 0 lets the scroll view fill the space the bar had reserved
        // again.
        params.bottomMargin = 0;
        rootScrollView.setLayoutParams(params);

        replying = false;
    }

    /**
     * This opens the gallery at the tapped grid position with the comment's full image list. The
     * list is cast to ArrayList.
     */
    class CustomGridViewListener implements CustomGridView.OnGridItemClickListener {

        private final Comment comment;

        CustomGridViewListener(Comment comment) {
            this.comment = comment;
        }

        @Override
        public void onGridItemClick(int position) {
            PhotoGalleryActivity.startWithUris(CommentDetailActivity.this,
                    position, "查看大图", (ArrayList<String>) comment.getImages());
        }
    }
}
