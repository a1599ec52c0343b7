package com.fenledor.mobile;

/**
 * 用户相关接口插件
 *
 */

public interface IUser extends IPlugin {
    /**
     * Plugin type tag for user plugins; distinct from pay (2), push (3) and share (4). Per the
     * docs below, showAccountCenter returning true only means the call was made, not that login
     * finished, and loginCustom treats null as a plain login.
     */
    public static final int PLUGIN_TYPE = 1;
    
    /**
     * 登陆，直接弹出 sdk 登陆界面.
     */
    public void login();

    /**
     * 直接弹出用户中心界面.
     * @return 返回值代表接口功能是否被调用，用户中心界面是否弹出调用并不意味用户是否完成登录，如果未登录，SDK里会自动触发登录。
     */
    public boolean showAccountCenter();
    
    /**
     * 实名注册
     * 跳转到实名认证界面
     */
    public void realNameRegister();
    
    /**
     * 获取商品列表
     * 如果游戏在外部寻求支付服务，需要向支付SDK索取一份商品列表时，可以使用此功能
     */
    public void queryProducts();
    
    
    /**
     * 查询是否为防沉迷用户
     */
    public void queryAntiAddiction();
    
    /**
     * 提交礼包码
     */
    public void postGiftCode(String message);

    /**
     * 登出
     * 用户点击了“切换账号”之后，进行登出，不弹出登陆窗口，登陆状态变为“未登陆” 
     */
    public void logout();

    /**
     * 切换账号
     * 调用该接口之后即可弹出登陆窗口。
     */
    public void switchLogin();

    /**
     * 退出时调用
     * 请在结束游戏主 Activity 之前调用。
     */
    public void exit();

    /**
     * 提交角色数据
     * @param data
     */
    public void submitExtraData(UserExtraData data);
    
    /**
     * 登陆，指定渠道登陆.
     * @param targetChannel  当参数为null 时，则走登录流程，为非null时弹出菜单窗口.
     */
    public void loginCustom(String targetChannel);
}
