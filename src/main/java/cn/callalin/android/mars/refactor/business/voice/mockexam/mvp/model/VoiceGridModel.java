/*
 * Wraps a list of VoiceModel entries, the type that LineCacheApi.listBuiltInVoices returns, as one
 * BaseModel; the list is kept by reference and stays null until set.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.model;

import cn.callalin.android.mars.refactor.business.voice.mvp.model.VoiceModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class VoiceGridModel implements BaseModel {

    private List<VoiceModel> itemModelList;

    public List<VoiceModel> getItemModelList() {
        return itemModelList;
    }

    public void setItemModelList(List<VoiceModel> itemModelList) {
        this.itemModelList = itemModelList;
    }
}
