package text;

/**
 * Prepares user text for the community: trims it and folds runs of blank lines into one.
 */
public class TextTransformer {

    public static String transform(String text) {
        if (text == null) {
            return null;
        }
        return text.trim().replaceAll("\\n\\s*\\n+", "\n\n");
    }
}
