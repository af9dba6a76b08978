/*
 * Shows a dialog pinned to the bottom of the screen that lists phone numbers, where tapping a row
 * calls that number. newInstance stores the list and a jiaxiao id in the arguments, and onCreate
 * reads them into fields. onCreateDialog then builds one row per entry of phoneList, so onCreate
 * must run first. A tap on the root layout closes the dialog, and a tap on a row places the call
 * and then closes it.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.R;

import java.io.Serializable;
import java.util.List;

/**
 * 拨打电话dialog
 */

public class PhoneDialogFragment extends DialogFragment {
    /**
     * Argument keys shared by newInstance and onCreate.
     */
    public static String phoneListKey = "phoneList";
    public static String jiaxiaoIdKey = "jiaxiaoId";

    private List<String> phoneList;
    /**
     * Boxed Long: it stays null when there are no arguments, and otherwise takes the value read
     * from the bundle.
     */
    private Long jiaxiaoId;

    public static PhoneDialogFragment newInstance(List<String> phones, long jiaxiaoId) {
        PhoneDialogFragment fragment = new PhoneDialogFragment();
        Bundle bundle = new Bundle();
        // The cast requires the list passed in to be a Serializable implementation; otherwise it
        // throws ClassCastException here.
        bundle.putSerializable(phoneListKey, (Serializable) phones);
        bundle.putLong(jiaxiaoIdKey, jiaxiaoId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Unchecked cast: every element is assumed to be a String.
            phoneList = (List<String>) arguments.getSerializable(phoneListKey);
            jiaxiaoId = arguments.getLong(jiaxiaoIdKey);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.core__dialog);
        RelativeLayout phoneLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_fragment_phone, null);
        // Wrap-content size keeps the dialog only as large as its rows.
        dialog.setContentView(phoneLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        // Anchors the dialog window to the bottom of the screen, with the width sized to its
        // content.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(attributes);
        // Only clicks that reach the root layout dismiss the dialog here; each row handles its own
        // clicks.
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 初始化电话列表
        LinearLayout phoneListLayout = (LinearLayout) phoneLayout.findViewById(R.id.phone_list);
        // With an empty or missing list, the dialog opens with no rows.
        if (CollectionUtils.isNotEmpty(phoneList)) {
            for (int i = 0; i < phoneList.size(); ++i) {
                // Declared final so that the row's click listener can capture the number.
                final String phone = phoneList.get(i);
                View convertView = View.inflate(getContext(), R.layout.school_detail_phone_item, null);
                TextView tvNumber = (TextView) convertView.findViewById(R.id.number);
                tvNumber.setText(phone);

                // The last row hides its divider, so with three numbers only rows 0 and 1 keep
                // one.
                if (i == phoneList.size() - 1) {
                    convertView.findViewById(R.id.divider).setVisibility(View.GONE);
                }

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_CALL starts dialing straight away and needs the CALL_PHONE
                        // permission. Without it, startActivity throws SecurityException, and the
                        // dialer opens with the number instead.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        try {
                            v.getContext().startActivity(intent);
                        } catch (SecurityException e) {
                            v.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                        }
                        // Runs after either intent has started, so the dialog closes whether the
                        // call was placed or the dialer opened.
                        dismiss();
                    }
                });
                // Rows are appended in list order.
                phoneListLayout.addView(convertView);
            }
        }
        return dialog;
    }
}
