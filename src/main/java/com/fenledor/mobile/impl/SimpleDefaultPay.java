/*
 * Default IPay that reports support for every method, and whose pay only shows a long toast
 * through the SDK's context without using the given parameters.
 */
package com.fenledor.mobile.impl;

import android.widget.Toast;

import com.fenledor.mobile.IPay;
import com.fenledor.mobile.PayParams;
import com.fenledor.mobile.ZwSDK;

/**
 * 默认的支付接口的实现类
 */
public class SimpleDefaultPay implements IPay {
    //该支付模块支持所有的方法
    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    //实现单纯支付接口
    @Override
    public void pay(PayParams data) {
        Toast.makeText(ZwSDK.getInstance().getContext(), "调用[支付接口]接口成功，PayParams中的参数，除了extension，其他的请都赋值，" +
                "最后还需要经过打包工具来打出最终的渠道包", Toast.LENGTH_LONG).show();
    }
}
