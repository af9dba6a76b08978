package view;

import app.listener.BaseListener;
import cn.callalin.drunkremind.android.lib.model.entity.InquiryBottomPriceCount;

/**
 * Hears how loading the count of lowest-price inquiries went.
 */
public interface InquiryBottomPriceCountView extends BaseListener {

    void onPriceCountLoaded(InquiryBottomPriceCount data);

    void onPriceCountError(int errCode, String msg);

    void onPriceCountNetError(String msg);
}
