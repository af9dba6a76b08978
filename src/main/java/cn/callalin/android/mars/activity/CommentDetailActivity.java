/*
 * Shows one student review, fetched by its id, and lets a logged-in coach reply to it. Entry goes
 * through launch, which stores the id; the base activity's lifecycle hooks then read it, bind
 * views and call afterViews. afterViews waits for login before loadComment asks CommentManagerImpl
 * for the detail and marks messages read. The manager answers through the CommentUI and BaseUI
 * callbacks, chiefly showCommentPublished, which binds the comment into the views. Tapping reply
 * slides an editor up from the bottom; sending hands the text to the manager and slides the editor
 * away.
 */
package cn.callalin.android.mars.activity;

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
import cn.callalin.android.mars.common.api.pojo.Comment;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.common.widget.CircleImageView;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;
import cn.callalin.android.mars.manager.CommentManager;
import cn.callalin.android.mars.manager.impl.CommentManagerImpl;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.comment.mvp.model.CommentHeaderInfo;
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.refactor.common.utils.ImageUtils;
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uicore.view.CustomGridView;
import cn.callalin.android.mars.uicore.view.FiveStarView;
import cn.callalin.android.mars.uiinterface.CommentUI;

import imageloader.ImageLoader2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity extends MarsBaseTopBarBackUIActivity implements View.OnClickListener, BaseUI, CommentUI {
    /**
     * Intent key shared by launch and parseBundle; the value is written as a long and must be read
     * as one.
     */
    private static final String EXTRA_COMMENT_ID = "comment_id";

    /**
     * Starts the screen for the given id; the user need not be logged in yet, since afterViews
     * handles login first.
     */
    public static void launch(Context context, long commentId) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra(EXTRA_COMMENT_ID, commentId);
        context.startActivity(intent);
    }

    private CircleImageView userLogoView;
    private CustomGridView imageGridView;
    private TextView titleText;
    private FiveStarView ratingView;
    private TextView dateText;
    private LinearLayout costLayout;
    private TextView registerCostText;
    private TextView contentText;
    private TextView subjectText;
    private TextView replyText;
    private TextView replyButton;
    private LinearLayout replyEditLayout;
    private EditText replyEditText;
    private TextView replySendButton;
    private TextView otherCostText;
    private ScrollView rootScrollView;

    /**
     * Id of the shown comment; stays -1 when the intent carries no id.
     */
    private long commentId;

    /**
     * The manager gets this activity as its UI and reports results back through the callback
     * methods below.
     */
    private CommentManager commentManager = new CommentManagerImpl(this);
    /**
     * True while the reply editor is slid into view; onBackPressed uses it to close the editor
     * before leaving.
     */
    private boolean replyEditShown = false;

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_comment_detail;
    }

    @Override
    public void initTitleBar() {
        // The title is set before the superclass builds the title bar so the bar picks it up.
        setTitle("学员点评");
        super.initTitleBar();
    }

    @Override
    public void initViews() {
        rootScrollView = (ScrollView) findViewById(R.id.root_scroll_view);
        userLogoView = (CircleImageView) findViewById(R.id.iv_user_logo);
        imageGridView = (CustomGridView) findViewById(R.id.gridview_image);
        titleText = (TextView) findViewById(R.id.tv_comment_title);
        ratingView = (FiveStarView) findViewById(R.id.view_scorestaritem);
        dateText = (TextView) findViewById(R.id.tv_comment_date);
        costLayout = (LinearLayout) findViewById(R.id.cost_layout);
        registerCostText = (TextView) findViewById(R.id.register_costs_tv);
        contentText = (TextView) findViewById(R.id.tv_comment_content);
        subjectText = (TextView) findViewById(R.id.subject_name);
        replyText = (TextView) findViewById(R.id.reply_text);
        replyButton = (TextView) findViewById(R.id.reply_btn);
        otherCostText = (TextView) findViewById(R.id.register_other_costs_tv);
        replyEditLayout = (LinearLayout) findViewById(R.id.reply_edit_layout);
        replyEditText = (EditText) findViewById(R.id.reply_edit_text);
        replySendButton = (TextView) findViewById(R.id.reply_send_btn);
    }

    @Override
    public void initListeners() {
        replyButton.setOnClickListener(this);
        replySendButton.setOnClickListener(this);
    }

    @Override
    public void parseBundle(Bundle bundle) {
        // A missing extra yields -1, which is then passed unchanged to loadCommentDetail.
        commentId = bundle.getLong(EXTRA_COMMENT_ID, -1);
    }

    @Override
    public void afterViews() {
        // The listener is registered before any login attempt so the result of login() reaches
        // onUserLoggedIn or onLoginCancelled.
        MarsUserManager.getInstance().addListener(userListener);
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login();
        } else {
            // Already logged in, so no login event will come and loading starts at once.
            loadComment();
        }
    }

    private void loadComment() {
        // Shows the page's loading state; dismissProgressDialog in the result callbacks clears the
        // dialog used for reply sends.
        showLoadingView();

        commentManager.loadCommentDetail(commentId);
        // Sent as a global broadcast through the application context, unlike showRetryView, which
        // uses LocalBroadcastManager for the same action.
        CallalinConfig.getContext().sendBroadcast(new Intent("RED_POINT_DISMISS_ACTION"));
        commentManager.markAllRead();
    }

    @Override
    public String getStatName() {
        return "消息盒子_点评详情";
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showCommentPublished(Comment commentDetailHeaderInfo) {
        // Successful result of loadCommentDetail, and possibly of sendReply, so any open progress
        // dialog is closed here too.
        showContentView();
        dismissProgressDialog();

        bindComment(commentDetailHeaderInfo);
    }

    @Override
    public void showEmptyView() {
        // Goes through this class's onBackPressed, so if the reply editor is open the first call
        // only hides it instead of leaving.
        dismissProgressDialog();
        onBackPressed();
    }

    @Override
    public void showCommentPage(CommentHeaderInfo commentHeaderInfo, PageModuleData<Comment> moreComment) {
    }

    @Override
    public void showCommentList(PageModuleData<Comment> moreComment) {
    }

    @Override
    public void showMoreComments(PageModuleData<Comment> moreComment) {
    }

    /**
     * Fills every view from one comment; safe to call again after a reply, since each branch sets
     * visibility both ways.
     */
    private void bindComment(Comment item) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        ImageUtils.setAvatar(userLogoView, item.getAvatar());
        titleText.setText(item.getNickname());
        contentText.setText(item.getContent());
        ratingView.setRating(item.getAvgScore());
        dateText.setText(dateFormat.format(item.getCreateTime()));
        String costs = item.getRegisterPrice() + "";
        String costs1 = item.getTakeDriveLicenseLengthTime() + "";
        // The whole cost row is hidden only when both registration and extra prices are zero.
        if (item.getRegisterPrice() == 0 && item.getExtraPrice() == 0) {
            costLayout.setVisibility(View.GONE);
        } else {
            costLayout.setVisibility(View.VISIBLE);
        }
        // Zero shows a grey "--"; otherwise the price is shown in orange, e.g. 3500 with unit "元"
        // gives "￥3500元".
        if (item.getRegisterPrice() == 0) {
            registerCostText.setText("--");
            registerCostText.setTextColor(Color.parseColor("#999999"));
        } else {
            registerCostText.setText("￥" + costs + item.getPriceUnit());
            registerCostText.setTextColor(Color.parseColor("#ff8000"));
        }
        // This second cost field shows the licence duration in days, e.g. 45 gives "45天"; zero
        // gives a grey "--".
        if (item.getTakeDriveLicenseLengthTime() == 0) {
            otherCostText.setText("--");
            otherCostText.setTextColor(Color.parseColor("#999999"));
        } else {
            otherCostText.setText(String.format("%s天", costs1));
            otherCostText.setTextColor(Color.parseColor("#ff8000"));
        }
        subjectText.setText(item.getSubjectInfo());
        if (item.getImages() != null && !item.getImages().isEmpty()) {
            imageGridView.setVisibility(View.VISIBLE);
            List<View> imageViews = new ArrayList<>();
            // One centre-cropped ImageView per image link, handed to the grid in list order so
            // grid positions match list indices.
            for (String imageLink : item.getImages()) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageLoader2.displayImage(imageView, imageLink, 0);
                imageViews.add(imageView);
            }
            imageGridView.display(imageViews);
            imageGridView.setOnGridViewClickListener(new CustomGridView.OnGridItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The cast needs getImages to return an ArrayList; any other List type throws
                    // ClassCastException on tap.
                    PhotoGalleryActivity.launch(CommentDetailActivity.this, position, "查看大图", (ArrayList<String>) item.getImages());
                }
            });
        } else {
            imageGridView.setVisibility(View.GONE);
        }
        // With no reply only the reply text is hidden; the reply button keeps whatever visibility
        // it had.
        if (TextUtils.isEmpty(item.getReply())) {
            replyText.setVisibility(View.GONE);
        } else {
            // A comment that already has a reply cannot be replied to again from this screen.
            replyButton.setVisibility(View.GONE);
            replyText.setVisibility(View.VISIBLE);
            String replyName = item.getReplyName();
            String reply = item.getReply();
            String allReply = replyName + ": " + reply;
            SpannableString str = new SpannableString(allReply);
            // Highlight the replier's name and the colon
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mars__primary_color)), 0, replyName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            replyText.setText(str);
        }
        // The hint names the reviewer being answered and is set whether or not a reply exists.
        replyEditText.setHint("回复 " + item.getNickname() + ":");
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showRetryView() {
        // Still marks messages read and clears the red point even though the load did not succeed.
        LocalBroadcastManager.getInstance(getContext())
                .sendBroadcast(new Intent("RED_POINT_DISMISS_ACTION"));
        commentManager.markAllRead();
    }

    @Override
    public void onHeaderError(Exception exception) {
        // A null exception triggers a fresh load of the same id; a real error only closes the
        // progress dialog.
        if (exception == null) {
            commentManager.loadCommentDetail(commentId);
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void onSubmitError(Exception exception) {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void onCommentActionError(Long commentId, Exception exception) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reply_send_btn:
                // The text is sent as typed; no empty-text check is made here.
                String replyContent = replyEditText.getText().toString();
                showProgressDialog();
                // The long id is turned into an int via its decimal string, so ids beyond the int
                // range make parseInt throw NumberFormatException.
                commentManager.sendReply(Integer.parseInt(commentId + ""), replyContent);
                // The editor closes right after the request is made, while the progress dialog
                // remains until a callback dismisses it.
                hideReplyEditor();
                break;
            case R.id.reply_btn:
                showReplyEditor();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key first closes an open reply editor; only a second press leaves the screen.
        if (replyEditShown) {
            hideReplyEditor();
        } else {
            super.onBackPressed();
        }
    }

    private void showReplyEditor() {
        // Slides the editor back to its layout position; hideReplyEditor parks it below by its own
        // height.
        ViewPropertyAnimator viewPropertyAnimator = replyEditLayout.animate().translationY(0);
        viewPropertyAnimator.setInterpolator(new BounceInterpolator());
        viewPropertyAnimator.setDuration(600);
        viewPropertyAnimator.start();
        replyEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard even though focus was requested programmatically rather
        // than by a touch.
        imm.showSoftInput(replyEditText, InputMethodManager.SHOW_FORCED);
        // Leave room for the reply editor below the content
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootScrollView.getLayoutParams();
        // The margin equals the editor's height so the editor does not cover the bottom of the
        // scrolling content.
        layoutParams.bottomMargin = replyEditLayout.getMeasuredHeight();
        rootScrollView.setLayoutParams(layoutParams);
        // The scroll is delayed 300 ms so the new margin and the keyboard have been laid out
        // before scrolling to the end.
        rootScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                rootScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                // If the measured height exceeds the current height, the difference is scrolled to
                // directly as a second way of reaching the bottom.
                int offset = rootScrollView.getMeasuredHeight() - rootScrollView.getHeight();
                if (offset > 0) {
                    rootScrollView.scrollTo(0, offset);
                }
            }
        }, 300L);
        replyEditShown = true;
    }

    private void hideReplyEditor() {
        // Moving it down by its own measured height puts it just off the bottom edge, the state
        // showReplyEditor animates back from.
        ViewPropertyAnimator viewPropertyAnimator = replyEditLayout.animate().translationY(replyEditLayout.getMeasuredHeight());
        viewPropertyAnimator.setInterpolator(new BounceInterpolator());
        viewPropertyAnimator.setDuration(600);
        viewPropertyAnimator.start();
        MarsCoreUtils.hideKeyboard(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootScrollView.getLayoutParams();
        // Giving the margin back lets the content fill the space the editor took.
        layoutParams.bottomMargin = 0;
        rootScrollView.setLayoutParams(layoutParams);
        replyEditShown = false;
    }

    /**
     * Handles the login started in afterViews; each handler returns early if the activity is
     * already going away.
     */
    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onUserLoggedIn(@NonNull MarsUser marsUser) {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            // Only coach accounts may stay on this screen; other roles make the activity finish.
            if (marsUser.getRole() != UserRole.COACH) {
                finish();
            }
            loadComment();
        }

        @Override
        public void onUserUpdated(@NonNull MarsUser marsUser) {
        }

        @Override
        public void onLoginCancelled() {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            // The screen needs a logged-in user, so cancelling login closes it.
            finish();
        }

        @Override
        public void onUserChanged(@NonNull MarsUser marsUser) {
        }
    };

    @Override
    public void onListError(Exception e) {
    }
}
