package com.fenledor.mobile;

/**
 * 插件接口
 *
 */
public interface IPlugin {
    /**
     * 判断插件是否支持某接口
     *
     * @param name
     */
    public boolean isSupportMethod(String name);
}
