/*
 * Quick-login dialog that shows the global user's name and password and saves them as the stored
 * login with auto login on. Once it is laid out, it passes the global context to
 * ScreenshotUtils.copyToCustomPictureLib. Its two buttons lead to phone binding or just close it.
 */
package com.fenledor.mobile.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.login.LoginConstants;
import com.fenledor.mobile.platform.ZwControlCenter;
import com.fenledor.mobile.util.ResourceUtil;
import com.fenledor.mobile.util.ScreenshotUtils;
import com.fenledor.mobile.util.SharedPreferencesUtil;

import java.io.IOException;

/**
 * 快速登入界面
 */
public class ZWQuickLoginDialog  extends ZWBaseDialogFragment implements View.OnClickListener{

    private TextView mUserName,mPassword;
    private ImageView mBindPhone,mEnterGame;

    @Override
    public String getLayoutId() {
        return "zw_activity_quick";
    }

    @Override
    public void initView(View view) {
        mUserName = (TextView) view.findViewById(ResourceUtil.getId(
                mActivity, "tv_quick_name"));

        mPassword = (TextView) view.findViewById(ResourceUtil.getId(
                mActivity, "tv_quick_password"));

        mBindPhone = (ImageView) view.findViewById(ResourceUtil.getId(
                mActivity, "iv_quick_bindphone"));

        mEnterGame = (ImageView) view.findViewById(ResourceUtil.getId(
                mActivity, "iv_quick_enter"));

        // With no global user, nothing is filled, saved or captured and no click listeners are
        // set, so both buttons do nothing.
        if(ZwBaseInfo.mUserBean != null){
            Log.e("TAG","name:"+ZwBaseInfo.mUserBean.getUsername());
            mUserName.setText(ZwBaseInfo.mUserBean.getUsername());
            mPassword.setText(ZwBaseInfo.mUserBean.getPassword());

            //监听布局变化
            ViewTreeObserver vto = mUserName.getViewTreeObserver();
            // The capture waits for the first global layout, so the texts set above are already
            // laid out. The listener then removes itself, so it runs only once.
            // ZwBaseInfo.gContext must be an Activity or the cast throws.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    try {
                        ScreenshotUtils.copyToCustomPictureLib((Activity) ZwBaseInfo.gContext);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mUserName.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });

            // Turns auto login on and saves the global user's credentials each time this view is
            // built.
            SharedPreferencesUtil.setSharePreferences(mActivity, LoginConstants.FENLEDOR_AUTO_LOGIN, true);  ///重置为true
            ZwControlCenter.getInstance().saveLoginInfo(mActivity, ZwBaseInfo.mUserBean.getUsername(), ZwBaseInfo.mUserBean.getPassword());

            mBindPhone.setOnClickListener(this);
            mEnterGame.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        // Both choices close this dialog; only the binding choice opens another dialog first.
        if(v == mBindPhone){
            /**
             * 跳转到绑定手机号界面
             */
            ZWBindPhoneDialog dialog = new ZWBindPhoneDialog();
            dialog.show(getFragmentManager(), "BindPhoneDialog");
            dismiss();

        }else if(v == mEnterGame){
            /**
             * 直接进入游戏
             */
            dismiss();
        }
    }
}
