/*
 * Edits visible pause markers in an EditText and turns the text into SSML for synthesis. Inserting
 * or deleting a marker rebuilds the whole text around the cursor. The cursor is then put back at
 * the same distance from the end, so it stays next to the edited spot.
 */
package cn.callalin.android.mars.refactor.business.voice.utils;

import android.text.Selection;
import android.widget.EditText;

import cn.callalin.android.core.utils.StringUtils;

public class VoiceTextUtils {

    private static final String PAUSE_TAG = "【停顿】";
    private static final String BREAK_SSML = "<break time=\"1000ms\"/>";

    public static void insertPause(EditText editText) {
        // 记住光标位置
        int index = Selection.getSelectionEnd(editText.getText());
        String content = editText.getText().toString();
        // start is the number of characters after the cursor. For "abcd" with the cursor at 2,
        // start is 2. The new text "ab【停顿】cd" has length 8, so the cursor goes to 6, right after
        // the tag.
        int start = content.length() - index;
        String leftContent = content.substring(0, index);
        String rightContent = content.substring(index, content.length());
        editText.setText(appendPauseTag(leftContent) + rightContent);
        Selection.setSelection(editText.getText(), editText.getText().length() - start);
    }

    public static String appendPauseTag(String leftContent) {
        return leftContent + PAUSE_TAG;
    }

    public static void deletePause(EditText editText) {
        // 记住光标位置
        int index = Selection.getSelectionEnd(editText.getText());
        String content = editText.getText().toString();
        if (StringUtils.isEmpty(content)) {
            // Empty text returns here, before any substring or selection work.
            return;
        }
        int start = content.length() - index;
        String leftContent = content.substring(0, index);
        String rightContent = content.substring(index, content.length());
        editText.setText(removePauseTag(leftContent) + rightContent);
        Selection.setSelection(editText.getText(), editText.getText().length() - start);
    }

    /**
     * If the text ends with a pause tag, the whole tag is removed; otherwise one character is. An
     * empty string comes back unchanged. For example, "ab【停顿】" becomes "ab" and "abc" becomes
     * "ab".
     */
    private static String removePauseTag(String leftContent) {
        if (!StringUtils.isEmpty(leftContent) && leftContent.endsWith(PAUSE_TAG)) {
            leftContent = leftContent.substring(0, leftContent.length() - PAUSE_TAG.length());
        } else if (!StringUtils.isEmpty(leftContent)) {
            leftContent = leftContent.substring(0, leftContent.length() - 1);
        }
        return leftContent;
    }

    /**
     * Empty input returns null. & is escaped first so the entities added next are not escaped
     * twice. The tag is swapped for a break only after escaping, so the break element's own angle
     * brackets stay intact.
     */
    public static String toSsml(String content) {
        if (StringUtils.isEmpty(content)) {
            return null;
        }
        return "<?xml version=\"1.0\" encoding=\"GB2312\"?><speak>" + content.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace(PAUSE_TAG, BREAK_SSML) + "</speak>";
    }
}
