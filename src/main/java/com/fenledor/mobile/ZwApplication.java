/*
 * Forwards each Application lifecycle event (create, base-context attach, configuration change,
 * terminate) to the ZwSDK singleton, passing this application and the event's argument where the
 * SDK method takes them.
 */
package com.fenledor.mobile;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * application,
 * <p/>
 * 需要在profile配置文件中指定名。
 *
 */
public class ZwApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        ZwSDK.getInstance().zwOnAppcreate(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the base context is already attached when the SDK receives it.
        ZwSDK.getInstance().zwOnAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZwSDK.getInstance().zwOnAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        ZwSDK.getInstance().zwOnTerminate();
    }
}
