/*
 * Turns ids into navigation. Schools and regular coaches open native detail activities. Peilian
 * coaches, training fields and courses open a web view on a fixed share page, built by appending
 * the id to one of the URL constants below. The class holds no state.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.utils;

import android.content.Context;

import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.utils.WebViewUtils;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CoachDetailActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolDetailActivity;

public class JumpUtils {
    private static final String COACH_URL = "http://share.m.share-site.example/activity.share-site.example/jiaxiaozhijia-iteration67/main/coach.html?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-iteration-coach&coachId=";
    /**
     * Each URL ends with an empty id parameter, so appending a long completes the query. For
     * example, id 42 turns "...coachId=" into "...coachId=42".
     */
    private static final String PEILIAN_COACH_URL = "http://share.m.share-site.example/activity.share-site.example/jiaxiaozhijia-iteration67/main/coach.html?shareProduct=jiaxiaozhijia&peilian=true&shareKey=jiaxiaozhijia-iteration-coach&coachId=";
    private static final String TRAIN_FIELD_URL = "http://share.m.share-site.example/activity.share-site.example/jiaxiaozhijia-iteration67/main/train.html?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-iteration-school&trainFieldId=";
    private static final String COURSE_URL = "http://share.m.share-site.example/activity.share-site.example/jiaxiaozhijia-iteration67/main/course.html?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-iteration-course&courseId=";

    public static void jumpToSchool(Context context, long joId) {
        // The school activity takes its id as a string, so the long is converted with
        // String.valueOf first.
        SchoolDetailActivity.launch(context, String.valueOf(joId));
    }

    public static void jumpToCoach(Context context, long jocId) {
        CoachDetailActivity.startByCoachId(context, jocId);
    }

    public static void jumpToPeilianCoach(Context context, long jocId) {
        // The concatenated URL is wrapped in an HtmlExtra and passed to WebViewUtils.launch.
        WebViewUtils.launch(context, new HtmlExtra.Builder().setUrl(PEILIAN_COACH_URL + jocId).build());
    }

    public static void jumpToTrainField(Context context, long trainFieldId) {
        WebViewUtils.launch(context, new HtmlExtra.Builder().setUrl(TRAIN_FIELD_URL + trainFieldId).build());
    }

    public static void jumpToCourse(Context context, long courseId) {
        WebViewUtils.launch(context, new HtmlExtra.Builder().setUrl(COURSE_URL + courseId).build());
    }
}
