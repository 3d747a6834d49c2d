/*
 * Serializable holder for one scene's configuration with plain accessors. Nothing is validated or
 * derived, except that isActive turns the stored int into a boolean.
 */
package com.calnevio.scences.business.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class SceneSettings implements Serializable {
    private int sceneId;
    /**
     * A raw list with no element type. It stays null until set, and getPages returns the stored
     * list itself.
     */
    private ArrayList pages;
    private int total;
    /**
     * Stored as an int. isActive treats any non-zero value, such as 2 or -1, as active, and only 0
     * as inactive.
     */
    private int active;
    private int maxCount;
    private int offset;
    private String title;
    private int limit;

    public SceneSettings() {
    }

    public final int getSceneId() {
        return sceneId;
    }

    public final void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public final void setPages(ArrayList pages) {
        this.pages = pages;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final int getTotal() {
        return this.total;
    }

    public final boolean isActive() {
        return this.active != 0;
    }

    public final void setActive(int active) {
        this.active = active;
    }

    public final int getMaxCount() {
        return this.maxCount;
    }

    public final void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final int getLimit() {
        return limit;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final String getTitle() {
        return this.title;
    }

    public final ArrayList getPages() {
        return this.pages;
    }
}
