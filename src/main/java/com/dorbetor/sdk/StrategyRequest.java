/*
 * Describes one strategy fetch: a name and a callback, plus optional ids, mode, enabled flag and
 * extra set through chainable setters. joinIds and getMode feed the request header. buildKey turns
 * all of these fields into the cache key that StrategyFetcher uses for both memory and prefs
 * caching.
 */
package com.dorbetor.sdk;

import com.dorbetor.core.util.CommonUtils;

public final class StrategyRequest {

    private StrategyCallback callback;
    private int[] ids;
    private boolean enabled;
    private int mode;
    private String extra;
    private String strategyName;
    /**
     * While this is true, doWork skips the cache lookup and goes straight to the network.
     * clearPending resets it.
     */
    private boolean pending;

    public StrategyRequest(String strategyName, StrategyCallback callback) {
        this.callback = callback;
        this.strategyName = strategyName;
    }

    public final int getMode() {
        return mode;
    }

    public final StrategyRequest setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public final StrategyRequest setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public final StrategyRequest setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public final StrategyRequest setIds(int... ids) {
        this.ids = ids;
        return this;
    }

    public final StrategyCallback getCallback() {
        return callback;
    }

    public final String getStrategyName() {
        return strategyName;
    }

    /**
     * Each id is given a leading comma, and the first comma is removed afterwards. For example,
     * ids {3,7} give "3,7", while null or empty ids give "".
     */
    public final String joinIds() {
        StringBuilder ids_sb = new StringBuilder();
        if (ids != null && ids.length > 0) {
            for (int id : ids) {
                ids_sb.append(',').append(id);
            }
            ids_sb.deleteCharAt(0);
        }
        return ids_sb.toString();
    }

    /**
     * Any change to the name, ids, mode, enabled flag or extra yields a different key. For
     * example, name "a", ids {1}, mode 0, disabled and extra "x" hash the string
     * "strategy_a_1_0_false_x"; an unset extra appears as "null".
     */
    public final String buildKey() {
        StringBuilder builder = new StringBuilder();
        builder.append("strategy_").append(strategyName).append("_").append(joinIds()).
                append("_").append(mode).append("_").append(enabled).append("_").append(extra);
        return CommonUtils.hash(builder.toString());
    }

    public final boolean isPending() {
        return pending;
    }

    public final StrategyRequest clearPending() {
        pending = false;
        return this;
    }
}
