package com.fenledor.mobile;

/**
 * 支付插件协议
 *
 */
public interface IPay extends IPlugin {
    /**
     * Plugin type tag for payment; must stay distinct from the user (1), push (3) and share (4)
     * types.
     */
    public static final int PLUGIN_TYPE = 2;

    /**
     * 付款
     *
     * @param payParams
     *            付款所需参数
     */
    public void pay(PayParams payParams);
}
