package cn.callalin.android.qichetoutiao.lib.search.entity;

import java.io.Serializable;

/**
 * One word the search suggests for what was typed; type 1 is a car brand, 2 a plain word, and
 * navProtocol the address that the word opens when it has one.
 */
public class SuggestWordsEntity implements Serializable {
    public String word;
    public String navProtocol;
    public int type;
    public Long wordId;
    public SuggestBrandEntity brandEntity;
}
