/*
 * Contract for a container that can remove its views and report its child count.
 */
package com.dorvivia.launcher;

interface Page {
    public void removeAllViewsOnPage();
    public int getPageChildCount();
}
