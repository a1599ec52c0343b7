/*
 * Phone-number registration dialog. A get-code tap first asks the server whether the number may be
 * used, and only a good reply there sends the code request and starts a countdown on the button.
 * The register tap checks the number, code and password on the device, then posts them on a worker
 * thread. Each request runs on its own thread, stores its reply in mBean or mUserBean, and sends a
 * message code to mHandler, which reads that shared field. A successful registration stores the
 * user globally, saves the credentials, turns on auto login and then opens a binding dialog or
 * closes.
 */
package com.fenledor.mobile.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenledor.mobile.ZwSDK;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.domain.CodeBean;
import com.fenledor.mobile.domain.LoginInfo;
import com.fenledor.mobile.domain.UserBean;
import com.fenledor.mobile.engine.LoginObtainData;
import com.fenledor.mobile.login.LoginConstants;
import com.fenledor.mobile.platform.ZwControlCenter;
import com.fenledor.mobile.util.CodeCountDown;
import com.fenledor.mobile.util.DialogUtil;
import com.fenledor.mobile.util.LoginUtil;
import com.fenledor.mobile.util.ResourceUtil;
import com.fenledor.mobile.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机注册界面
 */
public class ZWPhoneRegisterDialog extends ZWBaseDialogFragment implements
        View.OnClickListener {

    private EditText mPhoneNumber_et, mCode_et, mPassword_et;
    private TextView mTitleLeftButton;
    private ImageView mDetermine, mZwRegister;
    private CheckBox mCheckBox;
    private Button mGetCode;
    protected CodeCountDown mCodeCountDown;

    /**
     * Reply of the last phone check or code request. It is written on a worker thread just before
     * that thread's message is sent, and read by mHandler for that message.
     */
    private CodeBean mBean;
    private UserBean mUserBean;
    private List<LoginInfo> list;

    /**
     * Trimmed inputs, copied when a request starts. The worker threads and the success branch use
     * these copies, so later edits to the text boxes don't change what is sent or saved.
     */
    private String mPhoneNumber;
    private String mCode;
    private String mPassword;

    /**
     * Created without a Looper, so it is tied to the thread that constructs the dialog. Worker
     * threads only post message codes here, and all toasts and screen changes happen in
     * handleMessage.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs first for every message, NETWORK_FAIL included, so the loading dialog closes
            // whichever request finished.
            DialogUtil.dismissDialog();
            switch (msg.what) {
                case LoginConstants.NETWORK_FAIL:
                    Toast.makeText(mActivity, "网络连接错误,请重新连接", Toast.LENGTH_SHORT).show();
                    break;

                case LoginConstants.GET_CODE_SUCCESS://获取验证码
                    if (mBean != null) {
                        // Only a reply code equal to HTTP_CODE counts as success; the server's
                        // message is shown either way.
                        if (mBean.getCode() == LoginConstants.HTTP_CODE) {
                            Toast.makeText(mActivity, mBean.getMsg(), Toast.LENGTH_SHORT).show();
                            // Created only once: 60000 ms with 1000 ms ticks gives 60 ticks, bound
                            // to the get-code button. Later successes start the same object again.
                            if (null == mCodeCountDown) {
                                mCodeCountDown = new CodeCountDown(60000,
                                        1000, mGetCode);
                            }
                            mCodeCountDown.start();

                        } else {
                            Toast.makeText(mActivity, mBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                // Second step of the code flow: a good check reply goes straight to getCode, which
                // sends a new request and overwrites mBean.
                case LoginConstants.CHECK_PHONE_NUMBER://检查手机号码是否已被注册

                    if (mBean != null) {
                        if (mBean.getCode() == LoginConstants.HTTP_CODE) {
                            getCode();
                        } else {
                            Toast.makeText(mActivity, mBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                case LoginConstants.PHONE_REGISTER_SUCCESS://注册手机账号

                    if (mUserBean != null) {
                        if (mUserBean.getCode() == LoginConstants.HTTP_CODE) {
                            Toast.makeText(mActivity, mUserBean.getMsg(), Toast.LENGTH_SHORT).show();
                            // On success the reply becomes the global current user. The SDK gets
                            // result 4 with the message and then the uid, and the typed number and
                            // password are saved with auto login on. Then isBinding picks the next
                            // dialog.
                            ZwBaseInfo.mUserBean = mUserBean;
                            ZwSDK.getInstance().onResult(4, mUserBean.getMsg());
                            ZwSDK.getInstance().onLoginResult(mUserBean.getUid());
                            ZwControlCenter.getInstance().saveLoginInfo(mActivity, mPhoneNumber, mPassword);
                            SharedPreferencesUtil.setSharePreferences(mActivity, LoginConstants.FENLEDOR_AUTO_LOGIN, true);
                            isBinding();
                        } else {
                            Toast.makeText(mActivity, mUserBean.getMsg(), Toast.LENGTH_SHORT).show();
                            // On failure the SDK gets result 5 with the server's message, and the
                            // dialog stays open for another try.
                            ZwSDK.getInstance().onResult(5, mUserBean.getMsg());
                        }
                    }
                    break;

            }
        }

    };

    @Override
    public String getLayoutId() {
        return "zw_activity_phone_register";
    }

    @Override
    public void initView(View view) {
        mTitleLeftButton = (TextView) view.findViewById(ResourceUtil.getId(
                mActivity, "zw_title_bar_button_left"));
        mTitleLeftButton.setOnClickListener(this);

        mPhoneNumber_et = (EditText) view.findViewById(ResourceUtil.getId(
                mActivity, "et_phone_name"));

        mCode_et = (EditText) view.findViewById(ResourceUtil.getId(
                mActivity, "et_phone_code"));

        mGetCode = (Button) view.findViewById(ResourceUtil.getId(
                mActivity, "btn_getsecurity"));

        mPassword_et = (EditText) view.findViewById(ResourceUtil.getId(
                mActivity, "et_phone_password"));

        mDetermine = (ImageView) view.findViewById(ResourceUtil.getId(
                mActivity, "iv_phone_register"));

        mZwRegister = (ImageView) view.findViewById(ResourceUtil.getId(
                mActivity, "iv_zw_register"));

        mCheckBox = (CheckBox) view.findViewById(ResourceUtil.getId(
                mActivity, "cb_password"));

        // A fresh instance starts with list null, so this gives an empty list. Stored login info
        // is read only when initView runs again on an instance that already has a list.
        if (list == null) {
            list = new ArrayList<LoginInfo>();
        } else {
            list = LoginUtil.getLoginInfo(mActivity);
        }

        // Only switches the password field between plain and masked text; it is not the agreement
        // check tested in onClick.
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

        mGetCode.setOnClickListener(this);
        mDetermine.setOnClickListener(this);
        mZwRegister.setOnClickListener(this);
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Called by mHandler after a good phone check, not by a click. It shows no loading dialog
        // of its own, and its result arrives as GET_CODE_SUCCESS or NETWORK_FAIL.
        mPhoneNumber = mPhoneNumber_et.getText().toString().trim();
        new Thread(new Runnable() {
            public void run() {
                try {
                    mBean = LoginObtainData.getCode(mPhoneNumber);
                    mHandler.sendEmptyMessage(LoginConstants.GET_CODE_SUCCESS);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(LoginConstants.NETWORK_FAIL);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {

        if (v == mTitleLeftButton) {
            /**
             * 跳转到登入界面
             */
            ZWLoginDialog dialog = new ZWLoginDialog();
            dialog.show(getFragmentManager(), "LoginDialog");
            dismiss();
        }

        if (v == mGetCode) {
            /**
             * 获取验证码
             */
            checkPhone();
        }

        // Registration is blocked unless the static ZwBaseInfo.isCheckOut flag is set; no view in
        // this dialog changes it.
        if (v == mDetermine) {
            /**
             * 手机快速注册
             */
            if (ZwBaseInfo.isCheckOut) {
                phoneRegister();
            } else {
                Toast.makeText(mActivity, "请勾选用户协议", Toast.LENGTH_SHORT).show();
            }
        }

        if (v == mZwRegister) {
            /**
             * 跳转到纵玩注册界面
             */
            ZWRegisterDialog dialog = new ZWRegisterDialog();
            dialog.show(getFragmentManager(), "RegisterDialog");
            dismiss();
        }
    }

    /**
     * 检测手机号码是否已被注册
     */
    private void checkPhone() {
        mPhoneNumber = mPhoneNumber_et.getText().toString().trim();
        if (TextUtils.isEmpty(mPhoneNumber)) {
            Toast.makeText(mActivity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The loading dialog shown here is closed by mHandler on CHECK_PHONE_NUMBER or
            // NETWORK_FAIL, before any code request starts.
            DialogUtil.showDialog(mActivity, "正在获取验证码");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mBean = LoginObtainData.checkPhone(mPhoneNumber, "0");
                        mHandler.sendEmptyMessage(LoginConstants.CHECK_PHONE_NUMBER);
                    } catch (Exception e) {
                        mHandler.sendEmptyMessage(LoginConstants.NETWORK_FAIL);
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * 手机注册方法
     */
    private void phoneRegister() {
        mPhoneNumber = mPhoneNumber_et.getText().toString().trim();
        mCode = mCode_et.getText().toString().trim();
        mPassword = mPassword_et.getText().toString().trim();
        // Checks run in order, and only the first failure is shown. For example "1234567890" has
        // 10 characters and gets the too-short message. Only exactly 11 characters go on to the
        // code and password checks.
        if (TextUtils.isEmpty(mPhoneNumber)) {
            Toast.makeText(mActivity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (mPhoneNumber.length() < 11) {
            Toast.makeText(mActivity, "手机号码不能小于11位", Toast.LENGTH_SHORT).show();
        } else if (mPhoneNumber.length() > 11) {
            Toast.makeText(mActivity, "手机号码不能大于11位", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mCode)) {
            Toast.makeText(mActivity, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mPassword)) {
            Toast.makeText(mActivity, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            DialogUtil.showDialog(mActivity, "正在注册...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mUserBean = LoginObtainData.phoneRegister(mActivity, mPhoneNumber, mCode, mPassword);
                        mHandler.sendEmptyMessage(LoginConstants.PHONE_REGISTER_SUCCESS);
                    } catch (Exception e) {
                        mHandler.sendEmptyMessage(LoginConstants.NETWORK_FAIL);
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }

    /**
     * 判断用户是否已经绑定
     */
    private void isBinding() {
        // With isRealNameBind "1" and isbind "1", phone binding opens. With isRealNameBind "1",
        // isbind not "1" and isRealName "1", card binding opens. Every other case only closes this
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
