/*
 * Declares a public class with no fields, methods or explicit constructors.
 */
package cn.callalin.android.mars.core.refactor.common;

public class Empty {
}
