/*
 * Drives one address row: bindAddress fills the title and address from a model and then starts
 * watching the address field, and the owning screen later reads the typed text, asks whether it
 * was edited, and runs validateAddress before saving. The edited flag lives in the presenter and
 * never resets, so it means "edited at least once since the first bind".
 */
package cn.callalin.android.mars.refactor.business.reservation.mvp.presenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.refactor.business.reservation.mvp.model.BookingAddressModel;
import cn.callalin.android.mars.refactor.business.reservation.mvp.view.BookingAddressItemView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class BookingAddressItemPresenter extends BasePresenter {
    /**
     * Set only by the text watcher registered in bindAddress; nothing in this class sets it back
     * to false.
     */
    private boolean addressChanged;

    public BookingAddressItemPresenter(BookingAddressItemView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {
        bindAddress((BookingAddressModel) model);
    }

    public void bindAddress(BookingAddressModel model) {
        // A null model leaves the view exactly as it was and registers no watcher.
        if (model != null) {
            ((BookingAddressItemView) view).getTitle().setText(model.getTitle());
            
            // The prefill runs before the watcher is added, so filling the field from the model
            // does not count as an edit; an empty address leaves whatever text the field already
            // holds.
            if (!StringUtils.isEmpty(model.getAddress())) {
                ((BookingAddressItemView) view).getAddress().setText(model.getAddress());
            }
            
            // Any edit of the address marks it as changed
            ((BookingAddressItemView) view).getAddress().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Fires after every change to the field, including deleting text, so even an
                    // edit that brings back the original text still counts as changed.
                    addressChanged = true;
                }
            });
        }
    }

    public void hide() {
        ((BookingAddressItemView) view).setVisibility(View.GONE);
    }

    public void show() {
        ((BookingAddressItemView) view).setVisibility(View.VISIBLE);
    }

    public boolean isAddressChanged() {
        return addressChanged;
    }

    /**
     * Returns the field text exactly as typed, with no trimming and no validation; call
     * validateAddress first when the value must be usable.
     */
    public String getAddress() {
        return ((BookingAddressItemView) view).getAddress().getText().toString();
    }

    /**
     * Reads the live field text rather than the model. Empty text shows a toast and fails first;
     * otherwise the length in Java chars must be at least 5, so a 4-character address fails and a
     * 5-character one passes, with each Chinese character counting as one.
     */
    public boolean validateAddress() {
        String address = ((BookingAddressItemView) view).getAddress().getText().toString();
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
}
