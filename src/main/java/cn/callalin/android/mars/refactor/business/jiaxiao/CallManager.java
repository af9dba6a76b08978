/*
 * Starts a phone call, or lets the user choose a number, depending on how many numbers are passed
 * in. An empty list shows a no-phone message, worded by whether contactId equals NO_CONTACT_ID. A
 * single number is dialed directly, falling back to the dialer when the call is refused. Several
 * numbers open a PhoneDialogFragment listing them. Every message and screen goes through the
 * activity captured when the manager was created.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ProgressDialogs;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.refactor.business.jiaxiao.fragment.PhoneDialogFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：呼叫管理
 */
public class CallManager {

    /**
     * Sentinel for "no contact id". Passing it to callPhone selects the first of the two
     * empty-list messages.
     */
    public static final long NO_CONTACT_ID = 0;

    /**
     * Read once, when the instance is created, not on each call, so a CallManager kept after the
     * foreground activity changes still uses the old activity.
     */
    private FragmentActivity currentActivity = (FragmentActivity) CallalinConfig.getCurrentActivity();

    public void callPhone(List<String> phoneList, long contactId) {
        if (CollectionUtils.isEmpty(phoneList)) {
            if (contactId == CallManager.NO_CONTACT_ID) {
                ProgressDialogs.showMessage(currentActivity, "该教练暂无联系电话");
            } else {
                ProgressDialogs.showMessage(currentActivity, "该驾校暂无联系电话");
            }
        } else if (phoneList.size() == 1) {
            // ACTION_CALL dials immediately and needs the CALL_PHONE permission; without it the
            // dialer opens with the number instead.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneList.get(0)));
            try {
                currentActivity.startActivity(intent);
            } catch (SecurityException e) {
                currentActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneList.get(0))));
            }

            if(contactId != NO_CONTACT_ID){
                Map<String, String> map = new HashMap<>();
                map.put("str1", String.valueOf(contactId));

            }
        } else {
            // Reached only with two or more numbers. The fragment gets the full list and the
            // contactId, and is shown under this class's name as its tag.
            PhoneDialogFragment phoneDialogFragment = PhoneDialogFragment.newInstance(phoneList, contactId);
            phoneDialogFragment.show(currentActivity.getSupportFragmentManager(), getClass().getName());
            phoneDialogFragment.setCancelable(true);
        }
    }

}
