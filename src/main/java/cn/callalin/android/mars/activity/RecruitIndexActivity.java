/*
 * Shows a recruiting guide whose rows open web pages or a bundled asset page, copy the displayed
 * WeChat ID to the clipboard, or start a phone call to the displayed number. Every clickable view
 * shares one listener, and onClick picks the action by view id.
 */
package cn.callalin.android.mars.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.callphone.PhoneCallManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.utils.WebUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.common.util.MarsUtils;

public class RecruitIndexActivity extends MarsBaseTopBarBackUIActivity implements View.OnClickListener {
    private TextView weChatIdText;
    private TextView phoneNumberText;

    public static void start(Context context) {
        final Intent intent = new Intent(context, RecruitIndexActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "招生指南";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_recruit_index;
    }

    @Override
    public void initViews() {
        weChatIdText = (TextView) findViewById(R.id.we_chat_id);
        phoneNumberText = (TextView) findViewById(R.id.phone_number);
    }

    @Override
    public void bindListeners() {
        // All six clickable views route to onClick below, which needs a branch for each of their
        // ids.
        findViewById(R.id.tv_more_student).setOnClickListener(this);
        findViewById(R.id.tv_certificate_effect).setOnClickListener(this);
        findViewById(R.id.tv_leaderboard).setOnClickListener(this);
        findViewById(R.id.tv_other_questions).setOnClickListener(this);
        weChatIdText.setOnClickListener(this);
        phoneNumberText.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void afterViews() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void onClick(View v) {
        // Ids are compared in an if-else chain; a click whose id matches no branch does nothing.
        int id = v.getId();
        if (id == R.id.tv_more_student) {
            WebUtils.openUrl(this, "http://share.example/activity/driving-static/shengyuan/");
        } else if (id == R.id.tv_certificate_effect) {
            WebUtils.openUrl(this, "http://share.example/activity/driving-static/renzheng");
        } else if (id == R.id.tv_leaderboard) {
            WebUtils.openUrl(this, "http://share.example/activity/fast-static/fasthome.html?shareProduct=demo-app&shareKey=fast-static&placeKey=fast-static");
            // Only the leaderboard, copy and call actions record an analytics event.
            MarsUtils.onEvent("招生指南-排行榜快速提升技巧");
        } else if (id == R.id.tv_other_questions) {
            // This page loads from the app's assets instead of the network.
            WebUtils.openUrl(this, "file:///android_asset/webview/other/index.html");
        } else if (id == R.id.we_chat_id) {
            // Copies whatever text the view shows at click time.
            MarsUtils.copyToClipboard(weChatIdText.getText().toString());
            ToastUtils.showToast("微信号复制成功");
            MarsUtils.onEvent("招生指南-复制微信号");
        } else if (id == R.id.phone_number) {
            // The number is read from the TextView at click time and handed to PhoneCallManager
            // together with a group id and a source label.
            String phoneNumber = phoneNumberText.getText().toString();
            PhoneCallRequest request = new PhoneCallRequest(
                    phoneNumber,
                    "YOUR_CALL_GROUP_ID",
                    "招生指南"
            );
            PhoneCallManager.getInstance().callPhone(request);
            MarsUtils.onEvent("招生指南-拨打电话");
        }
    }
}
