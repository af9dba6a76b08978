/*
 * Screen where a logged-in user writes a rated review of a coach, sparring partner, training
 * ground or driving school; which of these is being reviewed is decided by the place token in the
 * ExtraCommentData extra. The static start methods first ask MarsCommentApi.allowDianping whether
 * a review is allowed, and only then launch the screen. Inside the screen, handleArguments must
 * fill commentData before afterViews runs, because afterViews uses it without a null check to pick
 * titles, labels and rows. Each rating change rebuilds the tag chips from a tag list fetched
 * through CallalinConfig.execute. Submitting validates the input, builds a CommentSendPost, saves
 * it through CommentDb, finishes with RESULT_OK and hands the saved id to CommentSendService. The
 * submitting flag blocks repeat submits until a send-success or send-fail local broadcast clears
 * it.
 */
package cn.callalin.android.mars.coach.business.tools.comment.activity;

import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;

import cn.callalin.android.core.utils.CollectionUtils;
import utils.DateUtils2;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import task.AppInfoLoader;

import jifen.CommentRemovalTask;
import jifen.EventBus;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.jifen.lib.data.JifenEvent;
import cn.callalin.android.jifen.lib.data.JifenEventResult;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.tools.comment.CommentSendService;
import cn.callalin.android.mars.coach.business.tools.comment.db.CommentDb;
import cn.callalin.android.mars.coach.business.tools.comment.http.ConfigPlaceToken;
import cn.callalin.android.mars.coach.business.tools.comment.http.ExtraCommentData;
import cn.callalin.android.mars.coach.business.tools.comment.http.MarsCommentApi;
import cn.callalin.android.mars.coach.business.tools.comment.model.CoachDetailInfo;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentSendPost;
import cn.callalin.android.mars.coach.business.tools.comment.model.DetailInfo;
import cn.callalin.android.mars.coach.business.tools.comment.model.SchoolDetailInfo;
import cn.callalin.android.mars.coach.business.tools.comment.model.TagList;
import cn.callalin.android.mars.coach.business.tools.comment.model.TagStat;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.view.CommentTagLineView;
import cn.callalin.android.mars.coach.business.tools.comment.view.DatePickerDialog;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.coach.common.view.old.PictureSelectorGridAdapter;
import cn.callalin.android.mars.coach.common.view.old.PictureSelectorGridView;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.util.SoftInputUtils;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleActionAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.view.StarRatingLabelEditView;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;

import com.alibaba.fastjson.JSON;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentSendActivity extends MarsBaseTopBarBackUIActivity implements View.OnClickListener {

    /**
     * Key for the optional DetailInfo extra; handleArguments reads it back with getSerializable,
     * so any value put under it must be Serializable.
     */
    public static final String EXTRA_DETAIL_INFO = "detail_info";
    /**
     * Milliseconds in one day (86,400,000), used to turn the registration-to-license span into
     * whole days; the int product fits below 2^31 before widening to long.
     */
    public static final long ONE_DAY = 1000*60*60*24;
    /**
     * Request code for the image picker; onActivityResult only handles results carrying this code.
     */
    public static final int REQUEST_CODE_SELECT_IMAGE = 1105;

    private StarRatingLabelEditView rating1View;
    private StarRatingLabelEditView rating2View;
    private StarRatingLabelEditView rating3View;
    private EditText contentEdit;
    private CheckBox anonymousCheckBox;
    private View optionalView;
    private PictureSelectorGridView pictureGridView;
    private CommentSendBroadcastReceiver sendReceiver;

    /**
     * Set true once a post is queued and cleared only by CommentSendBroadcastReceiver on a success
     * or fail broadcast, so a second tap on publish meanwhile only shows a toast.
     */
    private boolean submitting = false;

    private TextView wordCountView;

    /**
     * Read from the "extra_comment_data" extra; almost every method dereferences it without a
     * check, so the screen cannot work without it.
     */
    private ExtraCommentData commentData;
    private FrameLayout headerLayout;
    private LinearLayout schoolInfoLayout;
    private RelativeLayout coachInfoLayout;
    /**
     * May be null, in which case afterViews hides the whole header.
     */
    private DetailInfo detailInfo;
    private AdView adView;

    private EditText price;

    private View priceRowView;
    private View licenseRowView;

    private LinearLayout tagLayout;

    /**
     * Copied into the post's subject field when the comment is submitted.
     */
    private int subject = 0;
    /**
     * Registration date in millis chosen in the date picker; 0 means not chosen, and the license
     * span is only sent when both this and endTime are positive.
     */
    private long startTime = 0;
    /**
     * License date in millis chosen in the date picker; 0 means not chosen.
     */
    private long endTime = 0;
    private PictureSelectorGridAdapter pictureAdapter;
    private List<String> selectedImages;

    /**
     * Stays null until the background fetch in afterViews finishes; refreshTags does nothing while
     * it is null, so ratings given before the fetch ends show no tags until the next rating
     * change.
     */
    private TagList tagList = null;
    /**
     * Tags offered for the current three scores; cleared and refilled on every refreshTags call.
     */
    private List<TagStat> displayedTags = new ArrayList<>();

    /**
     * Tags the user has tapped; refreshTags drops any that are no longer displayed, and
     * submitComment joins their keys. contains and remove rely on TagStat equality.
     */
    private List<TagStat> selectedTags = new ArrayList<>();
    TextView registrationDateView;
    TextView licenseDateView;

    /**
     * Cached copies of the three rating scores, used by refreshTags as 1-based indexes into the
     * tag list; 0 means not rated yet.
     */
    private int score1 = 0;
    private int score2 = 0;
    private int score3 = 0;

    /**
     * Ad position passed to AdOptions.Builder in loadData.
     */
    public static final int adPositionId = 221;

    /**
     * Registered with EventBus through a WeakReference in onCreate; this field is the strong
     * reference that keeps the listener alive for the activity's lifetime.
     */
    private CommentRemovalTask listener = new CommentRemovalTask() {

        @Override
        public void onEventResult(JifenEventResult result) {
            // Results arriving before handleArguments has set commentData are ignored.
            if (commentData == null) {
                return;
            }
            if (ConfigPlaceToken.drivingSchoolPlaceToken.equals(commentData.getPlaceToken())) {
            } else if (ConfigPlaceToken.trainingPlaceToken.equals(commentData.getPlaceToken())) {
            }
        }

        @Override
        public void onError() {

        }
    };

    /**
     * Runs the allowDianping check through CallalinConfig.execute; only if it returns without
     * throwing is the screen started, through ToastUtils.post. Any exception instead has its
     * message shown as a toast and the screen is not opened. commentData must be non-null, and
     * detailInfo is added only when present.
     */
    public static void start(final Activity activity, final ExtraCommentData commentData, final DetailInfo detailInfo) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new MarsCommentApi().allowDianping(commentData.getPlaceToken(), String.valueOf(commentData.getTopicId()));

                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(activity, CommentSendActivity.class);
                            intent.putExtra("extra_comment_data", commentData);
                            if (detailInfo != null) {
                                intent.putExtra(CommentSendActivity.EXTRA_DETAIL_INFO, detailInfo);
                            }
                            activity.startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Same permission check as start, but launches for a result; after a submit, the caller gets
     * RESULT_OK with the comment data under "extra_comment_data" and the given requestCode.
     */
    public static void startForResult(final Activity activity, final ExtraCommentData commentData, final int requestCode, final DetailInfo detailInfo) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new MarsCommentApi().allowDianping(commentData.getPlaceToken(), String.valueOf(commentData.getTopicId()));

                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(activity, CommentSendActivity.class);
                            intent.putExtra("extra_comment_data", commentData);
                            if (detailInfo != null) {
                                intent.putExtra(CommentSendActivity.EXTRA_DETAIL_INFO, detailInfo);
                            }
                            activity.startActivityForResult(intent, requestCode);
                        }
                    });
                } catch (Exception e) {
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Page name reported for statistics.
     */
    @Override
    public String getStatName() {
        return "写点评";
    }

    /**
     * Logs eventName prefixed with a page name chosen by place token (training ground, coach or
     * sparring); a driving-school token matches none of these branches, so nothing is logged for
     * it.
     */
    private void onEvent(String eventName) {
        if (ConfigPlaceToken.trainingPlaceToken.equals(commentData.getPlaceToken())) {
            MarsUtils.onEvent("训练场写点评页-" + eventName);
        } else if (ConfigPlaceToken.coachPlaceToken.equals(commentData.getPlaceToken())) {
            MarsUtils.onEvent("教练写点评页-" + eventName);
        } else if (ConfigPlaceToken.sparringPlaceToken.equals(commentData.getPlaceToken())) {
            MarsUtils.onEvent("陪练写点评页-" + eventName);
        }
    }

    @Override
    public void onDataRefresh() {
        super.onDataRefresh();
        // Content is hidden right after the base refresh.
        hideContent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__comment_send_activity;
    }

    @Override
    public void afterViews() {
        TopBarBackTitleActionAdapter adapter = new TopBarBackTitleActionAdapter();
        // Only the driving-school token gets the school title; every other token, training ground
        // included, gets the coach title.
        if (ConfigPlaceToken.drivingSchoolPlaceToken.equals(commentData.getPlaceToken())) {
            adapter.setTitle("评价驾校");
        } else {
            adapter.setTitle("评价教练");
        }
        adapter.setRightText("发表");
        adapter.setTextColor(R.color.mars__action_text_color);
        adapter.setBackClickListener(this);
        adapter.setActionClickListener(this);
        topBarView.setAdapter(adapter);
        // The tag list is fetched with CallalinConfig.execute and assigned to the field directly;
        // a failure is only logged and leaves tagList null, so no tags appear on this screen.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                MarsCommentApi api = new MarsCommentApi();
                try {
                    tagList = api.loadTagList(commentData.getPlaceToken());
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
            }
        });
        if (detailInfo == null) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            // Coach details take precedence: school details are shown only when no coach details
            // exist, and with neither the header stays visible but both inner layouts are hidden.
            if (detailInfo.getCoachDetailInfo() != null) {
                CoachDetailInfo coach = detailInfo.getCoachDetailInfo();
                coachInfoLayout.setVisibility(View.VISIBLE);
                schoolInfoLayout.setVisibility(View.GONE);
                MarsImageUtils.loadPlaceholderImage((CallalinImageView) coachInfoLayout.findViewById(R.id.coach_avatar), coach.getAvatar());
                ((TextView) coachInfoLayout.findViewById(R.id.coach_name)).setText(coach.getCoachName());
                ((TextView) coachInfoLayout.findViewById(R.id.coach_drive_age)).setText(coach.getDriveAge() + "年教练");
                ((TextView) coachInfoLayout.findViewById(R.id.coach_school_name)).setText(coach.getSchoolName());
                View cerified = coachInfoLayout.findViewById(R.id.coach_certified);
                if (coach.isIsAuthenticator()) {
                    cerified.setVisibility(View.VISIBLE);
                } else {
                    cerified.setVisibility(View.GONE);
                }
                View cooperation = coachInfoLayout.findViewById(R.id.coach_cooperation);
                if (coach.isIsCooperation()) {
                    cooperation.setVisibility(View.VISIBLE);
                } else {
                    cooperation.setVisibility(View.GONE);
                }
            } else if (detailInfo.getSchoolDetailInfo() != null) {
                SchoolDetailInfo school = detailInfo.getSchoolDetailInfo();
                coachInfoLayout.setVisibility(View.GONE);
                schoolInfoLayout.setVisibility(View.VISIBLE);
                ((TextView) schoolInfoLayout.findViewById(R.id.school_name_text)).setText(school.getSchoolName());
                View cerified = schoolInfoLayout.findViewById(R.id.school_certified);
                if (school.isIsAuthenticator()) {
                    cerified.setVisibility(View.VISIBLE);
                } else {
                    cerified.setVisibility(View.GONE);
                }
                View cooperation = schoolInfoLayout.findViewById(R.id.school_cooperation);
                if (school.isIsCooperation()) {
                    cooperation.setVisibility(View.VISIBLE);
                } else {
                    cooperation.setVisibility(View.GONE);
                }
            } else {
                coachInfoLayout.setVisibility(View.GONE);
                schoolInfoLayout.setVisibility(View.GONE);
            }
        }
        // The optional section is shown only when the comment data allows scoring.
        if (commentData.isScoreAble()) {
            optionalView.setVisibility(View.VISIBLE);
        } else {
            optionalView.setVisibility(View.GONE);
        }
        // Coach and sparring tokens share coach labels and hide the price and license rows; every
        // other token gets school labels and shows both rows, which feed registerPrice and the
        // license span at submit time. Both hints promise the 15 to 300 character range that
        // submitComment enforces.
        if (ConfigPlaceToken.coachPlaceToken.equals(commentData.getPlaceToken()) || ConfigPlaceToken.sparringPlaceToken.equals(commentData.getPlaceToken())) {
            rating1View.setLabel("教学态度");
            rating2View.setLabel("额外收费");
            rating3View.setLabel("教学技术");
            rating1View.setDesc(new String[]{"太差", "差", "一般", "比较好", "极好"});
            rating2View.setDesc(new String[]{"非常严重", "严重", "一般", "基本不", "从来不"});
            rating3View.setDesc(new String[]{"太菜", "比较差", "一般", "好", "高超，稳过"});
            contentEdit.setHint("分享下对教练的评价来帮助其他小伙伴(15-300字)");
            priceRowView.setVisibility(View.GONE);
            licenseRowView.setVisibility(View.GONE);
        } else {
            rating1View.setLabel("教学服务");
            rating2View.setLabel("教学场地");
            rating3View.setLabel("通过率  ");
            rating1View.setDesc(new String[]{"太差", "比较差", "一般", "比较赞", "超赞很专业"});
            rating2View.setDesc(new String[]{"太差", "比较差", "一般", "比较赞", "超赞很专业"});
            rating3View.setDesc(new String[]{"太低", "比较低", "一般", "比较高", "很高稳过"});
            contentEdit.setHint("分享下对驾校的评价来帮助其他小伙伴(15-300字)");
            priceRowView.setVisibility(View.VISIBLE);
            licenseRowView.setVisibility(View.VISIBLE);
        }
        // Each rating change caches that view's score and rebuilds the tag chips, because the tags
        // offered depend on all three scores.
        rating1View.setOnRatingChangedListener(new StarRatingLabelEditView.RatingChangedListener() {
            @Override
            public void onRatingChanged(float rating) {
                score1 = rating1View.getScore();
                CommentSendActivity.this.refreshTags();
            }
        });
        rating2View.setOnRatingChangedListener(new StarRatingLabelEditView.RatingChangedListener() {
            @Override
            public void onRatingChanged(float rating) {
                score2 = rating2View.getScore();
                CommentSendActivity.this.refreshTags();
            }
        });
        rating3View.setOnRatingChangedListener(new StarRatingLabelEditView.RatingChangedListener() {
            @Override
            public void onRatingChanged(float rating) {
                score3 = rating3View.getScore();
                CommentSendActivity.this.refreshTags();
            }
        });

        // Tapping add opens the picker with a cap of 9 and the current selection, so the picker
        // starts from what is already chosen; the picked paths return through onActivityResult.
        pictureAdapter = new PictureSelectorGridAdapter(pictureGridView);
        pictureAdapter.setListener(new PictureSelectorGridAdapter.GridItemClickListener() {
            @Override
            public void onAddClick() {
                Intent intent = new Intent(CommentSendActivity.this, SelectImageActivity.class);
                intent.putExtra("image_select_count", 9);
                intent.putExtra("image_selected", (ArrayList<String>) pictureAdapter.getSelectedPaths());
                startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
                onEvent("添加图片");
            }

            @Override
            public void onImageClick(int position) {

            }

            @Override
            public void onItemRemoved(int position) {
                onEvent("删除图片");
            }
        });
        pictureGridView.setAdapter(pictureAdapter);
    }

    @Override
    public void initViews() {
        rating1View = (StarRatingLabelEditView) findViewById(R.id.score1);
        rating2View = (StarRatingLabelEditView) findViewById(R.id.score2);
        rating3View = (StarRatingLabelEditView) findViewById(R.id.score3);
        contentEdit = (EditText) findViewById(R.id.edit_content);
        anonymousCheckBox = (CheckBox) findViewById(R.id.check_box);
        optionalView = findViewById(R.id.optional_view);
        pictureGridView = (PictureSelectorGridView) findViewById(R.id.pictures);
        wordCountView = (TextView) findViewById(R.id.word_count_view);
        headerLayout = (FrameLayout) findViewById(R.id.header_layout);
        schoolInfoLayout = (LinearLayout) findViewById(R.id.school_info_layout);
        coachInfoLayout = (RelativeLayout) findViewById(R.id.coach_info_layout);
        adView = (AdView) findViewById(R.id.ad_view);
        priceRowView = findViewById(R.id.price_row);
        price = (EditText) findViewById(R.id.price);
        registrationDateView = (TextView) findViewById(R.id.registration_layout);
        licenseDateView = (TextView) findViewById(R.id.license_layout);
        licenseRowView = findViewById(R.id.license_row);
        tagLayout = (LinearLayout) findViewById(R.id.tag_view);
        // When no user is logged in, the login flow is started but the screen keeps loading;
        // submitComment checks for a user again before posting.
        if (!AccountManager.getInstance().isLogin()) {

            AccountManager.getInstance().login(CallalinConfig.getCurrentActivity(), new LoginSmsModel(""));
        }
    }

    /**
     * On RESULT_OK the picker's list replaces the whole selection (the picker was given the
     * current paths), then the grid and thumbnails are refreshed; a cancelled pick leaves the
     * selection unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SELECT_IMAGE) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> pictures = data.getStringArrayListExtra("image_selected");
                pictureAdapter.setImagePaths(pictures).notifyDataSetChanged();
                pictureAdapter.loadThumbnails();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen and then logs the event.
        if (v.getId() == R.id.mars__topbar_back_image_view) {
            finish();
            onEvent("返回");
        } else if (v.getId() == R.id.check_box) {
            // Only checking the anonymous box is logged, not unchecking it.
            if (anonymousCheckBox.isChecked()) {
                onEvent("勾选匿名");
            }
        } else if (v.getId() == R.id.mars__topbar_action_text_view) {
            // Publishing repeats the allowDianping check off the click before submitComment runs
            // through ToastUtils.post; if the check throws, its message is shown and nothing is
            // submitted.
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        new MarsCommentApi().allowDianping(commentData.getPlaceToken(), String.valueOf(commentData.getTopicId()));
                        ToastUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                submitComment();
                            }
                        });
                    } catch (Exception e) {
                        ToastUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(e.getMessage());
                            }
                        });
                    }
                }
            });
        } else if (v.getId() == R.id.subject) {
            List<String> subjects = new ArrayList<>();
            subjects.add("科目一");
            subjects.add("科目二");
            subjects.add("科目三");
            subjects.add("科目四");
        }
    }

    /**
     * Validates the form, builds a CommentSendPost and queues it, showing a toast and returning at
     * the first failed check.
     */
    private void submitComment() {
        // Toggles the soft keyboard before any toast appears.
        SoftInputUtils.toggleSoftInput(this);
        // The pattern must match the whole untrimmed text, so it only flags content made up
        // entirely of digits; empty text never reaches that check because the length test comes
        // first.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(contentEdit.getText().toString());
        // Checks run in this order: all three ratings set, trimmed length at least 15, not digits
        // only, trimmed length at most 300. For example, 20 digits passes the length test but is
        // rejected as digits only.
        if (rating1View.getScore() == 0 || rating2View.getScore() == 0 || rating3View.getScore() == 0) {
            ToastUtils.showToast("亲，请对所有评分项进行评分");
        } else if (contentEdit.getText().toString().trim().length() < 15) {
            ToastUtils.showToast("最少评论15个字，您的评论将是其他考生的重要参考");
        } else if (isNum.matches()) {
            ToastUtils.showToast("亲，请认真填写，凑字数不行哦");
        } else if (contentEdit.getText().toString().trim().length() > 300) {
            ToastUtils.showToast("最多评论300个字，您的评论将是其他考生的重要参考");
        } else {
            // An empty price is allowed and left out of the post; anything that fails
            // Integer.parseInt, such as letters or a value above 2,147,483,647, stops the submit.
            if (StringUtils.isNotEmpty(price.getText().toString())) {
                try {
                    Integer.parseInt(price.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.showToast("您填的学费不合理，请修改");
                    return;
                }
            }
            if (submitting) {
                ToastUtils.showToast("请不要点评太频繁哦～");
            } else {
                // When no user is logged in, login is started and the method returns before
                // submitting is set, so the user can publish again after logging in.
                if (AccountManager.getInstance().getCurrentUser() == null) {
                    AccountManager.getInstance().login(CallalinConfig.getCurrentActivity(), new LoginSmsModel(""));
                    return;
                }
                submitting = true;
                final CommentSendPost post = new CommentSendPost();
                post.setUserId(AccountManager.getInstance().getCurrentUser().getCallalinId());
                post.setAuthToken(AccountManager.getInstance().getCurrentUser().getAuthToken());
                post.setParentPlaceToken(commentData.getParentPlaceToken());
                post.setPlaceToken(commentData.getPlaceToken());
                post.setParentTopic(commentData.getParentTopicId());
                post.setTopic(commentData.getTopicId());
                post.setContent(contentEdit.getText().toString().trim());
                post.setStudentDianping(false);
                post.setAnonymity(anonymousCheckBox.isChecked());
                post.setScore1(rating1View.getScore());
                post.setScore2(rating2View.getScore());
                post.setScore3(rating3View.getScore());
                // Tag keys are joined with commas, for example "a,b"; with no selected tags the
                // field is not set.
                if (CollectionUtils.isNotEmpty(selectedTags)) {
                    List<String> tagKeyList = new ArrayList<>();
                    for (TagStat tagStat : selectedTags) {
                        tagKeyList.add(tagStat.getKey());
                    }
                    post.setTags(StringUtils.join(tagKeyList, ","));
                }
                // The average is rounded half-up to one decimal: scores 5, 4, 4 give 13/3 = 4.33,
                // sent as 4.3, and 5, 5, 4 give 4.67, sent as 4.7.
                BigDecimal score1 = new BigDecimal(post.getScore1());
                BigDecimal score2 = new BigDecimal(post.getScore2());
                BigDecimal score3 = new BigDecimal(post.getScore3());
                float avgScore = score1.add(score2).add(score3).divide(new BigDecimal(3),1,BigDecimal.ROUND_HALF_UP).floatValue();
                post.setAvgScore(avgScore);
                post.setSubject(subject);
                // Safe to parse again because the same text passed the check above.
                if (StringUtils.isNotEmpty(price.getText().toString())) {
                    post.setRegisterPrice(Integer.parseInt(price.getText().toString()));
                }
                // Integer division truncates to whole days: a span of 216,000,000 ms (2.5 days) is
                // sent as 2. Spans under one day, or a license date before the registration date,
                // give 0 or less and are left out.
                if (endTime > 0 && startTime > 0 && (endTime - startTime) / ONE_DAY > 0) {
                    post.setTakeDriveLicenseLengthTime((int) ((endTime - startTime) / ONE_DAY));
                }
                // Selected image paths are sent as a JSON array string, and only when at least one
                // is chosen.
                selectedImages = pictureAdapter.getSelectedPaths();
                if (CollectionUtils.isNotEmpty(selectedImages)) {
                    post.setImages(JSON.toJSONString(selectedImages));
                }
                // The post is saved through CommentDb first to get its id; a failing
                // recordDianping call is only printed and does not stop the flow. The result and
                // finish are then posted back, and CommentSendService gets the saved id.
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        final long id = CommentDb.getInstance().savePost(post);
                        try {
                            new MarsCommentApi().recordDianping(commentData.getPlaceToken(), String.valueOf(commentData.getTopicId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ToastUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.putExtra("extra_comment_data", commentData);
                                CommentSendActivity.this.setResult(Activity.RESULT_OK, intent);
                                CommentSendActivity.this.finish();
                                CommentSendService.start(CommentSendActivity.this, id);
                            }
                        });
                    }
                });
                // Logging and the points events run right away, without waiting for the save:
                // driving-school and training tokens both post "dpjx", coach posts "dpjl", and
                // sparring posts no event.
                onEvent("提交");
                if (ConfigPlaceToken.drivingSchoolPlaceToken.equals(commentData.getPlaceToken())) {
                    JifenEvent event = new JifenEvent();
                    event.setEventName("dpjx");
                    EventBus.getInstance().postEvent(event);
                } else if (ConfigPlaceToken.trainingPlaceToken.equals(commentData.getPlaceToken())) {
                    JifenEvent event = new JifenEvent();
                    event.setEventName("dpjx");
                    EventBus.getInstance().postEvent(event);
                } else if (ConfigPlaceToken.coachPlaceToken.equals(commentData.getPlaceToken())) {
                    JifenEvent event = new JifenEvent();
                    event.setEventName("dpjl");
                    EventBus.getInstance().postEvent(event);
                }
            }
        }

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a weak reference goes to EventBus; the listener field keeps the object reachable
        // while the activity lives.
        EventBus.getInstance().addListener(new WeakReference<CommentRemovalTask>(listener));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the receiver that loadData registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sendReceiver);
    }

    @Override
    public void handleArguments(Bundle arguments) {
        // commentData is read as a Parcelable under "extra_comment_data"; detailInfo is read as a
        // Serializable and is null when the caller gave none.
        commentData = arguments.getParcelable("extra_comment_data");
        detailInfo = (DetailInfo) arguments.getSerializable(CommentSendActivity.EXTRA_DETAIL_INFO);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void loadData() {
        // Clicks on the anonymous box are routed to onClick only for event logging; its checked
        // state is read at submit time.
        anonymousCheckBox.setOnClickListener(this);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the untrimmed character count in green over a grey 300, for example
                // "42/300", so the counter can differ from the trimmed length that submitComment
                // checks.
                if (contentEdit.getText().length() > 0) {
                    wordCountView.setText(Html.fromHtml("<font color=\"#45c018\">"
                            + contentEdit.getText().length()
                            + "</font><font color=\"#999999\">/300</font>"));
                } else {
                    wordCountView.setText("0/300");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Loads the ad for position 221 with 15 padding on the left, right and top; dismissing the
        // ad hides its view.
        AdOptions.Builder optionsBuilder = new AdOptions.Builder(adPositionId);
        AppInfoLoader uiConfig = new AppInfoLoader();
        uiConfig.setPaddingLeft(15);
        uiConfig.setPaddingRight(15);
        uiConfig.setPaddingTop(15);
        optionsBuilder.setUIConfig(uiConfig);
        AdManager.getInstance().loadAd(adView, optionsBuilder.build(), new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> ads) {

            }

            @Override
            public void onAdDismiss() {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onReceiveError(Throwable error) {

            }

            @Override
            public void onLeaveApp() {

            }
        });
        registrationDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Both pickers allow dates from 3×365 days before now to 3×365 days after now.
                    long min = Calendar.getInstance().getTimeInMillis() - 3 * TimeUnit.DAYS.toMillis(365);

                    long max = Calendar.getInstance().getTimeInMillis() + 3 * TimeUnit.DAYS.toMillis(365);

                    new DatePickerDialog.Builder(v.getContext()).setCancelable(false).setTitleText("选择报名日期")
                            .setMinDate(min).setMaxDate(max).setOnOkClickListener(new DatePickerDialog.OnOkClickListener() {
                        @Override
                        public void onOkClick(long timeInMillis) {
                            // Stores the picked registration time, which submitComment uses with
                            // endTime to compute the days to the license.
                            startTime = timeInMillis;
                            registrationDateView.setText(DateUtils2.formatDate(timeInMillis));
                        }
                    }).create().show();
                } catch (Exception e) {
                    Logger.e("e", e);
                }
            }
        });
        licenseDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    long min = Calendar.getInstance().getTimeInMillis() - 3 * TimeUnit.DAYS.toMillis(365);

                    long max = Calendar.getInstance().getTimeInMillis() + 3 * TimeUnit.DAYS.toMillis(365);

                    new DatePickerDialog.Builder(v.getContext()).setCancelable(false).setTitleText("选择拿本日期")
                            .setMinDate(min).setMaxDate(max).setOnOkClickListener(new DatePickerDialog.OnOkClickListener() {
                        @Override
                        public void onOkClick(long timeInMillis) {
                            // Stores the picked license time for the day-span calculation.
                            endTime = timeInMillis;
                            licenseDateView.setText(DateUtils2.formatDate(timeInMillis));
                        }
                    }).create().show();
                } catch (Exception e) {
                    Logger.e("e", e);
                }
            }
        });
        // Listens for sending, fail and success actions; only fail and success change state, by
        // clearing submitting.
        sendReceiver = new CommentSendBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SENDING");
        intentFilter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL");
        intentFilter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(sendReceiver, intentFilter);
    }

    /**
     * Rebuilds the tag chips from scratch for the current scores, keeping only selections that are
     * still offered.
     */
    private void refreshTags() {
        if (tagList == null) {
            return;
        }
        tagLayout.setVisibility(View.VISIBLE);
        tagLayout.removeAllViews();
        displayedTags.clear();
        // Each score list is indexed by score minus one, and the guard needs a non-null list with
        // at least score entries and a score above 0; for example score1 = 3 needs size at least 3
        // and adds entry 2.
        if (tagList.getScore1() != null && tagList.getScore1().size() >= score1 && score1 > 0) {
            displayedTags.addAll(tagList.getScore1().get(score1 - 1));
        }
        if (tagList.getScore2() != null && tagList.getScore2().size() >= score2 && score2 > 0) {
            displayedTags.addAll(tagList.getScore2().get(score2 - 1));
        }
        if (tagList.getScore3() != null && tagList.getScore3().size() >= score3 && score3 > 0) {
            displayedTags.addAll(tagList.getScore3().get(score3 - 1));
        }

        // Selected tags no longer offered are dropped, so the submitted tags are always a subset
        // of the ones shown.
        List<TagStat> needRemove = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(selectedTags)) {
            for (final TagStat tagStat : selectedTags) {
                if (!displayedTags.contains(tagStat)) {
                    needRemove.add(tagStat);
                }
            }
            selectedTags.removeAll(needRemove);
        }
        // Tags are laid out in lines; each new CommentTagLineView offers a fixed number of
        // TextView slots filled in order. For example, 7 tags with 3 slots per line give lines of
        // 3, 3 and 1.
        int index = 0;
        while (index < displayedTags.size()) {
            CommentTagLineView lineView = CommentTagLineView.newInstance(tagLayout);
            int count = lineView.getChildCount();
            tagLayout.addView(lineView);
            for (int i = 0; i < count; i++) {
                final TagStat tagStat = displayedTags.get(index);
                final TextView child = (TextView) lineView.getChildAt(i);
                child.setVisibility(View.VISIBLE);
                child.setText(tagStat.getCname());
                // Selection state is restored from selectedTags, so chips that survive a rebuild
                // stay highlighted.
                if (selectedTags.contains(tagStat)) {
                    child.setSelected(true);
                } else {
                    child.setSelected(false);
                }
                // Tapping a chip toggles both its highlight and its membership in selectedTags.
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedTags.contains(tagStat)) {
                            child.setSelected(false);
                            selectedTags.remove(tagStat);
                        } else {
                            child.setSelected(true);
                            selectedTags.add(tagStat);
                        }
                    }
                });
                index++;
                if (index >= displayedTags.size()) {
                    break;
                }
            }
        }
    }

    /**
     * Clears the submitting flag when a send finishes, whether it succeeded or failed, so publish
     * works again.
     */
    private class CommentSendBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS".equals(action)
                    || "cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL".equals(action)) {
                submitting = false;
            }
        }
    }
}
