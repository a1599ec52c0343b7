package com.fenledor.mobile.base;

/**
 * 描述 : 插件类型常量
 */

public class Constants {
    /** 登录 */
    public static final int PLUGIN_TYPE_USER = 1;
    /** 支付 */
    public static final int PLUGIN_TYPE_PAY = 2;
    /** 推送 */
    public static final int PLUGIN_TYPE_PUSH = 3;
    /** 分享 */
    public static final int PLUGIN_TYPE_SHARE = 4;
    /** 统计 */
    public static final int PLUGIN_TYPE_ANALYTICS = 5;
    /** 下载中心 */
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;
}
