/*
 * Callbacks mirroring four Application lifecycle stages: create, base-context attach,
 * configuration change and terminate.
 */
package com.fenledor.mobile;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application生命周期回调接口
 *
 */
public interface ZwApplicationListener {

    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();

}
