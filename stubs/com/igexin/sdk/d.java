/* Stand-in for the Getui (igexin) push SDK: its initialisation, which has nothing to set up here. */
package com.igexin.sdk;

public final class d {
    private d() {
    }

    public static void a() {
    }
}
