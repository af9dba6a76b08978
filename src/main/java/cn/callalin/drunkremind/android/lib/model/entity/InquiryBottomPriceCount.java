package cn.callalin.drunkremind.android.lib.model.entity;

import java.io.Serializable;

/**
 * How many people have asked for a car's lowest price, shown under the inquiry button.
 */
public class InquiryBottomPriceCount implements Serializable {
    public int count;
}
