/*
 * Lets a user write and submit a review of a school, coach, training ground or sparring partner,
 * with the kind chosen by the place token in the ExtraCommentData that is passed in. The static
 * starters run allowDianping on a background thread and open the screen only if that call returns
 * normally. The view hooks bind the views, label the three star ratings, fill the header from the
 * optional DetailInfo and fetch a TagList in the background; afterViews relies on readArguments
 * having set extraCommentData. Every rating change rebuilds the tag rows from that list and the
 * current scores. Pressing the top-bar action repeats the allowDianping check, validates the
 * input, saves a CommentSendPost to CommentDb off the UI thread, finishes with RESULT_OK and hands
 * the saved id to CommentSendService. A local broadcast receiver clears the submitting flag when a
 * send-success or send-fail action arrives.
 */
package cn.callalin.android.mars.refactor.business.comment.activity;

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
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ProgressDialogs;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.jifen.lib.JifenManager;
import cn.callalin.android.jifen.lib.data.JifenEvent;
import cn.callalin.android.jifen.lib.data.JifenEventResult;
import cn.callalin.android.jifen.lib.JifenEventListener;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.comment.CommentSendService;
import cn.callalin.android.mars.refactor.business.comment.db.CommentDb;
import cn.callalin.android.mars.refactor.business.comment.http.ConfigPlaceToken;
import cn.callalin.android.mars.refactor.business.comment.http.ExtraCommentData;
import cn.callalin.android.mars.refactor.business.comment.http.MarsCommentApi;
import cn.callalin.android.mars.refactor.business.comment.model.CoachDetailInfo;
import cn.callalin.android.mars.refactor.business.comment.model.CommentSendPost;
import cn.callalin.android.mars.refactor.business.comment.model.DetailInfo;
import cn.callalin.android.mars.refactor.business.comment.model.SchoolDetailInfo;
import cn.callalin.android.mars.refactor.business.comment.model.TagList;
import cn.callalin.android.mars.refactor.business.comment.model.TagStat;
import cn.callalin.android.mars.refactor.business.comment.mvp.view.CommentTagLineView;
import cn.callalin.android.mars.refactor.business.comment.view.DatePickerDialog;
import cn.callalin.android.mars.refactor.common.utils.ImageUtils;
import cn.callalin.android.mars.refactor.common.view.old.PictureSelectorGridAdapter;
import cn.callalin.android.mars.refactor.common.view.old.PictureSelectorGridView;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleActionAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uicore.view.StarRatingLabelEditView;
import cn.callalin.android.mars.util.MarsStudentUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.ad.TextAdUIConfig;

import com.alibaba.fastjson.JSON;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements View.OnClickListener so that a single onClick serves the top-bar back and action
 * views and the anonymity check box, telling them apart by view id.
 */
public class CommentSendActivity extends MarsBaseTopBarBackUIActivity implements View.OnClickListener {

    /**
     * These actions are heard only through LocalBroadcastManager, registered in setListeners; the
     * sending action is registered but changes no state, while success and fail both clear
     * submitting.
     */
    private static final String ACTION_COMMENT_SEND_SUCCESS = "cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS";
    private static final String ACTION_COMMENT_SENDING = "cn.callalin.android.mars.student.ACTION_COMMENT_SENDING";
    private static final String ACTION_COMMENT_SEND_FAIL = "cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL";

    /**
     * Milliseconds in one day (86,400,000, which fits in int before widening); used with integer
     * division, so two dates picked 45.5 days apart count as 45 days.
     */
    public static final long ONE_DAY = 1000 * 60 * 60 * 24;
    /**
     * onActivityResult handles a result only when it carries this code together with RESULT_OK.
     */
    public static final int REQUEST_CODE_SELECT_IMAGE = 1105;

    public static final int COMMENT_AD_ID = 221;

    /**
     * Key for the optional Serializable DetailInfo extra; when it is absent, readArguments leaves
     * detailInfo null and afterViews hides the header.
     */
    public static final String EXTRA_DETAIL_INFO = "detail_info";

    private StarRatingLabelEditView ratingTimeView;
    private StarRatingLabelEditView ratingPlaceView;
    private StarRatingLabelEditView ratingPassView;//通过率评价 or 技术
    private EditText contentEdit;
    private CheckBox anonymityCheckBox;
    private View ratingLayout;
    private PictureSelectorGridView pictureSelectGridView;
    private TextView wordCountView;//字数统计视图
    private FrameLayout headerLayout;
    private LinearLayout schoolLayout;
    private RelativeLayout coachLayout;

    private AdView adView;

    private View priceLayout;
    private EditText priceEdit;
    private TextView startTimeView;
    private TextView endTimeView;
    private View timeLayout;

    private PictureSelectorGridAdapter pictureAdapter;

    /**
     * Blocks a second submission: set in submitComment just before the post is built, and cleared
     * only by the broadcast receiver on send success or failure.
     */
    private boolean submitting = false;

    private int subject = 0;

    /**
     * Epoch milliseconds picked in the two date dialogs; 0 means not picked, and the licence
     * duration is sent only when both values are above 0.
     */
    private long startTime = 0;
    private long endTime = 0;

    /**
     * Copied from the picture adapter at submit time and serialized into the post as a JSON array
     * string.
     */
    private List<String> selectedImages;//用户选择的图片

    private LinearLayout tagLayout;

    private ExtraCommentData extraCommentData;
    /**
     * Written by the background fetch in afterViews; while it is null refreshTags does nothing, so
     * ratings given before the fetch returns show no tags until the next rating change.
     */
    private TagList tagList = null;//后台给的tagStat保存
    /**
     * Rebuilt on every refreshTags call as the concatenation of the tag groups picked by score1,
     * score2 and score3.
     */
    private List<TagStat> scoreTags = new ArrayList<>();//根据评价，选择的tags
    /**
     * Tags the user tapped; refreshTags drops any that left scoreTags, and their keys are
     * comma-joined into the post. Membership tests rely on TagStat.equals.
     */
    private List<TagStat> selectedTags = new ArrayList<>();//用户点，选择的tags

    /**
     * Mirrors of the three rating views' integer scores, kept for refreshTags; 0 means not yet
     * rated and picks no tag group.
     */
    private int score1 = 0, score2 = 0, score3 = 0;

    /**
     * Calls allowDianping off the UI thread; if it returns normally, the activity is opened for a
     * result from a runnable posted through ToastUtils.post, and if it throws, only the exception
     * message is shown as a toast and nothing opens. It differs from start only in using
     * startActivityForResult with requestCode.
     */
    public static void startForResult(final Activity activity, final ExtraCommentData extraCommentData,
                                      final int requestCode, final DetailInfo detailInfo) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new MarsCommentApi().allowDianping(
                            extraCommentData.getPlaceToken(),
                            String.valueOf(extraCommentData.getTopicId()));
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(activity, CommentSendActivity.class);
                            // This key must match the one read in readArguments and the one put on
                            // the result intent in submitComment.
                            intent.putExtra("extra_comment_data", extraCommentData);
                            // The DetailInfo extra is added only when non-null, so the opened
                            // screen sees null and hides its header.
                            if (detailInfo != null)
                                intent.putExtra(EXTRA_DETAIL_INFO, detailInfo);
                            activity.startActivityForResult(intent, requestCode);
                        }
                    });
                } catch (final Exception e) {
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            MarsCoreUtils.showToast(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Same check-then-open flow as startForResult, but uses plain startActivity, so the caller
     * gets no result back.
     */
    public static void start(final Activity activity,
                             final ExtraCommentData extraCommentData, final DetailInfo detailInfo) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new MarsCommentApi().allowDianping(extraCommentData.getPlaceToken(),
                            String.valueOf(extraCommentData.getTopicId()));
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(activity, CommentSendActivity.class);
                            intent.putExtra("extra_comment_data", extraCommentData);
                            if (detailInfo != null)
                                intent.putExtra(EXTRA_DETAIL_INFO, detailInfo);
                            activity.startActivity(intent);
                        }
                    });
                } catch (final Exception e) {
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            MarsCoreUtils.showToast(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A WeakReference by itself does not keep its target reachable; the final jifenListener
        // field holds the strong reference for as long as this activity lives.
        JifenManager.getInstance().addListener(new WeakReference<JifenEventListener>(jifenListener));
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__comment_send_activity;
    }

    /**
     * Binds every view field; later methods use these fields without null checks, so any renamed
     * layout id must be updated here.
     */
    @Override
    public void initViews() {
        ratingTimeView = (StarRatingLabelEditView) findViewById(R.id.rating_time);
        ratingPlaceView = (StarRatingLabelEditView) findViewById(R.id.rating_place);
        ratingPassView = (StarRatingLabelEditView) findViewById(R.id.rating_pass);
        contentEdit = (EditText) findViewById(R.id.ed_content);
        anonymityCheckBox = (CheckBox) findViewById(R.id.cb_anonymity);
        ratingLayout = findViewById(R.id.layout_rating);
        pictureSelectGridView = (PictureSelectorGridView) findViewById(R.id.picture_select);
        wordCountView = (TextView) findViewById(R.id.tv_word_count);
        headerLayout = (FrameLayout) findViewById(R.id.header_layout);
        schoolLayout = (LinearLayout) findViewById(R.id.school_layout);
        coachLayout = (RelativeLayout) findViewById(R.id.coach_layout);
        adView = (AdView) findViewById(R.id.advert);
        priceLayout = findViewById(R.id.price_layout);
        priceEdit = (EditText) findViewById(R.id.price);
        startTimeView = (TextView) findViewById(R.id.time_start);
        endTimeView = (TextView) findViewById(R.id.time_end);
        timeLayout = findViewById(R.id.time_layout);

        tagLayout = (LinearLayout) findViewById(R.id.tag_layout);

        // When no user is logged in, login is requested from the current activity, but the screen
        // keeps building; submitComment later reads the current user directly.
        if (!AccountManager.getInstance().isLogin())
            AccountManager.getInstance().login(CallalinConfig.getCurrentActivity(), CheckType.FALSE, 0, "");
    }

    @Override
    protected void initPresenters() {
        super.initPresenters();
        showContent();
    }

    @Override
    public void setListeners() {
        anonymityCheckBox.setOnClickListener(this);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows the untrimmed length with the count in green over a grey limit of 300,
                // while submitComment checks the trimmed length; for example, "  abc  " shows
                // 7/300 but counts as 3 at submit.
                if (contentEdit.getText().length() > 0) {
                    wordCountView.setText(Html.fromHtml("<font color=\"#45c018\">" +
                            contentEdit.getText().length()
                            + "</font><font color=\"#999999\">/300</font>"));
                } else {
                    wordCountView.setText("0/300");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Loads the ad with 15dp left, top and bottom padding; the view is hidden only on dismiss,
        // and load errors leave it as it is.
        AdOptions.Builder builder = new AdOptions.Builder(COMMENT_AD_ID);
        TextAdUIConfig config = new TextAdUIConfig();
        config.setPaddingLeftInDp(15);
        config.setPaddingTopInDp(15);
        config.setPaddingBottomInDp(15);
        builder.setUIConfig(config);
        AdManager.getInstance().loadAd(adView, builder.build(), new AdListener() {
            @Override
            public void onAdDismiss() {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {

            }

            @Override
            public void onReceiveError(Throwable error) {

            }

            @Override
            public void onLeaveApp() {

            }

        });

        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Calendar today = Calendar.getInstance();
                    // The picker allows three 365-day spans before and after now (1095 days, leap
                    // days ignored); a picked value becomes startTime, and any exception while
                    // building or showing the dialog is only logged.
                    new DatePickerDialog.Builder(v.getContext())
                            .setCancelable2(false)
                            .setTitleText("选择报名日期")
                            .setMinDate(today.getTimeInMillis() - TimeUnit.DAYS.toMillis(365) * 3)
                            .setMaxDate(today.getTimeInMillis() + TimeUnit.DAYS.toMillis(365) * 3)
                            .setOnOkClickListener(new DatePickerDialog.OnOkClickListener() {
                                @Override
                                public void onDateSelected(long selectedTime) {
                                    startTime = selectedTime;
                                    startTimeView.setText(DateUtils.formatDate(selectedTime));
                                }
                            })
                            .create()
                            .show();
                } catch (Exception e) {
                    Logger.d("e", e);
                }
            }
        });

        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Calendar today = Calendar.getInstance();
                    // Mirrors the start-date picker, but writes endTime; together the two dates
                    // give the licence duration in submitComment.
                    DatePickerDialog dialog = new DatePickerDialog.Builder(v.getContext())
                            .setCancelable2(false)
                            .setTitleText("选择拿本日期")
                            .setMinDate(today.getTimeInMillis() - TimeUnit.DAYS.toMillis(365) * 3)
                            .setMaxDate(today.getTimeInMillis() + TimeUnit.DAYS.toMillis(365) * 3)
                            .setOnOkClickListener(new DatePickerDialog.OnOkClickListener() {
                                @Override
                                public void onDateSelected(long selectedTime) {
                                    endTime = selectedTime;
                                    endTimeView.setText(DateUtils.formatDate(selectedTime));
                                }
                            })
                            .create();
                    dialog.show();
                } catch (Exception e) {
                    Logger.d("e", e);
                }
            }
        });
        // Paired with the unregister in onDestroy; the filter lists all three actions, though only
        // success and fail change state.
        broadcastReceiver = new CommentSendBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_COMMENT_SENDING);
        intentFilter.addAction(ACTION_COMMENT_SEND_FAIL);
        intentFilter.addAction(ACTION_COMMENT_SEND_SUCCESS);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void readArguments(Bundle bundle) {
        // Uses the same keys as the static starters; detailInfo may come back null when the caller
        // passed none.
        extraCommentData = (ExtraCommentData) bundle.getParcelable("extra_comment_data");
        detailInfo = (DetailInfo) bundle.getSerializable(EXTRA_DETAIL_INFO);
    }

    @Override
    public void afterViews() {
        // The title is the school variant only for the driving-school token; every other token,
        // including training and sparring, gets the coach title.
        TopBarBackTitleActionAdapter adapter = new TopBarBackTitleActionAdapter();
        adapter.setTitle(ConfigPlaceToken.DRIVING_SCHOOL_PLACE_TOKEN.equals(extraCommentData.getPlaceToken())
                ? "评价驾校" : "评价教练"
        );
        adapter.setRightText("发表");
        adapter.setRightTextColor(R.color.mars__black);
        // Back and action clicks both reach this activity's onClick, which separates them by view
        // id.
        adapter.setBackClickListener(this);
        adapter.setActionClickListener(this);
        topBarView.setAdapter(adapter);

        // The tag list is fetched on a background thread; a failure is only logged, leaving
        // tagList null, so no tag rows ever appear on this screen.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                MarsCommentApi api = new MarsCommentApi();
                try {
                    tagList = api.getTagList(extraCommentData.getPlaceToken());
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
            }
        });


        // With no DetailInfo the header is hidden; coach info takes precedence over school info
        // when both are set, and when neither is set the frame stays visible with both inner
        // layouts hidden.
        if (detailInfo == null) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            if (detailInfo.getCoachDetailInfo() != null) {
                CoachDetailInfo coachDetailInfo = detailInfo.getCoachDetailInfo();
                coachLayout.setVisibility(View.VISIBLE);
                schoolLayout.setVisibility(View.GONE);
                ImageUtils.setAvatar((CallalinImageView) coachLayout.findViewById(R.id.avatar), coachDetailInfo.getAvatar());
                ((TextView) coachLayout.findViewById(R.id.coach_name)).setText(coachDetailInfo.getCoachName());
                ((TextView) coachLayout.findViewById(R.id.teach_age)).setText(coachDetailInfo.getDriveAge() + "年教练");
                ((TextView) coachLayout.findViewById(R.id.school_name)).setText(coachDetailInfo.getSchoolName());
                View authenticateView = coachLayout.findViewById(R.id.coach_authenticate);
                // The authentication and cooperation badges are each shown or hidden from the
                // matching flag, so a reused layout never keeps a stale badge.
                if (coachDetailInfo.isIsAuthenticator()) {
                    authenticateView.setVisibility(View.VISIBLE);
                } else {
                    authenticateView.setVisibility(View.GONE);
                }
                View qianyueView = coachLayout.findViewById(R.id.coach_qianyue);
                if (coachDetailInfo.isIsCooperation()) {
                    qianyueView.setVisibility(View.VISIBLE);
                } else {
                    qianyueView.setVisibility(View.GONE);
                }
            } else if (detailInfo.getSchoolDetailInfo() != null) {//驾校
                SchoolDetailInfo schoolDetailInfo = detailInfo.getSchoolDetailInfo();
                coachLayout.setVisibility(View.GONE);
                schoolLayout.setVisibility(View.VISIBLE);
                ((TextView) schoolLayout.findViewById(R.id.name)).setText(schoolDetailInfo.getSchoolName());
                View authenticateView = schoolLayout.findViewById(R.id.authenticate);
                if (schoolDetailInfo.isIsAuthenticator()) {
                    authenticateView.setVisibility(View.VISIBLE);
                } else {
                    authenticateView.setVisibility(View.GONE);
                }
                View qianyueView = schoolLayout.findViewById(R.id.qianyue);
                if (schoolDetailInfo.isIsCooperation()) {
                    qianyueView.setVisibility(View.VISIBLE);
                } else {
                    qianyueView.setVisibility(View.GONE);
                }
            } else {
                coachLayout.setVisibility(View.GONE);
                schoolLayout.setVisibility(View.GONE);
            }
        }

        // With scoring disabled the rating block is hidden, and submitComment skips the all-scores
        // check, yet the post still carries whatever scores the hidden views report.
        if (extraCommentData.isScoreAble()) {
            ratingLayout.setVisibility(View.VISIBLE);
        } else {
            ratingLayout.setVisibility(View.GONE);
        }

        // Any token other than coach or sparring, such as school or training, gets the school
        // labels plus the price and date rows; coach and sparring get the coach labels, five
        // descriptions per view, and hide price and dates.
        if (!ConfigPlaceToken.COACH_PLACE_TOKEN.equals(extraCommentData.getPlaceToken())
                && !ConfigPlaceToken.SPARRING_PLACE_TOKEN.equals(extraCommentData.getPlaceToken())) {
            ratingTimeView.setLabel("教学服务");
            ratingPlaceView.setLabel("教学场地");
            ratingPassView.setLabel("通过率  ");//需要控制字符个数，处于居中，调整Text
            ratingTimeView.setDesc(new String[]{"太差", "比较差", "一般", "比较赞", "超赞很专业"});
            ratingPlaceView.setDesc(new String[]{"太差", "比较差", "一般", "比较赞", "超赞很专业"});
            ratingPassView.setDesc(new String[]{"太低", "比较低", "一般", "比较高", "很高稳过"});
            contentEdit.setHint("分享下对驾校的评价来帮助其他小伙伴(15-300字)");
            priceLayout.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);
        } else {
            ratingTimeView.setLabel("教学态度");
            ratingPlaceView.setLabel("额外收费");
            ratingPassView.setLabel("教学技术");
            ratingTimeView.setDesc(new String[]{"太差", "差", "一般", "比较好", "极好"});
            ratingPlaceView.setDesc(new String[]{"非常严重", "严重", "一般", "基本不", "从来不"});
            ratingPassView.setDesc(new String[]{"太菜", "比较差", "一般", "好", "高超，稳过"});
            contentEdit.setHint("分享下对教练的评价来帮助其他小伙伴(15-300字)");
            priceLayout.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
        }

        //设置打分时的文字回调
        ratingTimeView.setRatingChangedListener(new StarRatingLabelEditView.RatingChangedListener() {
            @Override
            public void onRatingChanged(float rating) {
                // Each listener stores the view's integer score rather than the float rating, then
                // rebuilds tags so the tag groups follow the latest stars.
                score1 = ratingTimeView.getScore();
                refreshTags();
            }
        });

        ratingPlaceView.setRatingChangedListener(new StarRatingLabelEditView.RatingChangedListener() {
            @Override
            public void onRatingChanged(float rating) {
                score2 = ratingPlaceView.getScore();
                refreshTags();
            }
        });

        ratingPassView.setRatingChangedListener(new StarRatingLabelEditView.RatingChangedListener() {
            @Override
            public void onRatingChanged(float rating) {
                score3 = ratingPassView.getScore();
                refreshTags();
            }
        });

        // Tapping add opens SelectImageActivity with a limit of 9 and the current paths, so
        // earlier picks come back preselected; the returned list is applied in onActivityResult.
        pictureAdapter = new PictureSelectorGridAdapter(pictureSelectGridView);
        pictureAdapter.setItemClickListener(new PictureSelectorGridAdapter.
                GridItemClickListener() {
            @Override
            public void onAddClick() {
                Intent intent = new Intent(CommentSendActivity.this, SelectImageActivity.class);
                intent.putExtra("image_select_count", 9);
                intent.putExtra("image_selected", (ArrayList<String>) pictureAdapter.getPaths());
                startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
                onEvent("添加图片");
            }

            @Override
            public void onPictureClick(int position) {

            }

            @Override
            public void onDeleteClick(int n) {
                onEvent("删除图片");
            }
        });
        pictureSelectGridView.setAdapter(pictureAdapter);
    }

    /**
     * Clears the rows and scoreTags, appends for each score s from 1 up the group at index s-1,
     * prunes stale selections, then lays the tags out in rows. For example, score1=4 with five
     * groups takes index 3, while a score of 0 or a list shorter than the score adds nothing.
     */
    private void refreshTags() {
        if (tagList != null) {
            tagLayout.setVisibility(View.VISIBLE);
            tagLayout.removeAllViews();
            scoreTags.clear();
            // Together, size >= score and score > 0 keep the index score-1 within range; a list of
            // 3 groups with score 5 is skipped.
            if (tagList.getScore1() != null && tagList.getScore1().size() >= score1 && score1 > 0) {
                scoreTags.addAll(tagList.getScore1().get(score1 - 1));
            }
            if (tagList.getScore2() != null && tagList.getScore2().size() >= score2 && score2 > 0) {
                scoreTags.addAll(tagList.getScore2().get(score2 - 1));
            }
            if (tagList.getScore3() != null && tagList.getScore3().size() >= score3 && score3 > 0) {
                scoreTags.addAll(tagList.getScore3().get(score3 - 1));
            }
            // Selections are collected first and removed afterwards, because removing inside the
            // for-each would throw ConcurrentModificationException. A tag picked under 2 stars
            // disappears at 4 stars unless group 4 also holds it.
            if (CollectionUtils.isNotEmpty(selectedTags)) {
                List<TagStat> willRemovedTags = new ArrayList<>();
                for (TagStat tagStat : selectedTags)
                    if (!scoreTags.contains(tagStat))
                        willRemovedTags.add(tagStat);
                selectedTags.removeAll(willRemovedTags);
            }
            // The outer loop has no increment: i advances only inside, one tag per slot. Each new
            // row offers count TextViews; with 7 tags and 3 slots, rows of 3, 3 and 1 are filled,
            // and the break leaves the rest of the last row as it was inflated.
            for (int i = 0; i < scoreTags.size(); ) {
                CommentTagLineView lineView = CommentTagLineView.inflate(tagLayout);
                int count = lineView.getChildCount();
                tagLayout.addView(lineView);
                for (int j = 0; j < count; j++) {
                    final TagStat tag = scoreTags.get(i);
                    final TextView tagView = (TextView) lineView.getChildAt(j);
                    tagView.setVisibility(View.VISIBLE);
                    tagView.setText(tag.getCname());
                    if (selectedTags.contains(tag))
                        tagView.setSelected(true);
                    else
                        tagView.setSelected(false);
                    // The click toggles the list entry and the view's selected state together, so
                    // what is highlighted matches what submitComment sends.
                    tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectedTags.contains(tag)) {
                                tagView.setSelected(false);
                                selectedTags.remove(tag);
                            } else {
                                tagView.setSelected(true);
                                selectedTags.add(tag);
                            }
                        }
                    });
                    i++;
                    if (i >= scoreTags.size())
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in setListeners, so no broadcast reaches this activity
        // once it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public String getStatName() {
        return "写点评";
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    /**
     * Success and fail both clear submitting; any other action, including the sending action,
     * leaves the state as it is.
     */
    private class CommentSendBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_COMMENT_SEND_SUCCESS.equals(action) ||
                    ACTION_COMMENT_SEND_FAIL.equals(action)) {//发送成功or 失败
                submitting = false;
            }
        }
    }

    private final JifenEventListener jifenListener = new JifenEventListener() {
        @Override
        public void onEventResult(JifenEventResult jifenEventResult) {
            if (extraCommentData != null) {
                if (ConfigPlaceToken.DRIVING_SCHOOL_PLACE_TOKEN.equals(extraCommentData.getPlaceToken())) {
                } else if (ConfigPlaceToken.TRAINING_PLACE_TOKEN.equals(extraCommentData.getPlaceToken())) {

                }
            }
        }

        @Override
        public void onError() {

        }
    };
    /**
     * Set from the intent in readArguments; afterViews uses it only to build the header.
     */
    private DetailInfo detailInfo;//用于绘制头部和评价对象身份认证的对象

    private CommentSendBroadcastReceiver broadcastReceiver;

    /**
     * Back finishes and then logs; the check box logs only when it becomes checked, since its
     * state is read at submit time; the action view starts the submit flow.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mars__topbar_back_image_view) {
            finish();
            onEvent("返回");
        } else if (v.getId() == R.id.cb_anonymity) {//匿名评价
            if (anonymityCheckBox.isChecked()) {
                onEvent("勾选匿名");
            }
        } else if (v.getId() == R.id.mars__topbar_action_text_view) {
            // allowDianping is checked again on a background thread before each submit; if it
            // throws, its message is toasted and submitComment never runs.
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        new MarsCommentApi().allowDianping(extraCommentData.getPlaceToken(),
                                String.valueOf(extraCommentData.getTopicId()));
                        ToastUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                submitComment();
                            }
                        });
                    } catch (final Exception e) {
                        ToastUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                MarsCoreUtils.showToast(e.getMessage());
                            }
                        });
                    }
                }
            });
        } else if (v.getId() == R.id.select_subject_layout) {
            List<String> list = new ArrayList<>();
            list.add("科目一");
            list.add("科目二");
            list.add("科目三");
            list.add("科目四");
        }
    }

    //发表评论
    private void submitComment() {
        // The keyboard is hidden before validation, so any toast that follows is not covered by
        // it.
        MarsCoreUtils.hideKeyboard(this);
        // matches() must consume the whole untrimmed text, so "123456789012345" is rejected while
        // "12345 67890 12345" passes because spaces are not digits. The empty string also matches,
        // but the length check catches it first.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(contentEdit.getText().toString());
        // The checks run in this order, and only the first failing one is reported: every score
        // set when scoring is enabled, at least 15 trimmed characters, not digits only, at most
        // 300 trimmed characters.
        if (extraCommentData.isScoreAble() && (ratingTimeView.getScore() == 0 ||
                ratingPlaceView.getScore() == 0 ||
                ratingPassView.getScore() == 0)) {
            ProgressDialogs.showToast("亲，请对所有评分项进行评分");
        } else if (contentEdit.getText().toString().trim().length() < 15) {
            ProgressDialogs.showToast("最少评论15个字，您的评论将是其他考生的重要参考");
        } else if (isNum.matches()) {
            ProgressDialogs.showToast("亲，请认真填写，凑字数不行哦");
        } else if (contentEdit.getText().toString().trim().length() > 300) {
            ProgressDialogs.showToast("最多评论300个字，您的评论将是其他考生的重要参考");
        } else {
            // The price is parsed here only to reject bad input (letters, spaces, or values above
            // Integer.MAX_VALUE such as 3000000000) before submitting is set; a negative value
            // like -5 parses and is accepted.
            if (StringUtils.isNotEmpty(priceEdit.getText().toString())) {
                try {
                    Integer.parseInt(priceEdit.getText().toString());
                } catch (NumberFormatException e) {
                    ProgressDialogs.showToast("您填的学费不合理，请修改");
                    return;
                }
            }

            // This check comes after validation, so invalid input still gets its own message while
            // a send is pending.
            if (submitting) {
                ProgressDialogs.showToast("请不要点评太频繁哦～");
                return;
            }
            submitting = true;
            CommentSendPost commentSendPost = new CommentSendPost();
            commentSendPost.setUserId(AccountManager.getInstance().getCurrentUser().getCallalinId());
            commentSendPost.setAuthToken(AccountManager.getInstance().getCurrentUser().getAuthToken());
            commentSendPost.setParentPlaceToken(extraCommentData.getParentPlaceToken());
            commentSendPost.setPlaceToken(extraCommentData.getPlaceToken());
            commentSendPost.setParentTopic(extraCommentData.getParentTopicId());
            commentSendPost.setTopic(extraCommentData.getTopicId());
            commentSendPost.setContent(contentEdit.getText().toString().trim());
            commentSendPost.setStudentDianping(false);
            commentSendPost.setAnonymity(anonymityCheckBox.isChecked());
            commentSendPost.setScore1(ratingTimeView.getScore());
            commentSendPost.setScore2(ratingPlaceView.getScore());
            commentSendPost.setScore3(ratingPassView.getScore());
            // Keys are comma-joined in tap order, so "a" then "b" gives "a,b"; with no selection,
            // tags stays unset.
            if (CollectionUtils.isNotEmpty(selectedTags)) {
                List<String> keys = new ArrayList<>();
                for (TagStat tag : selectedTags)
                    keys.add(tag.getKey());
                commentSendPost.setTags(StringUtils.join(keys, ","));
            }
            // The sum is divided by 3 at scale 1 with HALF_UP in BigDecimal, which avoids float
            // rounding: 5,4,4 gives 13/3 = 4.3 and 5,5,4 gives 14/3 = 4.7.
            BigDecimal a = new BigDecimal(commentSendPost.getScore1());
            BigDecimal b = new BigDecimal(commentSendPost.getScore2());
            BigDecimal c = new BigDecimal(commentSendPost.getScore3());
            commentSendPost.setAvgScore(a.add(b).add(c).divide(new BigDecimal(3), 1, BigDecimal.ROUND_HALF_UP).floatValue());

            commentSendPost.setSubject(subject);
            if (StringUtils.isNotEmpty(priceEdit.getText().toString())) {
                commentSendPost.setRegisterPrice(Integer.parseInt(priceEdit.getText().toString()));
            }
            // The duration is sent only when both dates are picked and at least one whole day
            // apart; 2,592,000,000 ms / 86,400,000 = 30 days, while an end before the start gives
            // a negative value that is skipped.
            if (endTime > 0 && startTime > 0) {
                if ((endTime - startTime) / ONE_DAY > 0) {
                    commentSendPost.setTakeDriveLicenseLengthTime((int) ((endTime - startTime) / ONE_DAY));
                }
            }
            selectedImages = pictureAdapter.getPaths();
            if (CollectionUtils.isNotEmpty(selectedImages)) {
                commentSendPost.setImages(JSON.toJSONString(selectedImages));
            }
            // The post is saved first to obtain its id, and a recordDianping failure is only
            // printed; back on the UI thread the result intent is set before finish, and startSend
            // receives that same id.
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    final long commentId = CommentDb.getInstance().saveSendPost(commentSendPost);
                    try {
                        new MarsCommentApi().recordDianping(extraCommentData.getPlaceToken(),
                                String.valueOf(extraCommentData.getTopicId()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.putExtra("extra_comment_data", extraCommentData);
                            CommentSendActivity.this.setResult(RESULT_OK, intent);
                            finish();
                            CommentSendService.startSend(CommentSendActivity.this, commentId);
                        }
                    });
                }
            });
            onEvent("提交");
            if (ConfigPlaceToken.DRIVING_SCHOOL_PLACE_TOKEN.equals(extraCommentData.getPlaceToken())) {
            }
            // Points events are sent right after the save is queued: school and training send
            // "dpjx", coach sends "dpjl", and sparring or any other token sends none.
            if (ConfigPlaceToken.DRIVING_SCHOOL_PLACE_TOKEN.equals(extraCommentData.getPlaceToken()) ||
                    ConfigPlaceToken.TRAINING_PLACE_TOKEN.equals(extraCommentData.getPlaceToken())) {
                JifenEvent event = new JifenEvent();
                event.setEventName("dpjx");
                JifenManager.getInstance().sendEvent(event);
            } else if (ConfigPlaceToken.COACH_PLACE_TOKEN.equals(extraCommentData.getPlaceToken())) {
                JifenEvent event = new JifenEvent();
                event.setEventName("dpjl");
                JifenManager.getInstance().sendEvent(event);
            }
        }
    }

    /**
     * The returned list replaces the adapter's paths as a whole; because the current paths were
     * passed in, it already includes earlier picks. Cancels and other request codes go straight to
     * super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SELECT_IMAGE && resultCode == RESULT_OK) {
            ArrayList<String> paths = data.getStringArrayListExtra("image_selected");
            pictureAdapter.setPaths(paths).notifyDataSetChanged();
            pictureAdapter.loadBitmaps();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The event name is prefixed by page kind for training, coach and sparring tokens only; the
     * driving-school token and any other token log nothing.
     */
    private void onEvent(String eventName) {
        if (ConfigPlaceToken.TRAINING_PLACE_TOKEN.equals(extraCommentData.getPlaceToken())) {
            MarsStudentUtils.onEvent("训练场写点评页-" + eventName);
        } else if (ConfigPlaceToken.COACH_PLACE_TOKEN.equals(extraCommentData.getPlaceToken())) {
            MarsStudentUtils.onEvent("教练写点评页-" + eventName);
        } else if (ConfigPlaceToken.SPARRING_PLACE_TOKEN.equals(extraCommentData.getPlaceToken())) {
            MarsStudentUtils.onEvent("陪练写点评页-" + eventName);
        }
    }
}
