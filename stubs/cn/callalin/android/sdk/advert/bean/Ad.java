// Stand-in for the maker's ad SDK (its ad service is not rebuilt): every request answers "no ad".
package cn.callalin.android.sdk.advert.bean;

import java.util.ArrayList;
import java.util.List;

public class Ad {
    private List<AdItem> list = new ArrayList<>();

    public List<AdItem> getList() {
        return list;
    }
}
