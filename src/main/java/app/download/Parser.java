/*
 * Base for converters that turn a string into a value of type T.
 */
package app.download;

public abstract class Parser<T> {

    public abstract T parse(String content);
}
