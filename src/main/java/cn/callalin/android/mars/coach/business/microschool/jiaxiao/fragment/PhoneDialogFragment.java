/*
 * Shows a bottom-anchored dialog that lists phone numbers and dials the one the user taps.
 * newInstance packs the numbers and an id into the fragment arguments, onCreate unpacks them into
 * fields, and onCreateDialog then builds one row per number. Tapping a row calls the number and
 * closes the dialog, and tapping elsewhere on the root layout only closes it. The fields must be
 * filled by onCreate before onCreateDialog reads them, which matches the usual DialogFragment
 * lifecycle order.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment;

import android.app.Dialog;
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
import cn.callalin.android.core.utils.PhoneUtils;
import cn.callalin.android.mars.R;

import java.io.Serializable;
import java.util.List;

/**
 * 拨打电话弹出框样式
 */
public class PhoneDialogFragment extends DialogFragment {

    public static String phoneListKey = "phoneList";
    public static String jiaxiaoIdKey = "jiaxiaoId";

    private List<String> phoneList;
    private Long jiaxiaoId;

    /**
     * The list is cast to Serializable so it can go into the Bundle, so callers must pass a list
     * implementation that is Serializable or the cast throws ClassCastException.
     */
    public static PhoneDialogFragment newInstance(List<String> phones, long jiaxiaoId) {
        PhoneDialogFragment df = new PhoneDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(phoneListKey, (Serializable) phones);
        bundle.putLong(jiaxiaoIdKey, jiaxiaoId);
        df.setArguments(bundle);
        return df;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both fields stay null and the dialog is built with no number rows.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        phoneList = (List<String>) bundle.getSerializable(phoneListKey);
        // Bundle.getLong returns 0 when the key is absent, and the value is autoboxed into the
        // Long field.
        jiaxiaoId = bundle.getLong(jiaxiaoIdKey);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.core__dialog);
        // The layout is inflated with a null parent, so its root is sized by the LayoutParams
        // passed to setContentView below.
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_fragment_phone, null);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Pins the dialog to the bottom of the screen at its content's width.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Row clicks go to each row's own listener, so this one only fires for taps on the root
        // outside the rows.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        LinearLayout phoneListLayout = (LinearLayout) root.findViewById(R.id.phone_list);
        if (CollectionUtils.isNotEmpty(phoneList)) {
            for (int i = 0; i < phoneList.size(); i++) {
                // Declared final so the click listener below can capture this row's number.
                final String phone = phoneList.get(i);
                View phoneItemView = View.inflate(getContext(), R.layout.school_detail_phone_item, null);
                TextView phoneTv = (TextView) phoneItemView.findViewById(R.id.number);
                phoneTv.setText(phone);
                // Only the last row hides its divider, so dividers appear only between rows; with
                // three numbers, the row at i == 2 has none.
                if (i == phoneList.size() - 1) {
                    View divider = phoneItemView.findViewById(cn.callalin.android.pay.R.id.divider);
                    divider.setVisibility(View.GONE);
                }
                phoneItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtils.call(phone);
                        dismiss();
                    }
                });
                phoneListLayout.addView(phoneItemView);
            }
        }
        return dialog;
    }
}
