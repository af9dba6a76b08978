package cn.callalin.android.mars.coach.business.tools.voice.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * 灯光语音 单项指令：标题、播报内容，和在组合中的序号与停顿秒数
 */
public class LightVoiceItemModel implements BaseModel, Serializable {

    private long code;
    private String title;
    private String orderContent;
    private boolean defaultInstruction;
    private int index;
    private int count;
    private int pattern;

    public LightVoiceItemModel() {
    }

    public LightVoiceItemModel(String orderContent) {
        this.orderContent = orderContent;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    public boolean isDefaultInstruction() {
        return defaultInstruction;
    }

    public void setDefaultInstruction(boolean defaultInstruction) {
        this.defaultInstruction = defaultInstruction;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }
}
