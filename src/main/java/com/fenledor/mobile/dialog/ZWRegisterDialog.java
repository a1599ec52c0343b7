/*
 * Account-name registration dialog. After on-device checks on name and password, it posts them on
 * a worker thread, which stores the reply in mUserBean and sends a message code to mHandler.
 * Success makes the reply the global current user, reports to the SDK, saves the credentials with
 * auto login on, and then opens a binding dialog or closes. Failure reports to the SDK and keeps
 * the dialog open. The title's left button switches to phone registration.
 */
package com.fenledor.mobile.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenledor.mobile.ZwSDK;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.domain.LoginInfo;
import com.fenledor.mobile.domain.UserBean;
import com.fenledor.mobile.engine.LoginObtainData;
import com.fenledor.mobile.login.LoginConstants;
import com.fenledor.mobile.platform.ZwControlCenter;
import com.fenledor.mobile.util.DialogUtil;
import com.fenledor.mobile.util.LoginUtil;
import com.fenledor.mobile.util.ResourceUtil;
import com.fenledor.mobile.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏账号注册界面
 */
public class ZWRegisterDialog extends ZWBaseDialogFragment implements
        View.OnClickListener {

    private EditText mUserName_et, mPassword_et;
    private TextView mTitleLeftButton;
    private CheckBox mCheckBox;
    private ImageView mRegister;
    /**
     * Written by the worker thread before its message is posted, then read by mHandler and by
     * isBinding.
     */
    private UserBean mUserBean;
    private List<LoginInfo> list;
    /**
     * Trimmed copies taken when registration starts; these, not the current text, are what is sent
     * and later saved.
     */
    private String mUserName;
    private String mPassword;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DialogUtil.dismissDialog();
            switch (msg.what) {
                case LoginConstants.NETWORK_FAIL:
                    Toast.makeText(mActivity, "网络连接错误,请重新连接", Toast.LENGTH_SHORT).show();
                    break;

                case LoginConstants.USER_REGISTER_SUCCESS://纵玩方式注册

                    if (mUserBean != null) {
                        // Success means a reply code equal to HTTP_CODE. Then the SDK gets result
                        // 4 with the message and then the uid; any other code sends result 5.
                        if (mUserBean.getCode() == LoginConstants.HTTP_CODE) {
                            Toast.makeText(mActivity, mUserBean.getMsg(), Toast.LENGTH_SHORT).show();
                            ZwBaseInfo.mUserBean = mUserBean;
                            ZwSDK.getInstance().onResult(4, mUserBean.getMsg());
                            ZwSDK.getInstance().onLoginResult(mUserBean.getUid());
                            ZwControlCenter.getInstance().saveLoginInfo(mActivity, mUserName, mPassword);
                            SharedPreferencesUtil.setSharePreferences(mActivity, LoginConstants.FENLEDOR_AUTO_LOGIN, true);
                            isBinding();


                        } else {
                            Toast.makeText(mActivity, mUserBean.getMsg(), Toast.LENGTH_SHORT).show();
                            ZwSDK.getInstance().onResult(5, mUserBean.getMsg());
                        }
                    }
                    break;
            }
        }

    };

    @Override
    public String getLayoutId() {
        return "zw_activity_register";
    }

    @Override
    public void initView(View view) {
        mTitleLeftButton = (TextView) view.findViewById(ResourceUtil.getId(
                mActivity, "zw_title_bar_button_left"));
        mTitleLeftButton.setOnClickListener(this);

        mUserName_et = (EditText) view.findViewById(ResourceUtil.getId(
                mActivity, "et_register_name"));

        mPassword_et = (EditText) view.findViewById(ResourceUtil.getId(
                mActivity, "et_register_password"));

        mCheckBox = (CheckBox) view.findViewById(ResourceUtil.getId(
                mActivity, "cb_register_password"));

        mRegister = (ImageView) view.findViewById(ResourceUtil.getId(
                mActivity, "iv_register"));

        // Falls back to an empty list when no stored login info is returned.
        list = LoginUtil.getLoginInfo(mActivity);
        if (list == null) {
            list = new ArrayList<LoginInfo>();
        }

        mRegister.setOnClickListener(this);
        // Only toggles password masking; it does not set the agreement flag checked in onClick.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //设置CheckBox选框为true，显示密码。
                    mPassword_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //设置CheckBox选框false，隐藏密码。
                    mPassword_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The two ifs test different views, so one click runs at most one branch. Going back opens
        // the phone dialog before closing this one.
        if (v == mTitleLeftButton) {
            /**
             * 跳转到手机注册界面
             */
            ZWPhoneRegisterDialog dialog = new ZWPhoneRegisterDialog();
            dialog.show(getFragmentManager(), "RegisterDialog");
            dismiss();
        }
        // Registration needs the static ZwBaseInfo.isCheckOut flag; nothing in this dialog sets
        // it.
        if (v == mRegister) {
            /**
             * 游戏账号注册
             */
            if (ZwBaseInfo.isCheckOut) {
                userRegister();
            } else {
                Toast.makeText(mActivity, "请勾选用户协议", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 用户注册
     */
    private void userRegister() {
        mUserName = mUserName_et.getText().toString().trim();
        mPassword = mPassword_et.getText().toString().trim();
        // The empty check comes before the length checks, and lengths 6 to 20 inclusive pass. So
        // "abc12" (5 characters) gets the account message, and a 21-character password gets the
        // password message.
        if (TextUtils.isEmpty(mUserName) || TextUtils.isEmpty(mPassword)) {
            Toast.makeText(mActivity, "账号或密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (mUserName.length() < 6 || mUserName.length() > 20) {
            Toast.makeText(mActivity, "账号长度不能小于6位或者大于20位", Toast.LENGTH_SHORT).show();
        } else if (mPassword.length() < 6 || mPassword.length() > 20) {
            Toast.makeText(mActivity, "密码长度不能小于6位或者大于20位", Toast.LENGTH_SHORT).show();
        } else {
            DialogUtil.showDialog(mActivity, "正在注册...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any exception ends as NETWORK_FAIL. A server refusal still arrives as
                        // USER_REGISTER_SUCCESS and is sorted out by the reply code.
                        mUserBean = LoginObtainData.zwRegister(mActivity, mUserName, mPassword);   //网络请求注册
                        mHandler.sendEmptyMessage(LoginConstants.USER_REGISTER_SUCCESS);
                    } catch (Exception e) {
                        mHandler.sendEmptyMessage(LoginConstants.NETWORK_FAIL);
                    }
                }
            }).start();
        }


    }

    /**
     * 判断用户是否已经绑定
     */
    private void isBinding() {
        // With isRealNameBind and isbind both "1", phone binding opens. With isRealNameBind "1",
        // isbind not "1" and isRealName "1", card binding opens. Anything else only closes this
        // dialog.
        if (mUserBean.getIsRealNameBind().equals("1")) {
            if (mUserBean.getIsbind().equals("1")) {
                ZWBindPhoneDialog dialog = new ZWBindPhoneDialog();
                dialog.show(getFragmentManager(), "BindCardDialog");
                dismiss();

            } else {
                if (mUserBean.getIsRealName().equals("1")) {
                    ZWBindCardDialog dialog = new ZWBindCardDialog();
                    dialog.show(getFragmentManager(), "BindCardDialog");
                    dismiss();
                } else {
                    dismiss();
                }
            }
        } else {
            dismiss();
        }
    }
}
