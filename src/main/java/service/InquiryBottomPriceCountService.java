package service;

import cn.callalin.drunkremind.android.lib.model.entity.InquiryBottomPriceCount;
import rx.Single;

/**
 * Asks the car server how many people have asked for the lowest price.
 */
public interface InquiryBottomPriceCountService {

    Single<InquiryBottomPriceCount> getBottomPriceCount();
}
