package com.fenledor.mobile;

/**
* @ClassName: IPush 
* @Description: 推送接口类
 */
public interface IPush extends IPlugin {

    /**
     * Plugin type tag for push; distinct from user (1), pay (2) and share (4). Tag methods take
     * varargs, so callers may pass zero or many tags.
     */
    public static final int PLUGIN_TYPE = 3;
    
    /**
     * 开始推送服务
     */
    public void startPush();
    
    /**
     * 停止推送服务
     */
    public void stopPush();
    
    /**
     * 添加别名
     * @param alias
     */
    public void addAlias(String alias);
    
    /**
     * 删除别名
     * @param alias
     */
    public void removeAlias(String alias);
    
    /**
     * 添加标签
     * @param tag
     */
    public void addTags(String ...tag);
    
    /**
     * 删除标签
     * @param tag
     */
    public void removeTags(String ...tag);
    
    /**
     * 安排本地通知
     * @param paramsJsonStr
     */
    public void scheduleNotification(String paramsJsonStr);
}
