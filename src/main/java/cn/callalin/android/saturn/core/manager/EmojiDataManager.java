package cn.callalin.android.saturn.core.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji that the community's editors offer: the Unicode smileys from U+1F600 on.
 */
public class EmojiDataManager {
    public static final int EMOJI_COUNT = 80;
    private static final EmojiDataManager INSTANCE = new EmojiDataManager();
    public final List<String> emojis = new ArrayList<>();

    public static EmojiDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Fills the list once; the context is not needed for the built-in set and may be null.
     */
    public synchronized void initEmoj(Context context) {
        if (!emojis.isEmpty()) {
            return;
        }
        for (int i = 0; i < EMOJI_COUNT; i++) {
            emojis.add(new String(Character.toChars(0x1F600 + i)));
        }
    }
}
