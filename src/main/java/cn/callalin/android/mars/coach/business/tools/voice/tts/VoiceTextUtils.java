/*
 * Edits the pause markers in voice text and turns that text into speech markup. The insert and
 * remove helpers split the EditText content at the cursor and change only the part before it. They
 * then place the cursor the same distance from the end as before, so text after the cursor is
 * untouched. toSsml turns each PAUSE_TAG into a 1000 ms break and each PAUSE_30S_TAG into a 30000
 * ms break inside an XML speak document.
 */
package cn.callalin.android.mars.coach.business.tools.voice.tts;

import cn.callalin.android.core.utils.StringUtils;

import android.text.Selection;
import android.widget.EditText;

import cn.callalin.android.mars.coach.business.tools.voice.VoiceType;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel;

import java.util.List;

/**
 * 语音文本的辅助工具类
 */
public class VoiceTextUtils {

    public static final String PAUSE_TAG = "【停顿】";
    public static final String PAUSE_30S_TAG = "【停顿30秒】";

    public static final String PAUSE_SSML = "<break time=\"1000ms\"/>";
    public static final String PAUSE_30S_SSML = "<break time=\"30000ms\"/>";

    public static String appendPause(String text) {
        return text + PAUSE_TAG;
    }

    /**
     * Example: text "abcd" with the cursor at 2 gives tailLength 2 and the text "ab" + PAUSE_TAG +
     * "cd"; the cursor is then set to the length minus 2, right after the new tag.
     */
    public static void insertPause(EditText editText) {
        int index = Selection.getSelectionEnd(editText.getText());
        String text = editText.getText().toString();
        int tailLength = text.length() - index;
        String appendText = text.substring(0, index);
        String endText = text.substring(index);
        editText.setText(appendPause(appendText) + endText);
        Selection.setSelection(editText.getText(), editText.getText().length() - tailLength);
    }

    public static String appendPause30s(String text) {
        return text + PAUSE_30S_TAG;
    }

    public static void insertPause30s(EditText editText) {
        int index = Selection.getSelectionEnd(editText.getText());
        String text = editText.getText().toString();
        int tailLength = text.length() - index;
        String appendText = text.substring(0, index);
        String endText = text.substring(index);
        editText.setText(appendPause30s(appendText) + endText);
        Selection.setSelection(editText.getText(), editText.getText().length() - tailLength);
    }

    /**
     * Deletes a whole pause tag when the text ends with one, and otherwise only the last
     * character, like a backspace; null or empty text comes back unchanged.
     */
    public static String removePauseSuffix(String text) {
        if (StringUtils.isEmpty(text)) {
            return text;
        } else if (text.endsWith(PAUSE_TAG)) {
            return text.substring(0, text.length() - PAUSE_TAG.length());
        } else if (text.endsWith(PAUSE_30S_TAG)) {
            return text.substring(0, text.length() - PAUSE_30S_TAG.length());
        } else {
            return text.substring(0, text.length() - 1);
        }
    }

    public static void removePause(EditText editText) {
        int index = Selection.getSelectionEnd(editText.getText());
        String text = editText.getText().toString();
        if (StringUtils.isEmpty(text)) {
            return;
        }
        int tailLength = text.length() - index;
        // With the cursor at 0 the part before it is empty, so removePauseSuffix returns it as it
        // is and the text stays the same.
        String appendText = text.substring(0, index);
        String endText = text.substring(index);
        editText.setText(removePauseSuffix(appendText) + endText);
        Selection.setSelection(editText.getText(), editText.getText().length() - tailLength);
    }

    /**
     * 对标准语音文本按SSML语法进行转换
     */
    public static String toSsml(String xmlText) {
        // Empty input gives null, not an empty speak document.
        if (StringUtils.isEmpty(xmlText)) {
            return null;
        }
        // & is escaped first, or the &lt; and &gt; made next would be escaped a second time. The
        // tags are replaced after escaping, so the inserted break elements keep their angle
        // brackets. Example: "a<b" + PAUSE_TAG becomes "a&lt;b" followed by the 1000 ms break.
        return "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
                "<speak>" +
                xmlText
                        .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                        .replace(PAUSE_TAG, PAUSE_SSML)
                        .replace(PAUSE_30S_TAG, PAUSE_30S_SSML) +
                "</speak>";
    }

    /**
     * The text of a voice as it is read: without the blanks around it; empty text gives null.
     */
    public static String formatText(String text) {
        return StringUtils.isEmpty(text) ? null : text.trim();
    }

    public static void addDeadLockItem(List<LightVoiceItemModel> soundItemModels) {
        // Five PAUSE_TAG markers in a row, which toSsml would turn into five 1000 ms breaks,
        // marked with the DEAD_LOCK pattern.
        LightVoiceItemModel deadLock = new LightVoiceItemModel("【停顿】【停顿】【停顿】【停顿】【停顿】");
        deadLock.setPattern(VoiceType.DEAD_LOCK.getType());
        soundItemModels.add(deadLock);
    }
}
