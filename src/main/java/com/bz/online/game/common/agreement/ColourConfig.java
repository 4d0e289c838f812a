/*
 * Collects ARGB colour constants for the UI in one nested class, referenced as
 * ColourConfig.color.NAME. Each value is a 32-bit int whose top byte is alpha. Entries starting
 * 0xFF are fully opaque, and values such as 0x55 or 0x88 in that byte are partly transparent.
 */
package com.bz.online.game.common.agreement;

import android.graphics.Color;

public class ColourConfig {
    public static class color {
        public static final int THEME_ORANGE = 0xFFFF6905;

        public static final int LIGHT_ORANGE = 0xFFFFAF00;

        /**
         * Same RGB as THEME_ORANGE but with alpha 0x55, about a third opaque (85 of 255).
         */
        public static final int TRANSLUCENT_ORANGE = 0X55FF6905;

        public static final int TEXT_UNEDITABLE_BG_COLOR = 0XFFE8ECF3;

        public static final int BLUE = 0XFF0078D7;

        public static final int FLOAT_CENTER_HEADER_START_COLOR = 0xFFFD857E;
        public static final int FLOAT_CENTER_HEADER_END_COLOR = 0xFFFFB173;

        public static final int FLOAT_CENTER_CONSLE_START_COLOR = 0xFFFFB27E;
        public static final int FLOAT_CENTER_CONSLE_END_COLOR = 0XFFF88E48;

        public static final int GRAY = 0XFF9A9A9A;
        public static final int GRAY_888 = 0XFF888888;
        public static final int GRAY_D6 = 0xFFD6D6D6;
        public static final int GRAY_BF = 0XFFBFBFBF;

        public static final int GRAY_C7 = 0XFFC7C7C7;

        public static final int BUTTON_BLUE_NORMAL = 0xFF00A4EF;
        public static final int BUTTON_BLUE_PRESSED = 0xFF0188FB;

        public static final int BLUE_REBATE = 0xFF31AAFF;
        /**
         * GRAY_333 and BLACK_333 hold the same value, as do HINT_COLOR and BORDER_COLOR; changing
         * one constant does not change its twin.
         */
        public static final int GRAY_333 = 0xFF333333;
        public static final int GRAY_666 = 0xFF666666;

        /**
         * Alpha 0xEE leaves the white background slightly see-through (238 of 255).
         */
        public static final int POP_BG_COLOR = 0XEEFFFFFF;
        public static final int ORANGE_PRESSED = 0xFFFF4900;

        // 提示文本框显示的时候的颜色
        public static final int HINT_COLOR = 0xFFCCCCCC;
        // 白色字体的颜色
        public static final int WHITE = 0xFFFFFFFF;

        /**
         * These two are taken from android.graphics.Color so they match the platform constants;
         * TRANSPARENT has zero alpha.
         */
        public static final int TRANSPARENT = Color.TRANSPARENT;

        public static final int BLACK = Color.BLACK;

        public static final int DARK_GRAY = 0xFF767575;

        /**
         * Alpha 0x88, which is 136 of 255, gives a roughly half-transparent black.
         */
        public static final int TRANSLUSENT_BLACK = 0x88000000;

        public static final int TITLE_TEXT = 0XFF4C6791;

        public static final int BORDER_COLOR = 0xFFCCCCCC;

        // 光快登时背景色
        public static final int QUICK_LOGIN_BG_COLOR = 0XFF555555;

        // 透明白色背景
        public static final int TRANSLUCENT_WHITE = 0XE0FFFFFF;

        public static final int BLACK_333 = 0xFF333333;

        public static final int LIGHT_GRAY_F5 = 0XFFF5F5F5;
        public static final int LIGHT_GRAY = 0XFFE5E5E5;
    }
}
