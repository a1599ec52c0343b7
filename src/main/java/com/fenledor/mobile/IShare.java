package com.fenledor.mobile;

/**
* @ClassName: IShare 
* @Description: 分享接口
 */
public interface IShare extends IPlugin {

    /**
     * Plugin type tag for share; distinct from user (1), pay (2) and push (3).
     */
    public static final int PLUGIN_TYPE = 4;
    
    /**
     * 分享接口
     * @param shareParams
     */
    public void share(ShareParams shareParams);
}
