/*
 * Maps fixed navigation URLs to screens, dialogs, share actions and event posts. Each entry binds
 * one URL key to a handler that takes the router's Context and the full URL string, and returns a
 * boolean to UrlRouter. Handlers read query parameters with Uri.getQueryParameter, parse numbers
 * with NumberParser or the JDK, and then start an activity, open an H5 page or post a JifenEvent
 * on the EventBus. Several handlers first check login and call login() instead of opening the
 * page. Nothing is registered until registerUrlHandlers() runs, either directly or through init().
 */
package cn.callalin.android.mars;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;
import utils.NumberParser;

import jifen.EventBus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import task.OnAdLoadedListener;

import navigation.ArticleNavigator;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.jifen.lib.data.JifenEvent;
import cn.callalin.android.mars.coach.H5PageLauncher;
import cn.callalin.android.mars.coach.Subject;
import cn.callalin.android.mars.coach.business.home.activity.AllToolsActivity;
import cn.callalin.android.mars.coach.business.main.activity.MainActivity;
import cn.callalin.android.mars.coach.business.main.inquiry.activity.InquiryActivity;
import cn.callalin.android.mars.coach.business.main.inquiry.activity.InquirySettingActivity;
import cn.callalin.android.mars.coach.business.main.inquiry.daily.InquiryDailyActivity;
import cn.callalin.android.mars.coach.business.main.inquiry.daily.InquiryDailyTemplateActivity;
import cn.callalin.android.mars.coach.business.main.inquiry.discount.activity.CouponActivity;
import cn.callalin.android.mars.coach.business.main.lessons.LessonsStatisticsActivity;
import cn.callalin.android.mars.coach.business.main.ranking.activity.MyRankingActivity;
import cn.callalin.android.mars.coach.business.main.ranking.activity.RankingActivity;
import cn.callalin.android.mars.coach.business.main.ranking.activity.SchoolRankingActivity;
import cn.callalin.android.mars.coach.business.main.ranking.activity.ScoreDetailActivity;
import cn.callalin.android.mars.coach.business.main.redpacket.activity.RedPacketActivity;
import cn.callalin.android.mars.coach.business.main.timetable.activity.BookingTemplateActivity;
import cn.callalin.android.mars.coach.business.main.timetable.activity.BookingVideoActivity;
import cn.callalin.android.mars.coach.business.main.timetable.activity.FirstBookingStudentListActivity;
import cn.callalin.android.mars.coach.business.main.timetable.activity.StudentBookableSettingActivity;
import cn.callalin.android.mars.coach.business.main.timetable.activity.TimeTableActivity;
import cn.callalin.android.mars.coach.business.main.timetable.activity.TimeTableSettingActivity;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.CoachSummaryActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.EditCoachBasicInfoActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.EditCourseActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.MicroDriverSchoolActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.PhotoListActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SparringServiceActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.TeachListActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.classtype.ClassTypeActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.course.AddCourseActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.register.RegisterActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CoachDetailActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.PhotoGalleryActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolBusMapActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolDetailActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.baomingdian.AddBaomingAddressInfoActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.trainfield.TrainFieldInfoActivity;
import cn.callalin.android.mars.coach.business.my.activity.CoinDetailActivity;
import cn.callalin.android.mars.coach.business.my.activity.CommentActivity;
import cn.callalin.android.mars.coach.business.my.activity.MyCoinActivity;
import cn.callalin.android.mars.coach.business.my.activity.SettingActivity;
import cn.callalin.android.mars.coach.business.my.settings.activity.MyGiftActivity;
import cn.callalin.android.mars.coach.business.my.settings.activity.PicViewActivity;
import cn.callalin.android.mars.coach.business.my.verify.activity.ChangeAvatarActivity;
import cn.callalin.android.mars.coach.business.my.verify.activity.VerifyActivity;
import cn.callalin.android.mars.coach.business.tools.exam.activity.ExamActivity;
import cn.callalin.android.mars.coach.business.tools.exam.activity.ExamPlanActivity;
import cn.callalin.android.mars.coach.business.tools.exam.activity.ExamPlanDetailActivity;
import cn.callalin.android.mars.coach.business.tools.student.activity.AddStudentActivity;
import cn.callalin.android.mars.coach.business.tools.student.activity.AddStudentByScanActivity;
import cn.callalin.android.mars.coach.business.tools.student.activity.ContactListActivity;
import cn.callalin.android.mars.coach.business.tools.student.activity.H5SelectStudentActivity;
import cn.callalin.android.mars.coach.business.tools.student.activity.SendMessageActivity;
import cn.callalin.android.mars.coach.business.tools.student.activity.StudentActivity;
import cn.callalin.android.mars.coach.business.tools.student.activity.StudentFromTemplateListActivity;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.StudentGroup;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.activity.EditStudentDetailActivity;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.activity.StudentDetailActivity;
import cn.callalin.android.mars.coach.business.tools.teachvideo.TeachVideoActivity;
import cn.callalin.android.mars.coach.business.tools.voice.activity.DragEditVoiceActivity;
import cn.callalin.android.mars.coach.business.tools.voice.activity.EditSubject2VoiceListActivity;
import cn.callalin.android.mars.coach.business.tools.voice.activity.EditSubject3VoiceListActivity;
import cn.callalin.android.mars.coach.business.tools.voice.activity.EditSubjectLightVoiceListActivity;
import cn.callalin.android.mars.coach.business.tools.voice.activity.EditVoiceActivity;
import cn.callalin.android.mars.coach.business.tools.voice.activity.LightVoiceEntranceActivity;
import cn.callalin.android.mars.coach.business.tools.voice.activity.Subject23VoiceActivity;
import cn.callalin.android.mars.coach.business.tools.voice.activity.SubjectVoiceActivity;
import cn.callalin.android.mars.coach.business.tools.voice.mocks.activity.MocksExamDetailActivity;
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel;
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager;
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.LineEditActivity;
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.MockExamActivity;
import cn.callalin.android.mars.coach.business.tools.voice.route.http.LineApi;
import cn.callalin.android.mars.coach.business.tools.voice.setting.LightVoiceSettingActivity;
import cn.callalin.android.mars.coach.business.welfare.activity.BaiduMoneyActivity;
import cn.callalin.android.mars.coach.business.welfare.activity.JifenTaskListActivity;
import cn.callalin.android.mars.coach.business.welfare.activity.MoneyTaskListActivity;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.coach.common.activity.AutoRefreshH5Activity;
import cn.callalin.android.mars.coach.common.fileupload.VideoUploadHTML5Activity;
import cn.callalin.android.mars.coach.common.jifen.JifenDialogUtils;
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager;
import cn.callalin.android.mars.coach.common.upload.activity.CorrectionLocationActivity;
import cn.callalin.android.mars.coach.common.upload.activity.CorrectionNameActivity;
import cn.callalin.android.mars.coach.common.upload.activity.ImageUploadActivity;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.activity.BaiduMapActivity;
import cn.callalin.android.mars.common.activity.MarsJsBridgeActivity;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.common.fragment.FeedbackBottomFragment;
import cn.callalin.android.mars.common.manager.MarsManager;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.common.util.JsonUtils;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.common.util.ShareUtilsKt;
import cn.callalin.android.mars.common.util.WechatHelper;
import cn.callalin.android.mars.school.business.me.activity.SchoolInfoManageActivity;
import cn.callalin.android.mars.school.business.verify.SchoolVerifyInfoActivity;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import cn.callalin.android.core.activity.UrlRouter;

/**
 * Holds no state of its own; the handlers keep nothing between calls and read user, login and
 * verify status from the shared managers each time a URL is routed.
 */
public class MarsStarterManager {

    /**
     * Registers every handler in turn, one UrlRouter.register call each; each lambda reads only
     * its URL and the global managers, so the order of registration has no effect inside this
     * method.
     */
    public static void registerUrlHandlers() {
        // Opens the student detail screen without a student; the cast ties the null literal to the
        // StudentItem parameter type of start.
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/student/view", (Context context, String url) -> {
            try {
                StudentDetailActivity.start(context, (StudentItem) null);
                return true;
            } catch (Exception e) {
                // An exception from starting the page is logged under the fixed tag and becomes
                // false; the same pattern appears in every try-wrapped handler below.
                Logger.e("默认替换", e);
                return false;
            }
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/offer_price_sheet/view", (Context context, String url) -> {
            try {
                // Opens the inquiry screen with its default tab and ignores any query parameters.
                InquiryActivity.Companion.start(context);
                return true;
            } catch (Exception e) {
                Logger.e("默认替换", e);
                return false;
            }
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/micro-driver-school/view", (Context context, String url) -> {
            try {
                // Logged-in users get the H5 page; otherwise login() is called and the handler
                // still returns true, so the page is not opened in this call.
                if (AccountManager.getInstance().isLogin())
                    H5PageLauncher.openZsmpPage(context);
                else
                    MarsUserManager.getInstance().login();
                return true;
            } catch (Exception e) {
                Logger.e("默认替换", e);
                return false;
            }
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/micro-school/manage", (Context context, String url) -> {
            try {
                // Starts from CallalinConfig's current activity, not from the context passed in.
                MicroDriverSchoolActivity.Companion.launch(CallalinConfig.getCurrentActivity());
                return true;
            } catch (Exception e) {
                Logger.e("默认替换", e);
                return false;
            }
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/indentify-authenticate", (Context context, String url) -> {
            try {
                // The refer parameter is passed through unchecked; when the URL has no refer it is
                // null.
                String refer = Uri.parse(url).getQueryParameter("refer");
                VerifyActivity.launch(CallalinConfig.getCurrentActivity(), refer);
                return true;
            } catch (Exception e) {
                Logger.e("默认替换", e);
                return false;
            }
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/recruit-student/list", (Context context, String url) -> {
            try {
                Uri uri = Uri.parse(url);
                // from is only written to the log and event is only reported through
                // MarsUtils.onEvent; the screen opened is the same inquiry screen as the
                // price-sheet route.
                String from = uri.getQueryParameter("from");
                String event = uri.getQueryParameter("event");
                LogHelper.logMessage(from);
                MarsUtils.onEvent(event);
                InquiryActivity.Companion.start(context);
                return true;
            } catch (Exception e) {
                Logger.e("默认替换", e);
                return false;
            }
        });

        // 评论列表
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/comment/list", (Context context, String url) -> {
            try {
                CommentActivity.start(CallalinConfig.getCurrentActivity());
                return true;
            } catch (Exception e) {
                Logger.e("默认替换", e);
                return false;
            }
        });

        //  我的金币
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/userCenter/myGold", (Context context, String url) -> {
            try {
                // Login gate: when logged out, login() runs and true is returned without opening
                // the coin page; the same shape recurs in the exam-plan, booking, gift, message
                // and register handlers.
                if (!MarsUserManager.getInstance().isLogin()){
                    MarsUserManager.getInstance().login();
                    return true;
                }
                MyCoinActivity.Companion.start(context);
                return true;
            } catch (Exception e) {
                Logger.e("默认替换", e);
                return false;
            }
        });

        //  金币详情
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/my-gold-detail", (Context context, String url) -> {
            try {
                // The second argument is fixed at 0 for every call of this route.
                CoinDetailActivity.Companion.start(context, 0);
                return true;
            } catch (Exception e) {
                Logger.e("默认替换", e);
                return false;
            }
        });

        // 编辑个人信息
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/userCenter/userInfo", (Context context, String url) -> {
            try {
                EditCoachBasicInfoActivity.Companion.launch(CallalinConfig.getCurrentActivity());
                return true;
            } catch (Exception e) {
                Logger.e("默认替换", e);
                return false;
            }
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/image/fullsrceen/view", (Context context, String url) -> {
            try {
                // Reads the image address from the url parameter; an empty or missing value skips
                // the viewer but the handler still returns true.
                String imageUrl = Uri.parse(url).getQueryParameter("url");
                if (!StringUtils.isEmpty(imageUrl)) {
                    PicViewActivity.launch(CallalinConfig.getCurrentActivity(), imageUrl);
                }
                return true;
            } catch (Exception e) {
                Logger.e("默认替换", e);
                return false;
            }
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/gift/share",(Context context, String url) -> {
            try {
                // Shares only when imageUrl is non-empty; a missing parameter still yields true,
                // so the caller cannot tell whether a share was started.
                String imageUrl = Uri.parse(url).getQueryParameter("imageUrl");
                if(!StringUtils.isEmpty(imageUrl)) {
                    ShareUtilsKt.shareImage(imageUrl);
                }
                return true;
            } catch (Exception e) {
                Logger.e("默认替换", e);
                return false;
            }
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/bind-student",(Context context, String url) -> {
            try {
                // Adds a student into the first subject group, passing that group's service value
                // rather than the enum itself.
                AddStudentActivity.start(CallalinConfig.getCurrentActivity(), StudentGroup.SUBJECT_1.getServiceValue());
                return true;
            } catch (Exception e) {
                Logger.e("默认替换", e);
                return false;
            }
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/share/download/jiakaobaodian",(Context context, String url) -> {
            try {
                // Builds share parameters from a fixed key and sets the web-page share type before
                // share() reads them.
                ShareManager.Params params = new ShareManager.Params("jiaolianbaodian-oyqxy");
                params.setShareType(ShareType.SHARE_WEBPAGE);
                ShareManager.getInstance().share(params);
                return true;
            } catch (Exception e) {
                Logger.e("默认替换", e);
                return false;
            }
        });

        // 个人排行榜
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/ranking", (Context context, String url) -> {
            try {
                // Personal ranking, started from the current activity.
                RankingActivity.start(CallalinConfig.getCurrentActivity());
                return true;
            } catch (Exception e) {
                Logger.e("默认替换", e);
                return false;
            }
        });

        // 环境
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/student/environment/view", (Context context, String url) -> {
            try {
                // id and type come straight from the query; type chooses which photo list variant
                // opens.
                Uri uri = Uri.parse(url);
                String id = uri.getQueryParameter("id");
                String type = uri.getQueryParameter("type");//different type(coach,school,trainfield...)

                if ("coach".equals(type)) {

                    PhotoListActivity.start(CallalinConfig.getCurrentActivity(), UserRole.COACH, id);
                    return true;

                } else if ("school".equals(type)) {

                    PhotoListActivity.start(CallalinConfig.getCurrentActivity(), UserRole.JIAXIAO, id);
                    return true;

                } else if ("trainfield".equals(type)) {

                    // Train-field photos need a numeric id; a null or non-numeric id such as "12a"
                    // makes parseLong throw, the empty catch swallows it, and longId stays 0.
                    long longId = 0;
                    try {
                        longId = Long.parseLong(id);
                    } catch (Exception e) {
                    }
                    PhotoListActivity.startForTrainField(CallalinConfig.getCurrentActivity(), true, longId);
                    return true;
                } else {                    //  不支持的类型

                    // Any other type, including a missing one, falls back to the plain photo list,
                    // so this route returns true for every type.
                    PhotoListActivity.launch(CallalinConfig.getCurrentActivity());
                    return true;
                }
            } catch (Exception e) {
                Logger.e("默认替换", e);
                return false;
            }
        });

        //评论列表 ,主要功能
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/student/comment-list/view", (Context context, String url) -> {
            try {
                Uri uri = Uri.parse(url);
                String id = uri.getQueryParameter("id");
                String type = uri.getQueryParameter("type");//different type(coach,school,trainfield...)

                if ("coach".equals(type)) {

                    // Compares the logged-in coach's id as text with the query id; coachId 123 and
                    // id "123" open the user's own comment page, any other id opens that coach's
                    // public comments.
                    if (MarsUserManager.getInstance().isLogin() && (MarsUserManager.getInstance().getMarsUser().getCoachId() + "").equals(id)) {
                        CommentActivity.start(CallalinConfig.getCurrentActivity());
                        return true;
                    } else {

                        CommentActivity.startForRole(CallalinConfig.getCurrentActivity(), UserRole.COACH, id);
                        return true;

                    }
                } else if ("school".equals(type)) {//跳转驾校

                    // School comments are opened by role and id without a login check.
                    CommentActivity.startForRole(CallalinConfig.getCurrentActivity(), UserRole.JIAXIAO, id);
                    return true;
                }
                // Types other than coach and school are not handled here and report false.
                return false;
            } catch (Exception e) {
                Logger.e("默认替换", e);
                return false;
            }
        });

        // 点击照片的时候全屏查看
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/student/photo/view",(Context context , String protocol) -> {
            // Logs the raw URL at info level before any parsing.
            Logger.i("dev","protocol = " + protocol);
            try {
                Uri uri = Uri.parse(protocol);
                String list = uri.getQueryParameter("photoList");
                String position = uri.getQueryParameter("position");
                // photoList is a JSON array in the query, parsed into an ArrayList of strings by
                // the shared JsonUtils instance.
                ArrayList<String> photoList = JsonUtils.getInstance().fromJson(list,ArrayList.class);
                // An empty or unparsable list means there is nothing to show, so the handler
                // reports false.
                if (CollectionUtils.isEmpty(photoList)){
                    return false;
                }
                // position must be a decimal integer; a missing or non-numeric value makes
                // Integer.valueOf throw, which the catch turns into false.
                PhotoGalleryActivity.startWithUris(CallalinConfig.getCurrentActivity(), Integer.valueOf(position), "查看图片", photoList);
                return true;
            } catch (Exception e) {
                Logger.e("默认替换",e);
                return false;
            }
        });


        UrlRouter.register("http://jiaxiao.nav.callalin.cn/gift/ranking",(Context context , String protocol)->{
            try {
                // Uses the gift-page entry of the ranking screen rather than the plain start.
                RankingActivity.startFromGiftPage(CallalinConfig.getCurrentActivity());
                return true;
            } catch (Exception e) {
                Logger.e("默认替换",e);
                return false;
            }
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/exam-achievement",(Context context , String protocol)->{
            try {
                ExamActivity.Companion.start(CallalinConfig.getCurrentActivity());
                return true;
            } catch (Exception e) {
                Logger.e("默认替换",e);
                return false;
            }
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/recruit-guide",(Context context , String protocol)->{
            try {
                // Opens the recruit guide H5 page with the router's context.
                H5PageLauncher.openZsznPage(context);
                return true;
            } catch (Exception e) {
                Logger.e("默认替换",e);
                return false;
            }
        });
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/voice-2",(Context context , String protocol)->{
            try {
               // Voice screen for subject two; the next route does the same with subject three.
               SubjectVoiceActivity.Companion.start(context, Subject.TWO);
                return true;
            } catch (Exception e) {
                Logger.e("默认替换",e);
                return false;
            }
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/voice-3",(Context context , String protocol)->{
            try {
                SubjectVoiceActivity.Companion.start(context, Subject.THREE);
                return true;
            } catch (Exception e) {
                Logger.e("默认替换",e);
                return false;
            }
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/exam-plan",(Context context , String protocol)->{
            try {
                // Exam plans need a logged-in user; otherwise login() runs and nothing else
                // happens.
                if (!MarsUserManager.getInstance().isLogin()) {
                    MarsUserManager.getInstance().login();
                    return true;
                }
                ExamPlanActivity.start(context);
                return true;
            } catch (Exception e) {
                Logger.e("默认替换",e);
                return false;
            }
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/student/school-image/view", (Context context, String url) -> {
            Logger.i("dev","protocol = " + url );
            try {
                // The school id is forwarded as text with the application context from
                // CallalinConfig.
                String jiaxiaoID = Uri.parse(url).getQueryParameter("id");
                ImageUploadActivity.launch(CallalinConfig.getContext(),jiaxiaoID);
                return true;
            } catch (Exception e) {
               Logger.e("默认替换",e);
               return false;
            }
        });
        //校正姓名
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/student/correct-name/view",(Context context, String url) -> {
            Logger.i("dev","protocol = " + url);
            try {
                Uri uri = Uri.parse(url);
                String target = uri.getQueryParameter("target");
                String id = uri.getQueryParameter("id");
                String name = uri.getQueryParameter("name");
                // Boolean.parseBoolean yields true only for "true" in any letter case; a missing
                // or other value becomes false, so absent flags default to false.
                boolean authenticate = Boolean.parseBoolean(uri.getQueryParameter("authenticate"));
                boolean sign = Boolean.parseBoolean(uri.getQueryParameter("sign"));
                CorrectionNameActivity.launch(CallalinConfig.getContext(),target,id,name,authenticate,sign);
                return true;
            } catch (Exception e) {
                Logger.e("默认替换",e);
                return false;
            }
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/student/correct-location/view", (Context context, String url) -> {
            Logger.i("dev","protocol = " + url);
            try {
                Uri uri = Uri.parse(url);
                // All six values are forwarded as raw strings, null where the parameter is absent;
                // no parsing or range check happens here.
                String target = uri.getQueryParameter("target");
                String id = uri.getQueryParameter("id");
                String city = uri.getQueryParameter("city");
                String address = uri.getQueryParameter("address");
                String latitude = uri.getQueryParameter("latitude");
                String longitude = uri.getQueryParameter("longitude");
                CorrectionLocationActivity.launch(CallalinConfig.getContext(), target, id, city,address,latitude,longitude);
                return true;
            } catch (Exception e) {
               Logger.e("默认替换",e);
               return false;
            }
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/student/map/view", (Context context,String url) -> {
            Logger.i("dev","protocol = " + url);
            try {
                Uri uri = Uri.parse(url);
                // Double.valueOf throws on a missing or non-numeric longitude or latitude, so such
                // URLs report false and no map opens.
                Double longitude = Double.valueOf(uri.getQueryParameter("longitude"));
                Double latitude = Double.valueOf(uri.getQueryParameter("latitude"));
                String address = uri.getQueryParameter("address");
                BaiduMapActivity.launch(CallalinConfig.getCurrentActivity(),address,longitude,latitude);
                return true;
            } catch (Exception e) {
                Logger.e("默认替换",e);
                return false;
            }
        });

        //教练更改头像
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/avatar/update",(Context context, String url) -> {
            Logger.i("dev","protocol = " + url);
            try {
                // The avatar screen opens only when the verify status is VERIFY_SUCCESS; any other
                // status returns true without opening anything.
                if (VerifyStatusManager.getInstance().getCurrentStatus() == VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS) {
                    ChangeAvatarActivity.start(context);
                }
                return true;
            } catch (Exception e) {
                Logger.e("默认替换",e);
                return false;
            }
        });
        //驾校认证信息
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/school/info/update",(Context context,String url) -> {
            Logger.i("dev","protocol = " + url);
            try {
                // Opens school verification info with no parameters or login check.
                SchoolVerifyInfoActivity.start(context);
                return true;
            } catch (Exception e) {
                Logger.e("默认替换",e);
                return false;
            }
        });

        //预约排课
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/book-course",(Context context,String url) -> {
            Logger.i("dev","protocol = " + url);
            // No try block here, so an exception from login or the start call propagates out of
            // the handler instead of becoming false.
            if (!MarsUserManager.getInstance().isLogin()) {
                MarsUserManager.getInstance().login();
                return true;
            }
            TimeTableActivity.Companion.start(context);
            return true;
        });

        //排课设置
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/book-course-setting",(Context context,String url) -> {
            Logger.i("dev","protocol = " + url);
            if (!MarsUserManager.getInstance().isLogin()) {
                MarsUserManager.getInstance().login();
                return true;
            }
            // Same login gate as the booking route, opening the timetable settings instead.
            TimeTableSettingActivity.start(context);
            return true;
        });

        //排课模板

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/book-course-template", (Context context, String url) -> {
            // Opens the booking template screen without any login check.
            BookingTemplateActivity.start(context);
            return true;
        });

        //进入声音模块
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/voice",(Context context, String url) -> {
            try {
                // Enters the subject two/three voice module from the current activity.
                Subject23VoiceActivity.start(CallalinConfig.getCurrentActivity());
                return true;
            } catch (Exception e) {
                Logger.e("默认替换",e);
                return false;
            }
        });

        // 招生模板
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/recruit-template", (Context context, String url) -> {
            try {
                // Template screen with argument 0; this route also reports the home-page event
                // after starting it.
                InquiryDailyTemplateActivity.start(context, 0);
                MarsUtils.onEvent("教练首页-招生模版");
                return true;
            } catch (Exception e) {
                Logger.e("默认替换", e);
                return false;
            }
        });

        // 招生模板
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/recruit-student-template", (Context context, String url) -> {
            // Same screen and argument as the home recruit-template route, but no event is
            // reported.
            InquiryDailyTemplateActivity.start(context, 0);
            return true;
        });

        //通过招生模板获取的学员列表
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/recuruitTemplate/studentList", (Context context, String url) -> {
            // Lists students gathered through recruit templates.
            StudentFromTemplateListActivity.start(context);
            return true;
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/goldcoach/upload-video", (Context context, String url) -> {
            Uri uri = Uri.parse(url);
            // The wrapped address arrives percent-encoded in the url parameter.
            String encryptUrl = uri.getQueryParameter("url");
            String decodeUrl;
            try {
                // Decodes once as UTF-8, so "a%2Fb" becomes "a/b" and a plus sign becomes a space;
                // UTF-8 is always supported by the JDK, so the catch branch is not reached in
                // practice.
                decodeUrl = URLDecoder.decode(encryptUrl, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            }
            // The decoded address is wrapped in an HtmlExtra and handed to the video-upload H5
            // activity.
            VideoUploadHTML5Activity.start(context, new HtmlExtra.Builder().setUrl(decodeUrl).build());
            return true;
        });


        // 每日签到
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/task/sign", (Context context, String url) -> {
            try {
                // Posts a JifenEvent with a fixed event name on the EventBus; the other task
                // routes below do the same with their own names.
                JifenEvent event = new JifenEvent();
                event.setEventName("jlbdqd");
                EventBus.getInstance().postEvent(event);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        });

        // 招生模板(活动类型)
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/recruit-student-activity", (Context context, String url) -> {
            // Template screen with argument 1 instead of the 0 used by the plain recruit-template
            // routes.
            InquiryDailyTemplateActivity.start(context, 1);
            return true;
        });

        // 邀请学员
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/invite-student-activity", (Context context, String url) -> {
            // Opens the invite page only when MarsManager returns a user; the negated
            // isChewangCoach flag and that user's id, phone and name are passed, along with a
            // fixed agreement label.
            MarsUser marsUser = MarsManager.getInstance().getMarsUser();
            if (marsUser != null){
                H5PageLauncher.launchInviteStudents(context,!MarsUserManager.getInstance().getMarsUser().isChewangCoach(),marsUser.getCoachId(),marsUser.getPhone(),marsUser.getName(),"示例协议");
            }
            // Returns true even when no user was found and nothing opened.
            return true;
        });

        // 弹出推荐学员弹窗
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/task/invite-student-pop", (Context context, String url) -> {
            try {
                // Shows the recommend dialog with the application context from CallalinConfig
                // rather than the router's context.
                JifenDialogUtils.showStudentRecommendDialog(CallalinConfig.getContext());
                return true;

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        });

        // 弹出邀请教练弹窗
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/task/invite-coach-pop", (Context context, String url) -> {
            try {
                // Same as the recommend-dialog route but for inviting coaches.
                JifenDialogUtils.showCoachInviteDialog(CallalinConfig.getContext());
                return true;

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        });

        /**
         *  任务-金币任务列表
         */
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/task/coin-task-list-activity", (Context context, String url) -> {
            // The event report runs before the try block, so an exception from it is not caught
            // and escapes the handler.
            MarsUtils.onEvent(Uri.parse(url).getQueryParameter("event"));
            try {
                JifenTaskListActivity.start(context);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        });

        /**
         *  任务-赚钱任务列表
         */
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/task/money-task-list-activity", (Context context, String url) -> {
            try {
                // Opens the money task list; a failure is printed and reported as false.
                MoneyTaskListActivity.start(context);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        });

        /**
         * 请选择驾校
         */
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/select-list/coach-select-school", (Context context, String url) -> {
            try {
                // Starts the school picker for a result, so the chosen school is delivered to the
                // current activity's onActivityResult under this request code.
                SelectDriveSchoolActivity.startForResult(CallalinConfig.getCurrentActivity(), 1987);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        });
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/task/share-recruit-template", (Context context, String url) -> {
            try {
                JifenEvent event = new JifenEvent();
                // Posts a fixed task event name; like the other task posts it opens no screen.
                event.setEventName("jlbdfxhb");
                EventBus.getInstance().postEvent(event);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        });
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/task/share-gold-coach-activity", (Context context, String url) -> {
            try {
                JifenEvent event = new JifenEvent();
                // Same pattern as the share-recruit-template route with a different fixed event
                // name.
                event.setEventName("jlbdfxjpjl");
                EventBus.getInstance().postEvent(event);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        });
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/task/notify-finish", (Context context, String url) -> {
            try {
                // The task name is taken from the URL and posted as the event name unchanged.
                String taskName = Uri.parse(url).getQueryParameter("taskName");

                // An empty or missing taskName means no event to post, so the handler reports
                // false.
                if (StringUtils.isEmpty(taskName)) {
                    return false;
                }

                JifenEvent event = new JifenEvent();
                event.setEventName(taskName);
                EventBus.getInstance().postEvent(event);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/booking-course/first-booking-student-list",(Context context, String url) -> {
            // Starts the first-booking student list with the flag set to false.
            FirstBookingStudentListActivity.Companion.start(context,false);
            return true;
        });
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/class-type-info", (Context context, String url) -> {
            // Uses the application context from CallalinConfig, not the router's context.
            ClassTypeActivity.Companion.start(CallalinConfig.getContext());
            return true;
        });
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/partner-training-info", (Context context, String url) -> {
            // Sparring service screen; the coach-setting route below opens the same screen with
            // the application context.
            SparringServiceActivity.Companion.start(context);
            return true;
        });
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/userCenter/introduction-edit", (Context context, String url) -> {
            // Passes the current user's stored introduction so the editor starts with the existing
            // text.
            CoachSummaryActivity.start(context, MarsUserManager.getInstance().getMarsUser().getIntroduction());
            return true;
        });
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/course-edit", (Context context, String url) -> {
            try{
                // The id is parsed as an int and widened to long; if parsing or the start throws,
                // the catch reopens the editor with id 0, so this route always reports true.
                long id = NumberParser.parseInt(Uri.parse(url).getQueryParameter("id"));
                EditCourseActivity.Companion.startById(context, id);
                return true;
            }catch (Exception e){
                EditCourseActivity.Companion.startById(context, 0L);
                return true;
            }
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/explore", (Context context, String url) -> {
            // The index parameter chooses which main tab opens.
            MainActivity.start(context, NumberParser.parseInt(Uri.parse(url).getQueryParameter("index")));
            return true;
        });

        //询价设置

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/offer_price_setting/view", (Context context, String url) -> {
            // Inquiry settings with 0 and a null extra argument.
            InquirySettingActivity.start(context, 0, null);
            return true;
        });

        //红包券
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/recruit_red_packet/view",(Context context, String url) -> {
            // Opens the recruit red-packet screen with no parameters.
            RedPacketActivity.launch(context);
            return true;
        });

        //驾校排行榜
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/school/ranking",(Context context , String protocol)->{
            try {
                // School ranking, started from the current activity.
                SchoolRankingActivity.start(CallalinConfig.getCurrentActivity());
                return true;
            } catch (Exception e) {
                Logger.e("默认替换",e);
                return false;
            }
        });

        //我的排名
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/school/my_ranking",(Context context , String protocol)->{
            try {
                // The user's own ranking, started from the current activity.
                MyRankingActivity.Companion.start(CallalinConfig.getCurrentActivity());
                return true;
            } catch (Exception e) {
                Logger.e("默认替换",e);
                return false;
            }
        });

        //新增考试安排
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/add_exam",(Context context , String protocol)->{
            try {
                // Opens the exam-plan detail screen to add a new exam.
                ExamPlanDetailActivity.start(context);
                return true;
            } catch (Exception e) {
                Logger.e("默认替换",e);
                return false;
            }
        });
        //教学视频
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/tech_video",(Context context , String protocol)->{
            try {
                // Teaching video list, started from the current activity.
                TeachVideoActivity.Companion.start(CallalinConfig.getCurrentActivity());
                return true;
            } catch (Exception e) {
                Logger.e("默认替换",e);
                return false;
            }
        });

        //语音入口
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/voice_entry",(Context context , String url)->{
             // Voice entrance screen, opened with the router's context and without a try block.
             LightVoiceEntranceActivity.Companion.start(context);
            return true;
        });

        //轻语音 语音设置
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/voice_setting",(Context context , String url)->{
            try {
                // Light voice settings, started from the current activity.
                LightVoiceSettingActivity.start(CallalinConfig.getCurrentActivity());
                return true;
            } catch (Exception e) {
                Logger.e("默认替换",e);
                return false;
            }
        });
        //模拟考试
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/voice_mock_exam",(Context context , String url)->{
            // Only subject 2 selects Subject.TWO; any other value, such as 3, selects
            // Subject.THREE.
            int subject = NumberParser.parseInt(Uri.parse(url).getQueryParameter("subject"));
            if(subject== 2){
                // The subject is saved in SubjectManager before the activity starts, so the mock
                // exam screen opens with this subject already stored.
                SubjectManager.INSTANCE.saveSubject(Subject.TWO);
                MockExamActivity.Companion.start(CallalinConfig.getCurrentActivity());
            }else{
                SubjectManager.INSTANCE.saveSubject(Subject.THREE);
                MockExamActivity.Companion.start(CallalinConfig.getCurrentActivity());
            }
            return true;
        });
        //选择新线路
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/voice_pick_new_line",(Context context , String url)->{
            // Same subject choice and the same MockExamActivity start as the mock-exam route.
            int subject = NumberParser.parseInt(Uri.parse(url).getQueryParameter("subject"));
            if(subject== 2){
                SubjectManager.INSTANCE.saveSubject(Subject.TWO);
                MockExamActivity.Companion.start(CallalinConfig.getCurrentActivity());
            }else{
                SubjectManager.INSTANCE.saveSubject(Subject.THREE);
                MockExamActivity.Companion.start(CallalinConfig.getCurrentActivity());
            }
            return true;
        });
        //线路详情
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/voice_line_detail",(Context context , String url)->{
            // The route id is parsed as a long before any work is handed off.
            long routeId = NumberParser.parseLong(Uri.parse(url).getQueryParameter("routeId"));
            // The copy request runs inside CallalinConfig.execute, and the handler's true result
            // does not depend on whether the copy succeeds.
            CallalinConfig.execute(()->{
                try {
                    // Copies the route by id through LineApi; the result is the model the detail
                    // screen shows.
                    RouteModel model = new LineApi().copyRoute(routeId);
                    // The detail screen is started through ToastUtils.post; a null model opens
                    // nothing and shows no message.
                    ToastUtils.post(()->{
                        if(model != null){
                            MocksExamDetailActivity.start(CallalinConfig.getCurrentActivity(),model);
                        }
                    });
                }catch (Exception ignore){
                    // A failed copy is logged and the user sees a copy-failed toast instead of the
                    // detail screen.
                    Logger.e("默认替换", ignore);
                    ToastUtils.showToast("线路复制失败");

                }

            });
            return true;
        });
        //线路编辑
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/voice_line_edit",(Context context , String url)->{
            long routeId = NumberParser.parseLong(Uri.parse(url).getQueryParameter("routeId"));
            // Opens the line editor for the parsed route id from the current activity.
            LineEditActivity.Companion.start(CallalinConfig.getCurrentActivity(),routeId);
            return true;
        });
        //编辑语音(语音列表)
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/edit_voice_subject",(Context context , String url)->{
            // Subject 2 and 3 pick their own voice lists; any other value opens the light voice
            // list.
            int subject = NumberParser.parseInt(Uri.parse(url).getQueryParameter("subject"));
            if(subject== 2){
                EditSubject2VoiceListActivity.Companion.start(CallalinConfig.getContext());
            }else if(subject== 3){
                EditSubject3VoiceListActivity.Companion.start(CallalinConfig.getContext());
            }else{
                EditSubjectLightVoiceListActivity.Companion.start(CallalinConfig.getContext());
            }
            return true;
        });
        //编辑语音-拖动排序
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/reorder_voice",(Context context , String url)->{
            int subject = NumberParser.parseInt(Uri.parse(url).getQueryParameter("subject"));
            // Saves the subject and passes that subject's voice package id to the drag-to-reorder
            // screen; values other than 2 use subject three.
            if(subject== 2){
                SubjectManager.INSTANCE.saveSubject(Subject.TWO);
                DragEditVoiceActivity.Companion.start(CallalinConfig.getCurrentActivity(),Subject.TWO.getVoicePackageId());
            }else{
                SubjectManager.INSTANCE.saveSubject(Subject.THREE);
                DragEditVoiceActivity.Companion.start(CallalinConfig.getCurrentActivity(),Subject.THREE.getVoicePackageId());
            }
            return true;
        });
        //编辑语音
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/edit_voice",(Context context , String url)->{
            int subject = NumberParser.parseInt(Uri.parse(url).getQueryParameter("subject"));
            // Saves the subject and opens the voice editor with a null first argument, the subject
            // number and true; values other than 2 use subject three.
            if(subject== 2){
                SubjectManager.INSTANCE.saveSubject(Subject.TWO);
                EditVoiceActivity.start(CallalinConfig.getCurrentActivity(),null,2,true);
            }else{
                SubjectManager.INSTANCE.saveSubject(Subject.THREE);
                EditVoiceActivity.start(CallalinConfig.getCurrentActivity(),null,3,true);
            }
            return true;
        });


        //添加课程
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/create_course", (Context context, String url) -> {
            Logger.i("dev", "protocol = " + url);
            if (!MarsUserManager.getInstance().isLogin()) {
                MarsUserManager.getInstance().login();
                return true;
            }
            // A new course is prefilled: 08:00 to 09:00, train type 0 with its matching name, and
            // one booking place.
            BookingCourseModel model =  new BookingCourseModel();
            model.setStartTime("08:00");
            model.setEndTime("09:00");
            model.setTrainType(0);
            model.setTrainTypeName("科三/科二");
            model.setBookingNum(1);

            // added as a course of today, as the timetable adds one to the day shown
            String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
            // The fully qualified EditCourseActivity is the timetable package's class, not the
            // imported micro-school EditCourseActivity used by the course-edit route.
            cn.callalin.android.mars.coach.business.main.timetable.activity.EditCourseActivity.startWithOptions(CallalinConfig.getCurrentActivity(), model, today, true);
            return true;
        });

        //可约课学员管理
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/manage_booking_student", (Context context, String url) -> {
            StudentBookableSettingActivity.start(CallalinConfig.getCurrentActivity());
            return true;
        });


        // 根据url跳转h5
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/h5",(Context context , String url) -> {
            // 本站目标url附加 coachName、coachId、callalinId 参数
            if (!MarsUserManager.getInstance().isLogin()) {
                // The login check runs before the url parameter is read, so a logged-out user gets
                // login() even when the url is empty.
                MarsUserManager.getInstance().login();
                return true;
            }

            Uri uri = Uri.parse(url);
            String targetUrl = uri.getQueryParameter("url");
            if (StringUtils.isEmpty(targetUrl)) {
                // A missing or empty target address reports false and nothing is navigated.
                return false;
            }

            Uri targetUri = Uri.parse(targetUrl);
            String host = targetUri.getHost();
            // A null host (a relative address) or any host other than the base domain or one of
            // its dot-prefixed subdomains is navigated unchanged; a host that merely ends with the
            // domain text without the leading dot also goes this way.
            if (host == null || !(host.equals("callalin.cn") || host.endsWith(".callalin.cn"))) {
                UrlRouter.navigate(targetUrl);
                return true;
            }
            // Uri.Builder appends the three values as new encoded query parameters and keeps any
            // that the target already had.
            Uri.Builder builder = targetUri.buildUpon();
            builder.appendQueryParameter("coachName", MarsUserManager.getInstance().getMarsUser().getName());
            builder.appendQueryParameter("coachId", String.valueOf(MarsUserManager.getInstance().getMarsUser().getCoachId()));
            builder.appendQueryParameter("callalinId", AccountManager.getInstance().getCurrentUser().getCallalinId());

            // The rewritten address goes back through UrlRouter.navigate, so a handler registered
            // for it can pick it up.
            UrlRouter.navigate(builder.toString());

            return true;
        });


        UrlRouter.register("http://jiaxiao.nav.callalin.cn/add_student_communication", (Context context, String url) -> {
            // Opens the contact list for adding students from the address book.
            ContactListActivity.start(context);
            return true;
        });
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/add_student_hand", (Context context, String url) -> {
            // Opens the manual student-entry screen.
            EditStudentDetailActivity.Companion.start(context);
            return true;
        });
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/add_student_scan", (Context context, String url) -> {
            String scanType = Uri.parse(url).getQueryParameter("type");
            // The scan type is forwarded as raw text and may be null.
            AddStudentByScanActivity.start(CallalinConfig.getCurrentActivity(), scanType);
            return true;
        });
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/send_message", (Context context, String url) -> {
            // Sending messages needs login; when logged out only login() runs.
            if (!MarsUserManager.getInstance().isLogin()) {
                MarsUserManager.getInstance().login();
                return true;
            }
            SendMessageActivity.Companion.start(context);
            return true;
        });

        //我的礼品
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/my_gift", (Context context, String url) -> {
            if (!MarsUserManager.getInstance().isLogin()) {
                MarsUserManager.getInstance().login();
                return true;
            }
            // Same login gate as the gift-reward route below, but started from the current
            // activity.
            MyGiftActivity.Companion.start(CallalinConfig.getCurrentActivity());
            return true;
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/register", (Context context, String url) -> {
            // The event is reported before the login check, so it is counted for logged-out users
            // as well.
            MarsUtils.onEvent("通过协议调起入驻页面");

            if (!MarsUserManager.getInstance().isLogin()) {
                MarsUserManager.getInstance().login();
                return true;
            }

            RegisterActivity.start(CallalinConfig.getCurrentActivity());
            return true;
        });

        // 意见反馈
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/feedback", (Context context, String url) -> {
            // LinkedHashMap keeps insertion order, so the themes are kept in exactly the order
            // they are put below.
            LinkedHashMap<String, String> themeMap = new LinkedHashMap<>();

            String category = Uri.parse(url).getQueryParameter("category");      //  分类问题
            // A missing or empty category falls back to the same value the last theme maps to, so
            // such feedback lands under that theme.
            if(StringUtils.isEmpty(category)){
                category = "yijianfankui";
            }

            themeMap.put("活动反馈", "huodongfankui");
            themeMap.put("学员询价问题", "xunjiawenti");
            themeMap.put("赚钱问题", "zhuanqianwenti");
            themeMap.put("金币问题", "jinbiwenti");
            themeMap.put("排行榜问题", "paihangbang");
            themeMap.put("约课问题", "yuekewenti");
            themeMap.put("语音播报问题", "yuyinbobao");
            themeMap.put("学员管理问题", "xueyuanguanli");
            themeMap.put("其它", "yijianfankui");

            // Sets the application name, category, theme map and fragment class, all before
            // show().
            OnAdLoadedListener emulator = OnAdLoadedListener.getInstance();
            emulator.setApplication("jiaxiaozhijia");
            emulator.setCategory(category);
            emulator.setThemeMap(themeMap);
            emulator.setFragmentClass(FeedbackBottomFragment.class);
            emulator.show();

            // Reports the feedback page view after the panel is shown.
            MarsUtils.onEventPage("意见反馈");
            return true;
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/setting", (Context context, String url) -> {
            // Settings screen, opened with the application context.
            SettingActivity.start(CallalinConfig.getContext());
            return true;
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/teaching-programme", (Context context, String url) -> {
            // Teaching programme list with the application context.
            TeachListActivity.start(CallalinConfig.getContext());
            return true;
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/student/manage-student",(Context context ,String url)->{
            // Student management with the application context.
            StudentActivity.start(CallalinConfig.getContext());
            return true;
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach-top-news",(Context context , String url)->{
            // Opens the coach news list through ArticleNavigator with a fixed address and title.
            ArticleNavigator.open("http://toutiao.nav.callalin.cn/toutiao/home?title=教练头条");
            return true;
        });

        //  我的资料-基本信息
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach-setting/basic-info",(Context context , String url)->{
            // Same editor as the userInfo route, launched with the application context instead of
            // the current activity.
            EditCoachBasicInfoActivity.Companion.launch(CallalinConfig.getContext());
            return true;
        });
        //  我的资料-场地信息
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach-setting/train-field-info",(Context context , String url)->{
            // Train field info with the application context.
            TrainFieldInfoActivity.Companion.start(CallalinConfig.getContext());
            return true;
        });
        // 陪练服务
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach-setting/sparring-service",(Context context , String url)->{
            SparringServiceActivity.Companion.start(CallalinConfig.getContext());
            return true;
        });
        // 我的分数
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/my-score-detail",(Context context , String url)->{
            // Score detail with the application context.
            ScoreDetailActivity.Companion.start(CallalinConfig.getContext());
            return true;
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/mars/login",(Context context , String url)->{
            // Always triggers login, whatever the current login state.
            MarsUserManager.getInstance().login();
            return true;
        });

        //轻语音入口
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/home/voice-light",(Context context , String url)->{
            // Voice screen for the light subject.
            SubjectVoiceActivity.Companion.start(context, Subject.LIGHT);
            return true;
        });
        //招生计划
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/ask-price/daily",(Context context , String url)->{
            // Opens the daily recruit plan screen.
            InquiryDailyActivity.Companion.launch(context);
            return true;
        });
        //邀请教练 h5
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/mars/invite-coach",(Context context , String url)->{
            // Opens the invite-coach H5 page without using the context.
            H5PageLauncher.openCoachShare();
            return true;
        });
        //邀请学员 h5
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/mars/invite-student",(Context context , String url)->{
            // Opens the invite-student H5 page without using the context.
            H5PageLauncher.openRecommend();
            return true;
        });
        //预约约课
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/booking-class/booking-video",(Context context , String url)->{
            // Opens the booking video screen.
            BookingVideoActivity.start(context);
            return true;
        });
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/auto-refresh-webview",(Context context,String url) -> {
            // The url parameter is wrapped as is, null when absent, in an HtmlExtra for the
            // auto-refreshing web view.
            String h5Url = Uri.parse(url).getQueryParameter("url");
            AutoRefreshH5Activity.start(context, new HtmlExtra.Builder().setUrl(h5Url).build());
            return true;
        });

        // 编辑轻语音
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/voice/edit_voice_subject/light",(Context context , String url)->{
            // Opens the light voice list directly, the same screen the edit_voice_subject route
            // uses for subjects other than 2 and 3.
            EditSubjectLightVoiceListActivity.Companion.start(CallalinConfig.getContext());
            return true;
        });
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/setting", (Context context, String url) -> {
            // Opens the system Settings app through the platform action.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android throws; an Activity context keeps the current task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/school/recruit-display-info",(Context context , String url)->{
            // Opens the school's recruit display info screen.
            SchoolInfoManageActivity.Companion.start(context);
            return true;
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/gift/my-gift-reward",(Context context,String url)->{
            // Same login gate as the my_gift route, but started with the router's context.
            if(!MarsUserManager.getInstance().isLogin()){
                MarsUserManager.getInstance().login();
                return true;
            }
            MyGiftActivity.Companion.start(context);
            return true;
        });
        // 课时汇总
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/class-hour-statistics", (Context context,String url) -> {
            // Opens the class-hour statistics screen.
            LessonsStatisticsActivity.start(context);
            return true;
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/select-student", (Context context, String url) -> {
            // selectIds: [] 已选择的学员id
            // size: 需要选择多少人

            try {
                Uri uri = Uri.parse(url);
                String selectIds = uri.getQueryParameter("selectIds");
                // size defaults to 10 and group to 0 when the parameters are missing or not
                // numbers.
                int size = NumberParser.parseIntOrDefault(uri.getQueryParameter("size"),10);
                int group =  NumberParser.parseIntOrDefault(uri.getQueryParameter("group"),0);

                long[] selectIdArray = null;
                // Without selectIds the array stays null; with "[3,7]" fastjson yields a long
                // array of 3 and 7, and a null element becomes 0.
                if (selectIds != null) {
                    JSONArray jsonArray = JSON.parseArray(selectIds);
                    selectIdArray = new long[jsonArray.size()];
                    for (int i = 0, count = jsonArray.size(); i < count; i++) {
                        selectIdArray[i] = jsonArray.getLongValue(i);
                    }
                }
                // Malformed selectIds JSON throws before this point and the catch reports false
                // without logging.
                H5SelectStudentActivity.start(CallalinConfig.getCurrentActivity(), selectIdArray, size,group);
                return true;
            } catch (Exception e) {
                return false;
            }
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/coach-detail", (Context context,String url) -> {
            // The coach id is parsed as a long and handed to the detail screen from the current
            // activity.
            long currentCoachId = NumberParser.parseLong(Uri.parse(url).getQueryParameter("coachId"));
            CoachDetailActivity.start(CallalinConfig.getCurrentActivity(), currentCoachId);
            return true;
        });


        //桥接H5
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/brige", (Context context,String url) -> {
            // Wraps the url parameter in an HtmlExtra and opens it in the JS-bridge web activity.
            String h5Url = Uri.parse(url).getQueryParameter("url");
            HtmlExtra htmlExtra = new HtmlExtra.Builder().setUrl(h5Url).build();
            MarsJsBridgeActivity.Companion.start(context, htmlExtra);
            return true;
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/school-detail", (Context context,String url) -> {
            // The school id is passed as text, null when absent.
            String jiaxiaoId = Uri.parse(url).getQueryParameter("jiaxiaoId");
            SchoolDetailActivity.launch(CallalinConfig.getCurrentActivity(), jiaxiaoId);
            return true;
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/baidu/icash",(Context context ,String url) -> {
            String h5Url = Uri.parse(url).getQueryParameter("url");
            // Passes the url parameter and two empty strings to the cash page.
            BaiduMoneyActivity.Companion.start(context,h5Url,"","");
            return true;
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/main/all-tools",(Context context,String url)->{
            // Opens the all-tools screen.
            AllToolsActivity.Companion.launch(context);
            return true;
        });

        // 新增线下班
        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/class/add-new-class",(Context context,String url)->{
            // Adding an offline class needs login; when logged out only login() runs.
            if (!MarsUserManager.getInstance().isLogin()) {
                MarsUserManager.getInstance().login();
                return true;
            }

            AddCourseActivity.launch(context);
            return true;
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach/inquiry",(Context context,String url) -> {
            // 进入询价页面并定位到指定tab

            try {
                Uri uri = Uri.parse(url);
                // tab and tabIndex default to 0 when missing or not numbers.
                int tab = NumberParser.parseIntOrDefault(uri.getQueryParameter("tab"),0);
                int tabIndex = NumberParser.parseIntOrDefault(uri.getQueryParameter("tabIndex"),0);
                int inquiryTabIndex = 0;
                // tabIndex 0 maps to inner tab 1 and 1 maps to 2; any other value, such as 5, maps
                // to 0, so a URL without tabIndex opens inner tab 1.
                if (tabIndex == 0){
                    inquiryTabIndex = 1;
                }else if (tabIndex == 1){
                    inquiryTabIndex = 2;
                }

                InquiryActivity.Companion.startWithTabs(context,tab,inquiryTabIndex);
                return true;
            } catch (Exception e) {
               Logger.e("e",e);
               return false;
            }
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/add_wechat_service",(Context context,String url) ->{
            // Shows the add-service dialog with argument 1 and ignores the URL's parameters.
            WechatHelper.showAddWechatDialog(1);
            return true;
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/school-bus",(Context context,String url) -> {
            // The school bus map needs login; when logged out only login() runs.
            if ( !MarsUserManager.getInstance().isLogin() ){
                MarsUserManager.getInstance().login();
                return true;
            }
            SchoolBusMapActivity.start(context);
            return true;
        });

        UrlRouter.register("http://jiaxiao.nav.callalin.cn/coach-setting/baomingdian-info",(Context context ,String url) -> {
            // Opens the sign-up address info screen.
            AddBaomingAddressInfoActivity.start(context);
            return true;
        });

        // 跳转小程序
        UrlRouter.register("https://jiaxiao.nav.callalin.cn/wx-mini-program", ((context, url) -> {
            try {
                Uri uri = Uri.parse(url);
                String appName = uri.getQueryParameter("name");
                String path = uri.getQueryParameter("path");
                MarsUtils.launchWechatMiniProgram(context, appName, path);
                return true;
            } catch (Exception e) {
                return false;
            }
        }));

        //购券页面
        UrlRouter.register("https://jiaxiao.nav.callalin.cn/inquiry/discount",(Context context ,String url) -> {
            try {
                Uri uri = Uri.parse(url);
                String tab = uri.getQueryParameter("tab");
                // tab defaults to 0 when missing or not a number; an exception from starting the
                // coupon screen is logged and reported as false.
                CouponActivity.startWithTab(context,NumberParser.parseIntOrDefault(tab,0));
            }catch (Exception e){
                Logger.e("e",e);
                return false;
            }
            return true;
        });
    }

    /**
     * Calls registerUrlHandlers, so calling either public method registers the same full set of
     * handlers.
     */
    public static void init(){
        registerUrlHandlers();
    }
}
