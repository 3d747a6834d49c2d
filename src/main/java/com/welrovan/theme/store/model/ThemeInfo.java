package com.welrovan.theme.store.model;

import java.util.ArrayList;
import java.util.List;

/** One entry of the theme store's lists: a built-in, installed, downloaded or DIY theme. */
public class ThemeInfo {
    public String packageName;
    public String name;
    public String fileDir;
    public String previewUrl;
    public String category;
    public String zipUrl;
    public boolean isCurrent;
    public boolean isDownloaded;
    public int position;
    public int themeId;
    public int likeCount;
    public long lastModified;
    public List previewUrls = new ArrayList();
    public List categoryNames = new ArrayList();
}
