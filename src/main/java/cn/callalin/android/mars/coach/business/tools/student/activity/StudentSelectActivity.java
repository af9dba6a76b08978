/*
 * Opens a titled screen for picking students, hosting one of two fragments chosen from the
 * launching intent. Callers go through the static start, startSimple, launch or
 * startSendMessageForResult methods, which pack options under the EXTRA_ keys. onCreate reads the
 * same keys back with their own defaults. It then either shows the message-sending fragment or
 * builds the selection fragment from group IDs, the driving-test filter, the add-student switch,
 * the empty-state text and preselected students. The key constants are the contract between both
 * sides, so a key renamed on one side must be renamed on the other.
 */
package cn.callalin.android.mars.coach.business.tools.student.activity;

import cn.callalin.android.core.utils.CollectionUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.mars.coach.business.tools.student.fragment.SelectStudentsSendMessageFragment;
import cn.callalin.android.mars.coach.business.tools.student.fragment.StudentSelectFragment;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

import java.util.ArrayList;
import java.util.Collection;

public class StudentSelectActivity extends MarsBaseTitleActivity {

    /**
     * 是否直接跳转到发消息
     */
    public static final String EXTRA_IS_SEND_MESSAGE = "extra.is.send.message";
    /**
     * 要显示的分组ID
     */
    public static final String EXTRA_SHOW_GROUP_IDS = "extra.show.group.ids";
    /**
     * 是否过滤非驾考学员
     */
    public static final String EXTRA_ONLY_JIAKAO_USER = "extra.only.jiakao.user";

    /**
     * 是否启用添加学员
     */
    public static final String EXTRA_ENABLE_ADD_STUDENT = "extra.enable.add.student";

    /**
     * 提示（仅在没有数据时显示）
     */
    public static final String EXTRA_EMPTY_MESSAGE = "extra.empty.message";

    /**
     * 已选中的学员
     */
    public static final String EXTRA_SELECTED_STUDENT = "extra.selected.student";

    /**
     * Launches with adding students enabled, the default empty-state prompt and no preselected
     * students; groupIds is passed through unchanged, including null.
     */
    public static void start(Context context, boolean sendMessage, long[] groupIds, boolean onlyJiakaoStudent) {
        launch(context, sendMessage, groupIds, onlyJiakaoStudent, true, "您还未添加学员", null);
    }

    /**
     * Shorthand for start with no group IDs and no driving-test filter.
     */
    public static void startSimple(Context context, boolean sendMessage) {
        start(context, sendMessage, null, false);
    }

    /**
     * Sets just the send-message flag, so onCreate uses its defaults for every other option; the
     * caller's onActivityResult receives whatever result the hosted fragment sets, under
     * requestCode.
     */
    public static void startSendMessageForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, StudentSelectActivity.class);
        intent.putExtra(EXTRA_IS_SEND_MESSAGE, true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These defaults apply only when there is no intent; with an intent, getStringExtra
        // returns null rather than "" when the empty-message extra is absent.
        boolean sendMessage = false;
        boolean onlyJiakaoStudent = false;
        boolean enableAddStudent = true;
        long[] groupIds = null;
        String emptyMessage = "";
        ArrayList<StudentItem> selectedStudentList = null;

        Intent intent = getIntent();
        if (intent != null) {
            sendMessage = intent.getBooleanExtra(EXTRA_IS_SEND_MESSAGE, false);
            groupIds = intent.getLongArrayExtra(EXTRA_SHOW_GROUP_IDS);
            onlyJiakaoStudent = intent.getBooleanExtra(EXTRA_ONLY_JIAKAO_USER, false);
            emptyMessage = intent.getStringExtra(EXTRA_EMPTY_MESSAGE);
            enableAddStudent = intent.getBooleanExtra(EXTRA_ENABLE_ADD_STUDENT, true);
            // Null when the caller passed no preselected students, since launch omits this extra
            // for an empty collection.
            selectedStudentList = intent.getParcelableArrayListExtra(EXTRA_SELECTED_STUDENT);
        }
        // Send-message mode ignores every other extra and instantiates its fragment with no
        // arguments.
        if (sendMessage) {
            replaceFragment(Fragment.instantiate(this, SelectStudentsSendMessageFragment.class.getName()));
        } else {
            Fragment fragment = StudentSelectFragment.newInstance(this, groupIds, onlyJiakaoStudent,
                    enableAddStudent, emptyMessage, selectedStudentList);
            replaceFragment(fragment);
        }
    }

    @Override
    public String getTitleText() {
        return "选择学员";
    }

    /**
     * Packs every option into the intent; preselected students are copied into an ArrayList
     * because putParcelableArrayListExtra requires one, and the extra is left out when
     * CollectionUtils reports the collection empty.
     */
    public static void launch(Context context, boolean sendMessage, long[] groupIds, boolean onlyJiakaoStudent,
                              boolean enableAddStudent, String emptyMessage,
                              Collection<StudentItem> selectedStudentList) {
        Intent intent = new Intent(context, StudentSelectActivity.class);
        intent.putExtra(EXTRA_IS_SEND_MESSAGE, sendMessage);
        intent.putExtra(EXTRA_SHOW_GROUP_IDS, groupIds);
        intent.putExtra(EXTRA_ONLY_JIAKAO_USER, onlyJiakaoStudent);
        intent.putExtra(EXTRA_ENABLE_ADD_STUDENT, enableAddStudent);
        intent.putExtra(EXTRA_EMPTY_MESSAGE, emptyMessage);

        if (CollectionUtils.isNotEmpty(selectedStudentList)) {
            intent.putParcelableArrayListExtra(EXTRA_SELECTED_STUDENT, new ArrayList<>(selectedStudentList));
        }
        // A context that is not an activity, such as the application context, can only start an
        // activity with FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
