/*
 * Wraps a list of voice models as a single BaseModel. The list is held as given and stays null
 * until it is set.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model;

import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class VoiceGridModel implements BaseModel {
    public List<VoiceModel> itemModelList;

    public List<VoiceModel> getItemModelList() {
        return itemModelList;
    }

    public void setItemModelList(List<VoiceModel> itemModelList) {
        this.itemModelList = itemModelList;
    }
}
