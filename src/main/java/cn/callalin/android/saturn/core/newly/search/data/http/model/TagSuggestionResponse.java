package cn.callalin.android.saturn.core.newly.search.data.http.model;

import java.util.List;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

/**
 * The community API's tags suggested for a topic's text: data {itemList: [tag, ...]}.
 */
public class TagSuggestionResponse extends BaseErrorModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<TagDetailJsonData> itemList;

        public List<TagDetailJsonData> getItemList() {
            return itemList;
        }

        public void setItemList(List<TagDetailJsonData> itemList) {
            this.itemList = itemList;
        }
    }
}
