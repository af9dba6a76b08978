/*
 * Holds shared numeric constants, the action and extra key of a score-subtraction broadcast, and
 * the fixed script of the simulated night-light exam. getLightVoiceList returns the eight spoken
 * prompts in exam order. A VoiceTextUtils.addDeadLockItem call sits between each consecutive pair
 * of prompts, and none follows the last prompt. getAuditionText supplies one fixed sentence for
 * trying out voice settings.
 */
package cn.callalin.android.mars.coach.business.tools.voice;

import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel;
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceTextUtils;

import java.util.ArrayList;
import java.util.List;

public class VoiceConst {
    public static final int VALUE_50 = 50;
    public static final int VALUE_100 = 100;
    public static final int VALUE_0 = 0;
    public static final int VALUE_260 = 260;
    public static final int VALUE_390 = 390;
    public static final int VALUE_130 = 130;
    public static final float HALF_RATIO = 0.5f;

    /**
     * Builds a new list on every call, so a caller can change its copy without affecting later
     * calls. There are seven addDeadLockItem calls for eight prompts, and the order of the items
     * is the order in which they are spoken.
     */
    public static List<LightVoiceItemModel> getLightVoiceList(){
        List<LightVoiceItemModel> items = new ArrayList<>();
        items.add(new LightVoiceItemModel("下面将进行模拟夜间行驶场景灯光使用的考试，" +
                "请按语音指令在5秒内做出相应的灯光操作：请开启前照灯"));
        VoiceTextUtils.addDeadLockItem(items);
        items.add(new LightVoiceItemModel("夜间通过坡路、拱桥"));
        VoiceTextUtils.addDeadLockItem(items);
        items.add(new LightVoiceItemModel("夜间超越前方车辆"));
        VoiceTextUtils.addDeadLockItem(items);
        items.add(new LightVoiceItemModel("夜间在没有路灯，照明不良的条件下行驶"));
        VoiceTextUtils.addDeadLockItem(items);
        items.add(new LightVoiceItemModel("夜间与机动车会车"));
        VoiceTextUtils.addDeadLockItem(items);
        items.add(new LightVoiceItemModel("路边临时停车"));
        VoiceTextUtils.addDeadLockItem(items);
        items.add(new LightVoiceItemModel("模拟夜间考试完成，请关闭所有灯光"));
        VoiceTextUtils.addDeadLockItem(items);
        // This is the last prompt. No dead-lock item is added after it.
        items.add(new LightVoiceItemModel("请起步，继续完成考试"));
        return items;
    }

    /**
     * Sender and receiver must use these same two strings for the broadcast and its extra to be
     * matched.
     */
    public static final String ACTION_SUBTRACT_SCORE = "com.zenranix.jiakao.android.kehuo.ACTION_EXAM_SUBTRACT_SCORE";
    public static final String EXTRA_SUBTRACT_SCORE = "extra|exam_subtract_score";

    /**
     * The sentence spoken when the voice settings are tried out: the night-light exam's opening.
     */
    public static String getAuditionText() {
        return "下面将进行模拟夜间行驶场景灯光使用的考试，请开启前照灯";
    }
}
