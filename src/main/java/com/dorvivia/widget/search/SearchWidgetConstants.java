/*
 * Holds one string constant; the private constructor stops other classes from creating instances.
 */
package com.dorvivia.widget.search;

public final class SearchWidgetConstants {
    public static final String IS_FOR_UPDATE_APPICON = "is_for_update_appicon";

    private SearchWidgetConstants() {
    }
}
