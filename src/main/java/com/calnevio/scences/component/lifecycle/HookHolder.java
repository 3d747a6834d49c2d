/*
 * Lazily creates and returns one shared HookImpl, without synchronization.
 */
package com.calnevio.scences.component.lifecycle;

public final class HookHolder {
    private static ApplicationHook hook;

    public static ApplicationHook getHook() {
        if (hook == null) {
            hook = new HookImpl();
        }
        return hook;
    }

}
