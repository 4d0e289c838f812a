/*
 * Holds the app name, app ID and one placement ID per ad format as public, mutable static strings
 * that any code can read or reassign.
 */
package com.bz.online.game.mobad.chuanshanjia;

public class ChuanShanJiaAdSdkConfig {
    public static String AppName = "打架没怕过";
    public static String AppID = "YOUR_APP_ID";
    public static String SplashPosID = "YOUR_SPLASH_POS_ID";
    public static String BannerPosID = "";
    public static String InterstitialPosID = "YOUR_INTERSTITIAL_POS_ID";
    public static String RewardVideoPosID = "YOUR_REWARD_VIDEO_POS_ID";
}
