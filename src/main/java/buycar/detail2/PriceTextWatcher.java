/*
 * Keeps the intended-price field in a valid form as the user types, and rejects any value above
 * the asking price with a toast. Each correction rewrites the field, which runs afterTextChanged
 * again. Every branch therefore returns, and the nested call checks the new text.
 */
package buycar.detail2;

import android.text.Editable;
import android.text.TextWatcher;

import cn.callalin.drunkremind.android.model.CarInfo;

import cn.callalin.android.core.utils.ToastUtils;
import utils.NumberParser;

/**
 * 意向价格输入框的文本变化监听
 */
public class PriceTextWatcher implements TextWatcher {

    public final SellerDescriptionBinder binder;
    public final SellerDescriptionBinder.SellerDescriptionViewHolder holder;

    public final CarInfo carInfo;

    public int selectionStart;
    public int selectionEnd;


    public PriceTextWatcher(SellerDescriptionBinder binder, SellerDescriptionBinder.SellerDescriptionViewHolder holder, CarInfo carInfo) {
        this.binder = binder;
        this.holder = holder;
        this.carInfo = carInfo;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = holder.priceEdit.getSelectionStart();
        selectionEnd = holder.priceEdit.getSelectionEnd();
        String priceText = s.toString();
        // Only the exact text "." matches here, and the cursor is placed after "0.", at position
        // 2.
        if (priceText.equals(".")) {
            holder.priceEdit.setText("0.");
            holder.priceEdit.setSelection(2);
            return;
        }
        // The pattern must match the whole text, so "05" becomes "5", while "0" and "0.5" pass
        // unchanged.
        if (priceText.matches("[0][0-9]+")) { //开头只能输入单个0
            s.delete(0, 1);
            holder.priceEdit.setText(s);
            holder.priceEdit.setSelection(s.length());
            return;
        }
        int dotPosition = priceText.indexOf(".");
        // This is true when more than two characters follow the dot. For "1.234" the dot is at 1
        // and the length is 5; since 1 < 2, the last character is dropped, giving "1.23".
        if (dotPosition >= 0 && dotPosition < priceText.length() - 3) { //小数点后面只保留两位
            holder.priceEdit.setText(priceText.substring(0, priceText.length() - 1));
            holder.priceEdit.setSelection(holder.priceEdit.length());
            return;
        }
        double price = NumberParser.parseDouble(priceText);
        if (carInfo != null && carInfo.price != null) {
            // The input is in units of ten thousand, while carInfo.price is not. With a price of
            // 85000, typing "9" gives 90000 and is rejected, while "8.5" gives 85000 and is kept.
            if (price * 10000 > carInfo.price) {  // 如果输入的价格超过当前售价
                // This removes the character before the cursor. At the start of the field it
                // removes the selection plus the following character instead.
                if (selectionStart > 0) {
                    s.delete(selectionStart - 1, selectionEnd);
                } else {
                    s.delete(selectionStart, selectionEnd + 1);
                }
                // 删除会再次触发本监听并更新 selectionStart，此处读取的是更新后的值
                int tempSelection = selectionStart;
                holder.priceEdit.setText(s);
                holder.priceEdit.setSelection(tempSelection);
                ToastUtils.showToast("价格不得大于当前售价");
            }
        }
    }
}
