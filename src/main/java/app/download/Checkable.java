/*
 * Single-method contract for anything that reports whether it is enabled.
 */
package app.download;

public interface Checkable {

    boolean isEnabled();
}
