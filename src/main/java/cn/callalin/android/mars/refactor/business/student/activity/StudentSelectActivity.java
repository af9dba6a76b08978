/*
 * Launches and hosts the student picker, passing its options through intent extras. The
 * convenience launchers all lead into startSelectWithOptions with defaults. The exception is
 * startSelectForMessageResult, which sets only the send-message flag and starts for a result.
 * onCreate reads the extras back, falls back to the same defaults when they are absent, and
 * installs either the message-sending fragment or the general selection fragment built from those
 * options.
 */
package cn.callalin.android.mars.refactor.business.student.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.refactor.business.student.fragment.SelectStudentsSendMessageFragment;
import cn.callalin.android.mars.refactor.business.student.fragment.StudentSelectFragment;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

import java.util.ArrayList;
import java.util.Collection;

public class StudentSelectActivity extends MarsBaseTitleActivity {

    /**
     * Keys for the intent extras. Each one is written by the launchers and read back in onCreate.
     */
    private static final String EXTRA_IS_SEND_MESSAGE = "extra.is.send.message";
    public static final String EXTRA_SHOW_GROUP_IDS = "extra.show.group.ids";
    public static final String EXTRA_ONLY_JIAKAO_USER = "extra.only.jiakao.user";
    public static final String EXTRA_EMPTY_MESSAGE = "extra.empty.message";
    public static final String EXTRA_SELECTED_STUDENT = "extra.selected.student";
    public static final String EXTRA_ENABLE_ADD_STUDENT = "extra.enable.add.student";

    /**
     * <p>跳转到选择学员界面</p>
     * @param context 上下文
     * @param isSendMessage   是否为发送短信，为true时，会跳转到 {@link SelectStudentsSendMessageFragment}
     */
    public static void startSelect(Context context, boolean isSendMessage) {
        // Passes no group filter and false for onlyJiakaoUser. The remaining defaults come from
        // startSelectWithGroups.
        startSelectWithGroups(context, isSendMessage, null, false);
    }

    public static void startSelectWithGroups(Context context, boolean isSendMessage, long[] showGroups, boolean onlyJiakaoUser) {
        // Enables adding students, supplies a fixed empty-list message and preselects no one.
        startSelectWithOptions(context, isSendMessage, showGroups, onlyJiakaoUser, true, "您还未添加学员", null);
    }

    public static void startSelectWithOptions(Context context,
                                              boolean isSendMessage,
                                              long[] showGroups,
                                              boolean onlyJiakaoUser,
                                              boolean enableAddStudent,
                                              String emptyMessage,
                                              Collection selectedStudents) {
        Intent intent = new Intent(context, StudentSelectActivity.class);
        intent.putExtra(EXTRA_IS_SEND_MESSAGE, isSendMessage);
        intent.putExtra(EXTRA_SHOW_GROUP_IDS, showGroups);
        intent.putExtra(EXTRA_ONLY_JIAKAO_USER, onlyJiakaoUser);
        intent.putExtra(EXTRA_ENABLE_ADD_STUDENT, enableAddStudent);
        intent.putExtra(EXTRA_EMPTY_MESSAGE, emptyMessage);
        // The selection is copied into an ArrayList for putParcelableArrayListExtra, so its
        // elements must be Parcelable. An empty collection writes no extra, and onCreate then
        // reads the selection back as null.
        if (CollectionUtils.isNotEmpty(selectedStudents)) {
            intent.putParcelableArrayListExtra(EXTRA_SELECTED_STUDENT, new ArrayList<>(selectedStudents));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * <p>跳转到选择学员界面</p>
     * @param activity 来源页面
     * @param requestCode 请求码
     */
    public static void startSelectForMessageResult(final Activity activity, int requestCode) {
        // Only the send-message flag is set. onCreate therefore uses its defaults for every other
        // option and always installs the message fragment.
        Intent intent = new Intent(activity, StudentSelectActivity.class);
        intent.putExtra(EXTRA_IS_SEND_MESSAGE, true);

        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These defaults apply when there is no intent. They match the getXxxExtra fallbacks
        // below, except emptyMessage: getStringExtra returns null, not an empty string, when that
        // extra is absent.
        boolean isSend = false;
        long[] showGroups = null;
        boolean onlyJiakaoUser = false;
        String emptyMessage = "";
        boolean enableAddStudent = true;
        ArrayList selectedStudents = null;

        Intent intent = getIntent();
        if (intent != null) {
            isSend = intent.getBooleanExtra(EXTRA_IS_SEND_MESSAGE, false);
            showGroups = intent.getLongArrayExtra(EXTRA_SHOW_GROUP_IDS);
            onlyJiakaoUser = intent.getBooleanExtra(EXTRA_ONLY_JIAKAO_USER, false);
            emptyMessage = intent.getStringExtra(EXTRA_EMPTY_MESSAGE);
            enableAddStudent = intent.getBooleanExtra(EXTRA_ENABLE_ADD_STUDENT, true);
            selectedStudents = intent.getParcelableArrayListExtra(EXTRA_SELECTED_STUDENT);
        }

        // In send-message mode the group filter, preselection and other options are ignored. They
        // are only passed to StudentSelectFragment.newInstance.
        Fragment fragment = isSend ? SelectStudentsSendMessageFragment.instantiate(
                this, SelectStudentsSendMessageFragment.class.getName()) : StudentSelectFragment.newInstance(
                this, showGroups, onlyJiakaoUser, enableAddStudent, emptyMessage, selectedStudents);

        replaceFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        return "选择学员";
    }

}
