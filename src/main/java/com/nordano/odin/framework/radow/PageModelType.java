/*
 * Two int constants for the request kinds: page open 0, event 1.
 */
package com.nordano.odin.framework.radow;

public class PageModelType {
    public static int PM_OPENPAGE = 0;

    public static int PM_EVENT = 1;

    private PageModelType() {
    }
}
