package com.dorvivia.ad;

import com.dorvivia.launcher.ShortcutInfo;

/**
 * An ad shown as an icon on the desktop: its offer's title, type, campaign, tracking link and source.
 */
public class AdIconInfo extends ShortcutInfo {
    public int adType;
    public int campId;
    public String trackLink;
    public String pidHead;
    public String offerSource;
}
