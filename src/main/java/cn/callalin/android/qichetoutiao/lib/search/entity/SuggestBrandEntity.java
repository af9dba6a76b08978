package cn.callalin.android.qichetoutiao.lib.search.entity;

import java.io.Serializable;

/**
 * The brand of a type 1 suggestion: its name and the protocol that opens it.
 */
public class SuggestBrandEntity implements Serializable {
    public String brandName;
    public String navProtocol;
}
