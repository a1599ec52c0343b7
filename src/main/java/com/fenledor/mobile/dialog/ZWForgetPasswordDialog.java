/*
 * A dialog fragment for resetting a forgotten password by phone: the user enters a number, asks
 * for a verification code, then sends number, code and new password together. Each network call
 * runs on a new thread, stores its reply in mBean and posts a LoginConstants message to mHandler,
 * which runs on the thread that built this fragment, closes the progress dialog and branches on
 * the message. Asking for a code takes two calls: a phone check, then, only if that reply's code
 * equals HTTP_CODE, getCode, whose success starts a 60-second countdown on the button. A confirmed
 * reset saves the number and password through ZwControlCenter and closes the dialog, while the
 * title button and the modify image swap to the login or change-password dialog.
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

import com.fenledor.mobile.domain.CodeBean;
import com.fenledor.mobile.engine.LoginObtainData;
import com.fenledor.mobile.login.LoginConstants;
import com.fenledor.mobile.platform.ZwControlCenter;
import com.fenledor.mobile.util.CodeCountDown;
import com.fenledor.mobile.util.DialogUtil;
import com.fenledor.mobile.util.ResourceUtil;

public class ZWForgetPasswordDialog extends ZWBaseDialogFragment implements
		View.OnClickListener {
	// 手机号
	private EditText mPhoneNumber_et;
	// 验证码
	private EditText mCode_et;
	/**
	 * Starts the code request; it is also passed to the CodeCountDown as the view that timer is
	 * given.
	 */
	private Button mGetCode;
	// 新密码
	private EditText mPassword_et;
	// 找回密码
	private ImageView mForget;
	// 修改密码
	private ImageView mModify;
	// 密码明文显示
	private CheckBox mCheckBox;
	// 手机号，密码，验证码
	private String mPhoneNumber, mPassword, mCode;
	private TextView mTitleLeftButton;

	/**
	 * Shared slot for the latest server reply: each worker thread assigns it just before posting
	 * its message, and the handler reads it when that message arrives.
	 */
	private CodeBean mBean;
	/**
	 * Built only on the first successful code send and then reused, so each later send restarts
	 * the same timer.
	 */
	protected CodeCountDown mCodeCountDown;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message before the switch, so a failed or rejected call never leaves
			// the progress dialog open.
			DialogUtil.dismissDialog();
			switch (msg.what) {
			// Posted by any worker whose call threw; the user only sees a toast and may retry.
			case LoginConstants.NETWORK_FAIL:
				Toast.makeText(mActivity, "网络连接错误,请重新连接", Toast.LENGTH_SHORT)
						.show();
				break;
			case LoginConstants.GET_CODE_SUCCESS:
				if (mBean != null) {
					// Only a reply code equal to HTTP_CODE counts as sent; any other code shows
					// the server's message and starts no countdown.
					if (mBean.getCode() == LoginConstants.HTTP_CODE) {
						Toast.makeText(mActivity, mBean.getMsg(),
								Toast.LENGTH_SHORT).show();
						if (mCodeCountDown == null) {
							// 60000 ms in total with a tick every 1000 ms, which is 60 ticks.
							mCodeCountDown = new CodeCountDown(60000, 1000,
									mGetCode);
						}
						mCodeCountDown.start();
					} else {
						Toast.makeText(mActivity, mBean.getMsg(),
								Toast.LENGTH_SHORT).show();
					}
				}

				break;
			// The phone check passed, so the code request continues with getCode; a rejected
			// number stops here with the server's message.
			case LoginConstants.CHECK_PHONE_NUMBER:
				if (mBean != null) {
					if (mBean.getCode() == LoginConstants.HTTP_CODE) {
						getCode();
					} else {
						Toast.makeText(mActivity, mBean.getMsg(),
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case LoginConstants.FORGET_PASSWORD_SUCCESS:
				if (mBean != null) {
					if (mBean.getCode() == LoginConstants.HTTP_CODE) {
						Toast.makeText(mActivity, mBean.getMsg(),
								Toast.LENGTH_SHORT).show();
						// Login info is saved only after the server accepts the reset, using the
						// trimmed values that were sent.
						ZwControlCenter.getInstance().saveLoginInfo(mActivity,
								mPhoneNumber, mPassword);
						ZWForgetPasswordDialog.this.dismiss();
					} else {
						Toast.makeText(mActivity, mBean.getMsg(),
								Toast.LENGTH_SHORT).show();
					}
				}

				break;
			}
		}
	};

	@Override
	public String getLayoutId() {
		// The layout is named by string and turned into a resource elsewhere, as are the view ids
		// below.
		return "zw_activity_forget";
	}

	@Override
	public void initView(View view) {
		mTitleLeftButton = (TextView) view.findViewById(ResourceUtil.getId(mActivity,
				"zw_title_bar_button_left"));
		mTitleLeftButton.setOnClickListener(this);

		mPhoneNumber_et = (EditText) view.findViewById(ResourceUtil.getId(mActivity, "et_forget_number"));
		mCode_et = (EditText) view.findViewById(ResourceUtil.getId(mActivity,"et_forget_code"));
		mGetCode = (Button) view.findViewById(ResourceUtil.getId(mActivity,"btn_forget_getsecurity"));
		mPassword_et = (EditText) view.findViewById(ResourceUtil.getId(mActivity,"et_forget_password"));
		mForget = (ImageView) view.findViewById(ResourceUtil.getId(mActivity,"iv_forget"));
		mModify = (ImageView) view.findViewById(ResourceUtil.getId(mActivity,"iv_modify"));
		mCheckBox = (CheckBox) view.findViewById(ResourceUtil.getId(mActivity,"cb_forget_password"));
		// Checked shows the new password as plain text; unchecked masks it again.
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					mPassword_et
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					mPassword_et
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				}
			}
		});

		mGetCode.setOnClickListener(this);
		mForget.setOnClickListener(this);
		mModify.setOnClickListener(this);
	}

	/**
	 * Second step of the code request, reached only from message 104; it sends the number that
	 * was checked, whatever the field holds now.
	 */
	private void getCode() {
		// 校验成功
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Reads the mPhoneNumber field set in onClick, not the text field.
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
		// These are separate ifs, but a given view matches at most one of them.
		if (v == mTitleLeftButton) {
			// The login dialog is shown before this one is dismissed, so the same fragment manager
			// still serves both calls.
			ZWLoginDialog dialog = new ZWLoginDialog();
			dialog.show(getFragmentManager(), "LoginDialog");
			ZWForgetPasswordDialog.this.dismiss();
		}
		if (v == mGetCode) {
			// Only emptiness is checked before the code request; the 11-character rule applies
			// only to the reset below.
			mPhoneNumber = mPhoneNumber_et.getText().toString().trim();
			if (TextUtils.isEmpty(mPhoneNumber)) {
				Toast.makeText(mActivity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				DialogUtil.showDialog(mActivity, "正在获取验证码");
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							mBean = LoginObtainData.checkPhone(mPhoneNumber,
									"1");
							mHandler.sendEmptyMessage(LoginConstants.CHECK_PHONE_NUMBER);
						} catch (Exception e) {
							mHandler.sendEmptyMessage(LoginConstants.NETWORK_FAIL);
							e.printStackTrace();
						}
					}
				}).start();
			}
		}
		if (v == mForget) {
			mPhoneNumber = mPhoneNumber_et.getText().toString().trim();
			mCode = mCode_et.getText().toString().trim();
			mPassword = mPassword_et.getText().toString().trim();
			// All three fields are required after trimming, so input of only spaces counts as
			// empty.
			if (TextUtils.isEmpty(mPhoneNumber) || TextUtils.isEmpty(mCode)
					|| TextUtils.isEmpty(mPassword)) {
				Toast.makeText(mActivity, "手机号码或验证码或密码不能为空", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Length must be exactly 11 characters: a 10-character entry gets the too-short
				// toast, 12 the too-long one; the characters themselves are not checked.
				if (mPhoneNumber.length() < 11) {
					Toast.makeText(mActivity, "手机号码不能小于11位", Toast.LENGTH_SHORT)
							.show();
				} else if (mPhoneNumber.length() > 11) {
					Toast.makeText(mActivity, "手机号码不能大于11位", Toast.LENGTH_SHORT)
							.show();
				}else{
					DialogUtil.showDialog(mActivity, "正在找回密码...");
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// The worker reads the three fields captured at click time, so
								// edits made while it runs are ignored.
								mBean = LoginObtainData.forgetPassword(mPhoneNumber, mCode, mPassword);
								mHandler.sendEmptyMessage(LoginConstants.FORGET_PASSWORD_SUCCESS);
							} catch (Exception e) {
								mHandler.sendEmptyMessage(LoginConstants.NETWORK_FAIL);
								e.printStackTrace();
							}
						}
					}).start();
				}
		}
	}
		// Switches to the change-password dialog the same way the title button switches to login.
		if (v == mModify) {
			ZWModifyPasswordDialog dialog = new ZWModifyPasswordDialog();
			dialog.show(getFragmentManager(), "ModifyPasswordDialog");
			ZWForgetPasswordDialog.this.dismiss();
		}
		
	}
}
