/*
 * Binds one address entry by putting the model's title and address into the item view, then
 * watching the address field so that edited turns true once the user types. Callers read the live
 * field text through getAddress, check it with validateAddress, and can hide or show the whole
 * item.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import app.presenter.BasePresenter2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingAddressModel;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.BookingAddressItemView;

public class BookingAddressItemPresenter extends BasePresenter2<BookingAddressItemView, BookingAddressModel> {
    /**
     * Turns true on the first text change after bind and is never reset here.
     */
    private boolean edited;

    public BookingAddressItemPresenter(BookingAddressItemView view) {
        super(view);
    }

    public boolean isEdited() {
        return edited;
    }

    /**
     * Reads the current text in the field, not the bound model, so it includes unsaved typing.
     */
    public String getAddress() {
        return view.getAddress().getText().toString();
    }

    /**
     * Shows a toast and returns false on empty text, then on text shorter than 5 characters; for
     * example "abcd" fails and "abcde" passes.
     */
    public boolean validateAddress() {
        String address = view.getAddress().getText().toString();
        if (StringUtils.isEmpty(address)) {
            ToastUtils.showToast("地址不能为空");
            return false;
        }
        if (address.length() < 5) {
            ToastUtils.showToast("详细地址不能少于 5 个字");
            return false;
        }
        return true;
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(final BookingAddressModel model) {
        // A null model leaves the view as it was and attaches no watcher, so edited stays false.
        if (model == null) {
            return;
        }
        view.getTitle().setText(model.getTitle());
        // An empty model address leaves whatever text the field already holds.
        if (!StringUtils.isEmpty(model.getAddress())) {
            view.getAddress().setText(model.getAddress());
        }
        // Attached after setText, so the pre-filled address does not count as an edit.
        view.getAddress().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                edited = true;
            }
        });
    }
}
