/*
 * Shared app-wide values: the fixed port number 1995, a mutable test-mode flag, and ad placement
 * and game identifier strings.
 */
package com.lanmenia.zender.shareit.common;

public class Constants {

    public static final int PORT = 1995;
    public static boolean testMode = false;
    public static final String interstitialAdPlacement = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static final String GAMES_ID = "YOUR_GAME_ID";
    public static final String bannerAdPlacement1 = "YOUR_BANNER_PLACEMENT_ID";
}
