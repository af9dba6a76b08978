/* Stand-in for the Getui (igexin) push SDK: the name of the action that starts its service. */
package com.igexin.sdk;

public final class c {
    public static final String a = "start";

    private c() {
    }
}
