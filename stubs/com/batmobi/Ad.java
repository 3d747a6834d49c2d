// Stand-in for the Batmobi ad SDK (not the real SDK): one native ad offer. Its fields are made from the
// request (placement id and index); its icon and creatives are images on the stand-in server (setting
// server_base_url).
package com.batmobi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ad implements Parcelable {
    public static final String AD_CREATIVE_SIZE_1200x627 = "1200x627";
    public static final String AD_CREATIVE_SIZE_320X200 = "320x200";

    private final String placementId;
    private final int index;
    private final String imageBase;

    Ad(String placementId, int index, String imageBase) {
        this.placementId = placementId;
        this.index = index;
        this.imageBase = imageBase;
    }

    public String getCampId() { return placementId + "-" + index; }
    public String getName() { return "Ad " + getCampId(); }
    public String getDescription() { return "Offer " + index + " for placement " + placementId; }
    public String getIcon() { return imageBase + "/icon.png"; }
    public String getAdCallToAction() { return "Install"; }
    public String getRecommendMessage() { return getDescription(); }
    /**
     * These getters, and getSize, getInstalls and getAppType below, return fixed values in this
     * stub whatever the placement or index, while the Batmobi SDK fills them from each offer the
     * server sends.
     */
    public double getRate() { return 4.0; }
    public float getStoreRating() { return 4.0f; }
    public String getSize() { return "0"; }
    public String getInstalls() { return "0"; }
    public int getAppType() { return 0; }

    public Map<String, List<String>> getCreatives() {
        Map<String, List<String>> map = new HashMap<String, List<String>>();
        for (String size : BatAdConfig.creatives) {
            map.put(size, getCreatives(size));
        }
        return map;
    }

    public List<String> getCreatives(String size) {
        return Collections.singletonList(imageBase + "/" + size + ".png");
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(placementId);
        dest.writeInt(index);
        dest.writeString(imageBase);
    }

    public static final Creator<Ad> CREATOR = new Creator<Ad>() {
        public Ad createFromParcel(Parcel in) { return new Ad(in.readString(), in.readInt(), in.readString()); }
        public Ad[] newArray(int size) { return new Ad[size]; }
    };
}
