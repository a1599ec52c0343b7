/*
 * Binds a phone number to the logged-in user in three network steps. Each step runs on a new
 * thread, stores its reply in the shared mBean and posts a message to mHandler. Requesting a code
 * first checks the number with checkPhone. Only a success there makes the handler call getCode,
 * whose success starts a 60-second countdown on the code button. Binding sends the username,
 * number and code, then opens the ID card dialog when IsRealNameBind is "1" and closes otherwise.
 */
package com.fenledor.mobile.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.domain.CodeBean;
import com.fenledor.mobile.engine.LoginObtainData;
import com.fenledor.mobile.login.LoginConstants;
import com.fenledor.mobile.util.CodeCountDown;
import com.fenledor.mobile.util.ResourceUtil;

/**
 * 绑定手机页面.
 */
public class ZWBindPhoneDialog extends ZWBaseDialogFragment implements
		View.OnClickListener {

	private EditText mPhoneNumber_et; // 手机号
	private EditText mCode_et; // 验证码

	private Button mGetCode; // 获取验证码
	private ImageView mBindPhone; // 绑定
	private TextView mTitleRightButton;

	/**
	 * Shared by all three request threads. The handler reads whatever the most recent thread
	 * stored before it posted.
	 */
	private CodeBean mBean; // 网络请求返回的数据
	/**
	 * Created on the first successful code request and reused by later ones. It counts 60000 ms in
	 * 1000 ms ticks on mGetCode.
	 */
	protected CodeCountDown mCodeCountDown; // 验证码计时

	private String mPhoneNumber; // 手机号码：字符串
	private String mCode; //验证码：字符串

	@Override
	public String getLayoutId() {
		return "zw_activity_binding_phone";
	}

	@Override
	public void initView(View view) {
        mTitleRightButton = (TextView) view.findViewById(ResourceUtil.getId(mActivity,
						"zw_title_bar_button_right"));
        mTitleRightButton.setOnClickListener(this);
        mPhoneNumber_et = (EditText) view.findViewById(ResourceUtil.getId(mActivity, "et_bindphone_name"));
        mCode_et = (EditText) view.findViewById(ResourceUtil.getId(mActivity, "et_bindphone_password"));

        mGetCode = (Button) view.findViewById(ResourceUtil.getId(mActivity, "btn_bindphone_getsecurity"));
        mBindPhone = (ImageView) view.findViewById(ResourceUtil.getId(mActivity, "iv_bindphone"));

        mGetCode.setOnClickListener(this);
        mBindPhone.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
        if (view == mTitleRightButton) {
            // Skipping opens the card dialog only when IsRealName is "1". Any other value simply
            // closes.
            if(ZwBaseInfo.mUserBean.getIsRealName().equals("1")){
                // 判断是否实名认证
                ZWBindCardDialog cardDialog = new ZWBindCardDialog();
                cardDialog.show(getFragmentManager(), "BindCardDialog");
                dismiss();
            }else{
                dismiss();
            }
        }

        // 获取验证码
        if (view == mGetCode) {
            mPhoneNumber = mPhoneNumber_et.getText().toString().trim();
            if (TextUtils.isEmpty(mPhoneNumber)) {
                Toast.makeText(mActivity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							// This step only checks the number. The code itself is requested
							// later, from the handler, and only if this reply carries HTTP_CODE.
							mBean = LoginObtainData.checkPhone(mPhoneNumber,
									"0");
							mHandler.sendEmptyMessage(LoginConstants.CHECK_PHONE_NUMBER);
						} catch (Exception e) {
							mHandler.sendEmptyMessage(LoginConstants.NETWORK_FAIL);
						}
					}
				}).start();
            }
        }

        // 绑定手机
        if (view == mBindPhone) {
            mPhoneNumber = mPhoneNumber_et.getText().toString().trim();
            mCode = mCode_et.getText().toString().trim();
            // Both fields must be non-empty after trimming before the bind request is sent.
            if (TextUtils.isEmpty(mPhoneNumber) || TextUtils.isEmpty(mCode)) {
                Toast.makeText(mActivity, "手机号码或验证码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							mBean = LoginObtainData.bindPhone(ZwBaseInfo.mUserBean.getUsername(),
									mPhoneNumber, mCode);
							mHandler.sendEmptyMessage(LoginConstants.BIND_PHONE_SUCCESS);
						} catch (Exception e) {
							mHandler.sendEmptyMessage(LoginConstants.NETWORK_FAIL);
						}
					}
				}).start();
            }
        }
	}

	/**
	 * 请求验证码
	 */
	private void getCode() {
		// Called only from the CHECK_PHONE_NUMBER branch. It uses mPhoneNumber as read at the
		// click that began the check.
		new Thread(new Runnable() {

			@Override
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
	/**
	 * 网络请求的handler
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case LoginConstants.GET_CODE_SUCCESS:
					// A null reply is ignored silently in every branch of this handler.
					if (mBean != null) {
						if (mBean.getCode() == LoginConstants.HTTP_CODE) {
							Toast.makeText(mActivity, mBean.getMsg(),
									Toast.LENGTH_SHORT).show();
							if (mCodeCountDown == null) {
								mCodeCountDown = new CodeCountDown(60000, 1000,
										mGetCode);
							}
							// Example: the first success creates the countdown and starts it. Each
							// later success calls start again on the same instance.
							mCodeCountDown.start();
						} else {
							Toast.makeText(mActivity, mBean.getMsg(),
									Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case LoginConstants.CHECK_PHONE_NUMBER:
					if (mBean != null) {
						if (mBean.getCode() == LoginConstants.HTTP_CODE) {
							// Chains the check into the code request. A rejected number stops here
							// with the server's message.
							getCode();

						} else {
							Toast.makeText(mActivity, mBean.getMsg(),
									Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case LoginConstants.BIND_PHONE_SUCCESS:
					if (mBean != null) {
						if (mBean.getCode() == LoginConstants.HTTP_CODE) {
							Toast.makeText(mActivity, mBean.getMsg(),
									Toast.LENGTH_SHORT).show();

							//判断是否可以实名认证
							if (ZwBaseInfo.mUserBean.getIsRealNameBind().equals("1")) {
								ZWBindCardDialog cardDialog = new ZWBindCardDialog();
								cardDialog.show(getFragmentManager(), "BindCardDialog");
								dismiss();
							}else{
								dismiss();
							}
						} else {
							Toast.makeText(mActivity, mBean.getMsg(),
									Toast.LENGTH_SHORT).show();
						}
					}
					break;
				// An exception from any of the three request threads ends here with one generic
				// toast. mBean keeps its previous value.
				case LoginConstants.NETWORK_FAIL:
					Toast.makeText(mActivity, "网络连接错误,请重新连接",
							Toast.LENGTH_SHORT).show();
					break;
			}
		};
	};

}
