/*
 * Fixed ARGB colours for the ad views, plus a parser that falls back to the orange default.
 */
package com.veltatra.client.ads.theme;

import android.graphics.Color;

/**
 * 广告界面的配色
 */
public class ThemeColors {
    /** 颜色字符串为空或无法解析时使用的颜色 */
    private static final int DEFAULT_COLOR = 0xFFFF9800;

    /** 提示窗口背景（深灰）与文字（白） */
    public static final int promptBackground = 0xE6303030;
    public static final int promptText = Color.WHITE;
    /** 按钮背景（橙）与文字（近黑） */
    public static final int buttonBackground = DEFAULT_COLOR;
    public static final int buttonText = 0xFF212121;
    /** 关闭视频提示中关闭按钮的背景（灰）与文字（白），与继续观看按钮区分 */
    public static final int closeButtonBackground = 0xFF616161;
    public static final int closeButtonText = Color.WHITE;

    /**
     * 解析颜色，如"#FF9800"；为空或格式错误时返回 {@link #DEFAULT_COLOR}
     */
    public static final int parseColor(String color) {
        // Null or empty input never reaches Color.parseColor; "#FF9800" parses, while "#12" throws
        // and gets the default.
        if (color == null || color.length() == 0) {
            return DEFAULT_COLOR;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return DEFAULT_COLOR;
        }
    }
}
