/*
 * Parses the server's response object once, at construction, into a request id, an optional Offer
 * and a ReportInfo, and keeps the caller's app key and placement alongside. Offer builds its
 * Campaign, Video and Creative eagerly. Video, Creative and ReportInfo instead hold their JSON
 * object and read a field on each getter call. Every read goes through org.json's opt methods, so
 * an absent key yields an empty string, 0 or false rather than an exception, and strings turns the
 * optional URL arrays of Video and Creative into Java arrays.
 */
package com.telvaria.sdk.core.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One loaded video ad, read from the "response" object of the ad server's answer. Its callers know it under two
 * shapes that are one ad here: the offer (getOffer: campaign and video file) is the ad (getAd: creative, click
 * type and video settings), and the video file and its playback settings are one Video.
 */
public final class AdData {
    private final String appKey;
    private final String placementId;
    private final String requestId;
    private final Offer offer;
    private final ReportInfo reportInfo;

    /** Without an "offer" object getOffer is null (no fill). */
    public AdData(String appKey, String placementId, JSONObject response) {
        this.appKey = appKey;
        this.placementId = placementId;
        // An absent request_id yields an empty string, and AdController.sendEvent still appends it
        // as request_id.
        requestId = response.optString("request_id");
        JSONObject offerJson = response.optJSONObject("offer");
        offer = offerJson == null ? null : new Offer(offerJson);
        reportInfo = new ReportInfo(response.optJSONObject("report"));
    }

    public String getAppKey() {
        return appKey;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getRequestId() {
        return requestId;
    }

    public Offer getOffer() {
        return offer;
    }

    public Offer getAd() {
        return offer;
    }

    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    /**
     * A null array gives null, not an empty array; otherwise each element becomes its string form,
     * e.g. ["a",3] gives {"a","3"}.
     */
    static String[] strings(JSONArray array) {
        if (array == null) {
            return null;
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optString(i);
        }
        return values;
    }

    public static final class Offer {
        private final Campaign campaign;
        private final Video video;
        private final Creative creative;
        /**
         * EndPageView opens the store page only for click type 5 with a non-empty package name;
         * any other value, including 0 when absent, opens the click URL.
         */
        private final int clickType;

        Offer(JSONObject json) {
            // Only the campaign id is kept; an absent id gives an empty string.
            campaign = new Campaign(json.optString("campaign_id"));
            video = new Video(json.optJSONObject("video"));
            creative = new Creative(json.optJSONObject("creative"));
            clickType = json.optInt("click_type");
        }

        public Campaign getCampaign() {
            return campaign;
        }

        public Video getVideo() {
            return video;
        }

        public Video getVideoConfig() {
            return video;
        }

        public Creative getCreative() {
            return creative;
        }

        public int getClickType() {
            return clickType;
        }
    }

    public static final class Campaign {
        private final String id;

        Campaign(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /** The video file (cached under fileName) and how to play it. Orientations: 1 is landscape. */
    public static final class Video {
        public String fileName;
        public int endOrientation;
        private final JSONObject json;

        Video(JSONObject json) {
            this.json = json;
            // The cache name is the URL's String hashCode in hex plus .mp4, so one URL always maps
            // to one file that VideoCacheTask.getFile can find again; a negative hash prints
            // unsigned, e.g. -1 gives ffffffff.mp4.
            fileName = Integer.toHexString(getUrl().hashCode()) + ".mp4";
            // end_orientation is read once into a public field, while the other settings are read
            // from the JSON on each call.
            endOrientation = json.optInt("end_orientation");
        }

        public String getUrl() {
            return json.optString("url");
        }

        public int getCacheType() {
            return json.optInt("cache_type");
        }

        public int getOrientation() {
            return json.optInt("orientation");
        }

        public int getVideoWidth() {
            return json.optInt("width");
        }

        public int getVideoHeight() {
            return json.optInt("height");
        }

        public int getSkipSeconds() {
            return json.optInt("skip_seconds");
        }

        public int getMuteMode() {
            return json.optInt("mute_mode");
        }

        /** 1 a web page at getEndPageUrl, 2 getEndPageHtml, 4 the native end page, other none. */
        public int getEndPageType() {
            return json.optInt("end_page_type");
        }

        public String getEndPageUrl() {
            return json.optString("end_page_url");
        }

        public String getEndPageHtml() {
            return json.optString("end_page_html");
        }

        /**
         * Null when the array is absent, so callers must check before looping.
         */
        public String[] getEndTrackingUrls() {
            return strings(json.optJSONArray("end_tracking_urls"));
        }

        public int getRewardPercent() {
            return json.optInt("reward_percent");
        }

        public boolean isRewardEnabled() {
            // optBoolean also accepts the strings "true" and "false"; an absent key gives false,
            // so the reward stays off.
            return json.optBoolean("reward_enabled");
        }

        /** 1 hands the reward to the listeners, other types only call the reward URL. */
        public int getRewardType() {
            return json.optInt("reward_type");
        }

        public String getRewardUrl() {
            return json.optString("reward_url");
        }

        public String getRewardName() {
            return json.optString("reward_name");
        }

        public String getRewardAmount() {
            return json.optString("reward_amount");
        }

        public String getRewardExtra() {
            return json.optString("reward_extra");
        }
    }

    public static final class Creative {
        private final JSONObject json;

        Creative(JSONObject json) {
            this.json = json;
        }

        public String getId() {
            return json.optString("id");
        }

        public String getPackageName() {
            // Empty when absent, which sends EndPageView down the click-URL branch even for click
            // type 5.
            return json.optString("package_name");
        }

        public String getTitle() {
            return json.optString("title");
        }

        public String getDescription() {
            return json.optString("description");
        }

        public String getCallToAction() {
            return json.optString("call_to_action");
        }

        public String getClickUrl() {
            return json.optString("click_url");
        }

        public String getClickReportUrl() {
            return json.optString("click_report_url");
        }

        /**
         * Null when absent, like getEndTrackingUrls.
         */
        public String[] getClickTrackingUrls() {
            return strings(json.optJSONArray("click_tracking_urls"));
        }
    }

    public static final class ReportInfo {
        private final JSONObject json;

        ReportInfo(JSONObject json) {
            // A null report becomes an empty object, so getEndUrl and getEventUrl return empty
            // strings instead of throwing.
            this.json = json == null ? new JSONObject() : json;
        }

        public String getEndUrl() {
            return json.optString("end_url");
        }

        public String getEventUrl() {
            return json.optString("event_url");
        }
    }
}
