/*
 * Declares an empty public class with no fields or methods.
 */
package app.webview;

public class EmptyStub {

}
