package com.fenledor.mobile.impl;

import android.widget.Toast;

import com.fenledor.mobile.IUser;
import com.fenledor.mobile.UserExtraData;
import com.fenledor.mobile.ZwSDK;

/**
 * 默认的用户接口的实现类
 */
public class SimpleDefaultUser implements IUser {
    //该用户模块支持所有的方法
    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void login() {
        tip("登录接口");
    }

    @Override
    public boolean showAccountCenter() {
        tip("用户中心接口");
        // Always reports that the account center was shown, whatever happens on screen.
        return true;
    }

    @Override
    public void realNameRegister() {
        tip("实名认证接口");
    }

    @Override
    public void queryProducts() {
        tip("商品查询接口");
    }

    @Override
    public void queryAntiAddiction() {
        tip("防沉迷查询接口");
    }

    @Override
    public void postGiftCode(String message) {
        tip("礼包码接口");
    }

    @Override
    public void logout() {
        tip("登出接口");
    }

    @Override
    public void switchLogin() {
        tip("切换账号接口");
    }

    @Override
    public void exit() {
        tip("退出接口");
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        tip("提交角色数据接口");
    }

    @Override
    public void loginCustom(String targetChannel) {
        tip("指定渠道登录接口");
    }

    private void tip(String name) {
        // Uses the Activity that ZwSDK currently holds, so ZwSDK.init or setContext must run
        // first. It must also be called on a thread that is able to show a Toast.
        Toast.makeText(ZwSDK.getInstance().getContext(), "调用[" + name + "]接口成功", Toast.LENGTH_LONG).show();
    }
}
