package com.dorvivia.launcher;

import java.util.ArrayList;

/**
 * The installed apps' launcher activities, as the model last loaded them.
 */
public class AllAppsList {
    public final ArrayList<AppInfo> data = new ArrayList<>();
}
