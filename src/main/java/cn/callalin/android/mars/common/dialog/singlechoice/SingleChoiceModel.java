package cn.callalin.android.mars.common.dialog.singlechoice;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a single-choice dialog shows: its titles, the guide words under them and the items, one of
 * which is the current choice.
 */
public class SingleChoiceModel implements Serializable {
    public String title;
    public String subTitle;
    public String guideWords;
    public List<ItemData> itemList = new ArrayList<>();
    public ItemData currentSelectItem;

    /** One choice; two items with the same name are the same choice. */
    public static class ItemData implements Serializable, BaseModel {
        public String name;
        public boolean selected;

        public ItemData() {
        }

        public ItemData(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ItemData && (name == null ? ((ItemData) o).name == null : name.equals(((ItemData) o).name));
        }

        @Override
        public int hashCode() {
            return name == null ? 0 : name.hashCode();
        }
    }
}
