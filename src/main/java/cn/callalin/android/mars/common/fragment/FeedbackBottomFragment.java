/*
 * Feedback footer fragment that shows a WeChat ID to copy and a phone line to dial. On inflation
 * it reads the stored ID, falling back to DEFAULT_WECHAT_ID, and starts a background refresh of
 * that stored value. Tapping the phone text opens a confirm dialog that places the call through
 * PhoneCallManager when a SIM card is present. Tapping the ID copies it to the clipboard. Both
 * taps record a MarsUtils event first.
 */
package cn.callalin.android.mars.common.fragment;

import cn.callalin.android.core.utils.PhoneUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import fragment.BaseFragment;

import cn.callalin.android.core.callphone.PhoneCallManager;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.MarsPreferences;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.api.GetContactUsApi;
import cn.callalin.android.mars.common.util.MarsUtils;

public class FeedbackBottomFragment extends BaseFragment {

    /**
     * Shown and copied whenever no non-empty ID has been stored.
     */
    public static final String DEFAULT_WECHAT_ID = "demo_wechat_id";

    @Override
    public int getLayoutResId() {
        return R.layout.mars__fragment_feedback_bottom;
    }

    /**
     * Runs through CallalinConfig.execute. A non-empty reply is stored for the next inflation; any
     * exception is swallowed and the stored ID stays as it was.
     */
    private void fetchContactInfo() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                GetContactUsApi api = new GetContactUsApi();
                try {
                    String text = api.request();
                    if (StringUtils.isNotEmpty(text)) {
                        MarsPreferences.setContactUsWechatId(text);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        String wechatId = MarsPreferences.getContactUsWechatId();
        if (StringUtils.isEmpty(wechatId))
            wechatId = DEFAULT_WECHAT_ID;

        // Runs after wechatId is fixed, so this view keeps the ID read above even if the fetch
        // succeeds.
        fetchContactInfo();

        TextView tvContact = (TextView) view.findViewById(R.id.tv_contact_wechat);
        TextView tvDail = (TextView) view.findViewById(R.id.tv_dail_server);
        tvDail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarsUtils.onEvent("意见反馈-拨打电话");
                // The dialog is built on the current activity from CallalinConfig, not on this
                // fragment's context.
                new AlertDialog.Builder(CallalinConfig.getCurrentActivity())
                        .setTitle(StringUtils.getString(R.string.mars__dial_server))
                        .setMessage("4001234567")
                        .setNegativeButton("拨打", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // Without a SIM card no call request is made; a toast is shown
                                // instead.
                                if (PhoneUtils.hasSimCard()) {
                                    PhoneCallManager.getInstance().callPhone(new PhoneCallRequest("4001234567", "YOUR_CALL_REQUEST_ID", "客服"));
                                } else {
                                    ToastUtils.show("亲，没有SIM卡，无法拨打电话啊");
                                }
                            }
                        })
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        })
                        .create()
                        .show();
            }
        });

        tvContact.setText(wechatId);
        // Copied into a final local because wechatId is reassigned above, and the anonymous
        // listener below can only capture final or effectively final variables.
        final String finalWechatId = wechatId;
        tvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onClick(View v) {
                MarsUtils.onEvent("意见反馈-复制微信号");
                // The clipboard comes from the fragment's context at tap time; this
                // ClipboardManager.setText call is deprecated, hence the suppression.
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(finalWechatId);
                ToastUtils.show("微信号复制成功");
            }
        });
    }

}
