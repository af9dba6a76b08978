/*
 * Edits text in an EditText around its cursor and prepares it for speech. Pause marks are inserted
 * or removed just before the cursor, and toSsml turns the marked text into SSML in which each mark
 * becomes a one-second break.
 */
package cn.callalin.android.mars.coach.business.tools.voice.utils;

import android.text.Selection;
import android.widget.EditText;

import cn.callalin.android.core.utils.StringUtils;

/**
 * 语音文字 工具类
 */
public class VoiceTextUtils {
    public static final String PAUSE_MARK = "【停顿】";
    public static final String PAUSE_MARKS = "【停顿】【停顿】【停顿】【停顿】【停顿】";
    /**
     * SSML break of 1000 ms. toSsml puts it in place of each pause mark.
     */
    private static final String PAUSE_TAG = "<break time=\"1000ms\"/>";

    /**
     * Splits the text at the end of the selection, appends a mark to the first part and joins the
     * parts again. setText moves the cursor, so it is put back at the same distance from the end.
     * For example, "ab|cd" has 2 characters after the cursor and becomes "ab【停顿】cd", with the
     * cursor at 8 - 2 = 6, just after the mark.
     */
    public static void insertPause(EditText editText) {
        int selectionEnd = Selection.getSelectionEnd(editText.getText());
        String beforeFingerString = editText.getText().toString();
        int afterFingerLength = beforeFingerString.length() - selectionEnd;

        String toPart = beforeFingerString.substring(0, selectionEnd);
        String followPart = beforeFingerString.substring(selectionEnd, beforeFingerString.length());
        editText.setText(appendPause(toPart) + followPart);
        Selection.setSelection(editText.getText(), editText.getText().length() - afterFingerLength);
    }

    public static String appendPause(String text) {
        return text + PAUSE_MARK;
    }

    /**
     * Does nothing on empty text. Otherwise it deletes the pause mark or the single character just
     * before the cursor and keeps the cursor at the same distance from the end. For example,
     * "你好【停顿】|x" becomes "你好|x". With the cursor at 0, the part before it is empty and the text is
     * unchanged.
     */
    public static void removeLastPause(EditText editText) {
        int selectionEnd = Selection.getSelectionEnd(editText.getText());
        String beforeFingerString = editText.getText().toString();

        if (StringUtils.isEmpty(beforeFingerString)) {
            return;
        }

        int afterFingerLength = beforeFingerString.length() - selectionEnd;

        String toPart = beforeFingerString.substring(0, selectionEnd);
        String followPart = beforeFingerString.substring(selectionEnd, beforeFingerString.length());
        editText.setText(removeTrailingPause(toPart) + followPart);

        Selection.setSelection(editText.getText(), editText.getText().length() - afterFingerLength);
    }

    /**
     * 4 is the length of PAUSE_MARK, so a trailing mark is removed as one unit. Any other text
     * loses only its last character, and empty or null text is returned unchanged.
     */
    private static String removeTrailingPause(String cachePause) {
        if (!StringUtils.isEmpty(cachePause)
                && cachePause.endsWith(PAUSE_MARK)) {
            return cachePause.substring(0, cachePause.length() - 4);
        } else if (!StringUtils.isEmpty(cachePause)) {
            return cachePause.substring(0, cachePause.length() - 1);
        }
        return cachePause;
    }

    /**
     * Returns null for empty input. The characters &, < and > are escaped before the text is
     * wrapped in speak tags. The pause mark contains none of them, so it survives escaping and is
     * then replaced. For example, "a<b【停顿】" becomes the XML header, then <speak>a&lt;b followed by
     * the break tag and </speak>.
     */
    public static String toSsml(String mark) {
        if (StringUtils.isEmpty(mark)) {
            return null;
        }
        mark = "<?xml version=\"1.0\" encoding=\"GB2312\"?><speak>"
                + mark.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</speak>";
        return mark.replace(PAUSE_MARK, PAUSE_TAG);
    }
}
