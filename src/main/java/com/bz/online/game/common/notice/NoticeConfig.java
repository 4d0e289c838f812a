/*
 * Mutable static settings read by NoticeActivity: asset paths per orientation, the display time in
 * milliseconds (2000 is two seconds) and the activity opened afterwards.
 */
package com.bz.online.game.common.notice;

import com.unity3d.player.UnityPlayerActivity;

public class NoticeConfig {
    //竖屏展示及加载的图片
    public static String portraitNotice = "bz.online.game.common/notice/portrait.png";
    //横屏展示及加载的图片
    public static String landscapeNotice = "bz.online.game.common/notice/landscape.png";
    //延迟毫秒数
    public static int delayMillis = 2000;
    //下一个Activity
    public static Class<?> nextClass = UnityPlayerActivity.class;
}
