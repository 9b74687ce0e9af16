package com.lanmenia.zender.shareit.common;

public class AppIds {
    /** The AdMob application id: a placeholder, like the ids in common/Constants. */
    public static final String appId = "YOUR_ADMOB_APP_ID";
}
