/*
 * Holds one string constant; the private constructor stops other classes from creating instances.
 */
package com.dorvivia.widget.search;

public final class SearchConstants {
    public static final String SEARCH_BAR_SHOW_VOICE_SEARCH = "search_bar_show_voice_search";

    private SearchConstants() {
    }
}
