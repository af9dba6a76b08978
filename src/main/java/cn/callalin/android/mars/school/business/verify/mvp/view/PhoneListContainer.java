/*
 * Vertical list of editable phone-number rows with a trailing add button, capped at five visible
 * rows through the button. Rows are inflated per number, and each row's edit text is tracked in a
 * list whose order matches the child order above the button. Reading numbers validates every
 * filled row first, and the enabled flag gates both editing and row deletion.
 */
package cn.callalin.android.mars.school.business.verify.mvp.view;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.ViewInflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;

import java.util.ArrayList;
import java.util.List;

public class PhoneListContainer extends LinearLayout {

    /**
     * Once this many rows exist the add button is hidden. Rows added through setPhoneList beyond
     * it are still created.
     */
    public static final int MAX_PHONE_COUNT = 5;
    public TextView addButton;
    /**
     * Holds one entry per row, in the same order as the row views, so a row's index equals its
     * child index.
     */
    public List<MarsFormEditText> editTexts = new ArrayList<>();
    public boolean enabled = true;

    public PhoneListContainer(Context context) {
        super(context);
        init();
    }

    public PhoneListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneListContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The button is added first and stays the last child, because each new row is inserted at
     * index editTexts.size().
     */
    private void init() {
        addButton = (TextView) ViewInflater.inflate(getContext(), R.layout.view_verify_add_phone_button);
        addButton.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(44)));
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addPhoneView(null);
            }
        });
        addView(addButton);
    }

    /**
     * Two passes: first, any non-empty row that fails validation makes the method return the
     * still-empty list. Only if all filled rows pass are their texts collected. Blank rows are
     * skipped in both passes, so three rows "a-valid", "", "b-valid" yield two entries.
     */
    public List<String> getPhoneList() {
        final List<String> resultList = new ArrayList<>();
        for (MarsFormEditText editText : editTexts) {
            if (StringUtils.isEmpty(editText.getEditableText().toString())) {
                continue;
            }
            if (!editText.testValidity()) {
                return resultList;
            }
        }
        for (MarsFormEditText editText : editTexts) {
            if (StringUtils.isEmpty(editText.getEditableText().toString())) {
                continue;
            }
            resultList.add(editText.getText().toString());
        }
        return resultList;
    }

    /**
     * Passing null creates a blank row, which is what the add button does.
     */
    public void addPhoneView(String phoneNumber) {
        final View phoneView = ViewInflater.inflateFromParent(this, R.layout.view_verify_phone);
        phoneView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(44)));
        final MarsFormEditText phoneEditText = (MarsFormEditText) phoneView.findViewById(R.id.et_phone);
        phoneEditText.setText(phoneNumber);
        phoneView.findViewById(R.id.iv_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting is ignored while the container is disabled, keeping the row count fixed
                // during read-only display.
                if (!PhoneListContainer.this.enabled) {
                    return;
                }
                editTexts.remove(phoneEditText);
                PhoneListContainer.this.removeView(phoneView);
                // Deleting drops the count below the cap, so the add button is shown again.
                if (editTexts.size() < MAX_PHONE_COUNT) {
                    addButton.setVisibility(VISIBLE);
                }
            }
        });
        // Inserting at the current row count places the new row just above the add button.
        addView(phoneView, editTexts.size());
        editTexts.add(phoneEditText);
        if (editTexts.size() >= MAX_PHONE_COUNT) {
            addButton.setVisibility(GONE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled && editTexts.size() < MAX_PHONE_COUNT) {
            addButton.setVisibility(View.VISIBLE);
        }
        else {
            addButton.setVisibility(View.GONE);
        }
        for (EditText editText : editTexts) {
            if (enabled) {
                editText.setEnabled(true);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.setCursorVisible(true);
            }
            else {
                editText.setEnabled(false);
                editText.setFocusable(false);
                editText.setCursorVisible(false);
            }
        }
    }

    /**
     * Appends to any existing rows rather than replacing them.
     */
    public void setPhoneList(List<String> phoneList) {
        for (String phoneNumber : phoneList) {
            addPhoneView(phoneNumber);
        }
    }
}
